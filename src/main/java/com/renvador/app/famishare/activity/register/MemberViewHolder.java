/*
 * Holds the views of one contact row in the picker, so MembersAdapter finds them once per inflated
 * row and then reuses them from the view tag. A row carries a selection icon, head text, name,
 * number, a letter-section header text, and the contact and head-background containers.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;

class MemberViewHolder {
    final MembersAdapter adapter;
    ImageView selectIcon;
    TextView headNameText;
    TextView nameText;
    TextView numberText;
    TextView spaceText;
    RelativeLayout headBg;
    RelativeLayout contactLayout;

    public MemberViewHolder(MembersAdapter adapter, View view) {
        this.adapter = adapter;
        selectIcon = (ImageView) view.findViewById(R.id.img_select);
        headNameText = (TextView) view.findViewById(R.id.text_headname);
        nameText = (TextView) view.findViewById(R.id.text_name);
        numberText = (TextView) view.findViewById(R.id.text_number);
        spaceText = (TextView) view.findViewById(R.id.text_space);
        headBg = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
        contactLayout = (RelativeLayout) view.findViewById(R.id.rlayout_contanct);
    }
}
