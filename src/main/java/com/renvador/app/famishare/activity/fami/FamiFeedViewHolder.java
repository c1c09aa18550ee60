/*
 * Holds the views of one feed row in the family detail list. Each view is looked up once by id in
 * the constructor, so binding code can set text, images and visibility without repeated
 * findViewById calls. The fields are package-visible so the adapter can fill them directly, and
 * the holder keeps no state beyond these references and the adapter that created it.
 */
package com.renvador.app.famishare.activity.fami;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.renvador.app.view.LoadingView;
import com.makeramen.roundedimageview.RoundedImageView;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            FamiDetailAdapter

class FamiFeedViewHolder extends RecyclerView.ViewHolder
{

    /**
     * Any id absent from the inflated layout leaves its field null, so the layout passed in must
     * contain every id looked up here.
     */
    public FamiFeedViewHolder(FamiDetailAdapter famidetailadapter, View view)
    {
        super(view);
        adapter = famidetailadapter;
        likeSizeText = (TextView)view.findViewById(R.id.text_likesize);
        loadingView = (LoadingView)view.findViewById(R.id.loadingView);
        endSpaceText = (TextView)view.findViewById(R.id.text_endspace);
        timeText = (TextView)view.findViewById(R.id.text_time);
        commentSizeText = (TextView)view.findViewById(R.id.text_commentsize);
        headNameText = (TextView)view.findViewById(R.id.text_headname);
        contentText = (TextView)view.findViewById(R.id.text_content);
        photoSizeText = (TextView)view.findViewById(R.id.text_photosize);
        image = (RoundedImageView)view.findViewById(R.id.img);
        headImage = (RoundedImageView)view.findViewById(R.id.img_head);
        headBgLayout = (RelativeLayout)view.findViewById(R.id.rlayout_headbg);
        emptyLayout = (RelativeLayout)view.findViewById(R.id.rlayout_empty);
        contentLayout = (RelativeLayout)view.findViewById(R.id.rlayout_content);
        selectLayout = (RelativeLayout)view.findViewById(R.id.rlayout_select);
        shareLayout = (LinearLayout)view.findViewById(R.id.llayout_share);
        ownerText = (TextView)view.findViewById(R.id.text_owner);
    }

    final FamiDetailAdapter adapter;
    TextView commentSizeText;
    RelativeLayout contentLayout;
    TextView contentText;
    RelativeLayout emptyLayout;
    TextView endSpaceText;
    RelativeLayout headBgLayout;
    RoundedImageView headImage;
    RoundedImageView image;
    TextView likeSizeText;
    LoadingView loadingView;
    TextView headNameText;
    TextView photoSizeText;
    RelativeLayout selectLayout;
    TextView ownerText;
    LinearLayout shareLayout;
    TextView timeText;
}
