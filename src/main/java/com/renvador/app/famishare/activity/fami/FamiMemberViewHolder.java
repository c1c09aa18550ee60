/*
 * Plain holder for one member cell in the family detail screen: avatar, crown icon, name and
 * initials on a background. It is not a RecyclerView holder, so the caller must store it on the
 * view, for example as a tag, to reuse it. The fields are public so the binding code can set them
 * directly.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            FamiDetailAdapter

class FamiMemberViewHolder
{

    /**
     * Views are found once here. Ids missing from the layout leave their fields null.
     */
    public FamiMemberViewHolder(FamiDetailAdapter famidetailadapter, View view)
    {
        super();
        adapter = famidetailadapter;
        avatar = (RoundedImageView)view.findViewById(R.id.img);
        crownImage = (ImageView)view.findViewById(R.id.img_crown);
        nameText = (TextView)view.findViewById(R.id.text_name);
        headNameText = (TextView)view.findViewById(R.id.text_headname);
        headBgLayout = (RelativeLayout)view.findViewById(R.id.rlayout_headbg);
    }

    public RoundedImageView avatar;
    public ImageView crownImage;
    final FamiDetailAdapter adapter;
    public TextView headNameText;
    public RelativeLayout headBgLayout;
    public TextView nameText;
}
