/*
 * Caches the head-text, name and background views of one inflated avatar cell, so
 * InvitateAvatarAdapter looks them up once per new view and reuses them through the view's tag
 * when the cell is recycled.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;

class AvatarViewHolder {
    final InvitateAvatarAdapter adapter;
    TextView headNameText;
    TextView nameText;
    RelativeLayout headBg;

    public AvatarViewHolder(InvitateAvatarAdapter adapter, View view) {
        this.adapter = adapter;
        headNameText = (TextView) view.findViewById(R.id.text_headname);
        nameText = (TextView) view.findViewById(R.id.text_name);
        headBg = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
    }
}
