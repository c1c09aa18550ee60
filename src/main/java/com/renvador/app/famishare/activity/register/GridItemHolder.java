/*
 * View holder for one cell of the recommended-member grid. It looks up the avatar text, name,
 * selection tag and avatar background views once, so GridMemberAdapter can reuse them through the
 * view's tag.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;

class GridItemHolder {
    final GridMemberAdapter adapter;
    TextView headNameText;
    TextView nameText;
    ImageView tagImage;
    RelativeLayout headBackground;

    public GridItemHolder(GridMemberAdapter adapter, View view) {
        this.adapter = adapter;
        headNameText = (TextView) view.findViewById(R.id.text_headname);
        nameText = (TextView) view.findViewById(R.id.text_name);
        tagImage = (ImageView) view.findViewById(R.id.img_tag);
        headBackground = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
    }
}
