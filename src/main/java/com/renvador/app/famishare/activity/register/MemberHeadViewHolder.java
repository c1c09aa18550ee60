/*
 * Caches the views of one item_head_name cell for MemberHeadAdapter, so getView can fill them
 * without repeated findViewById lookups.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

class MemberHeadViewHolder {
    final MemberHeadAdapter adapter;
    TextView headNameText;
    RoundedImageView avatarImage;
    ImageView tagImage;
    TextView nameText;
    RelativeLayout headBackground;

    public MemberHeadViewHolder(MemberHeadAdapter memberHeadAdapter, View view) {
        this.adapter = memberHeadAdapter;
        headNameText = (TextView) view.findViewById(R.id.text_headname);
        avatarImage = (RoundedImageView) view.findViewById(R.id.img);
        tagImage = (ImageView) view.findViewById(R.id.img_tag);
        // The tag image is always hidden for these cells; the adapter never makes it visible
        // again.
        tagImage.setVisibility(View.INVISIBLE);
        nameText = (TextView) view.findViewById(R.id.text_name);
        headBackground = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
    }

}
