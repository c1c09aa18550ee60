/*
 * Caches the sub-views of one FamiMembersAdapter row. The adapter creates it once per inflated
 * row, stores it in the row's tag and writes to its package-private fields on every bind.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

class MemberViewHolder {
    RoundedImageView avatar;

    ImageView inviteImage;
    TextView inviteText;
    RelativeLayout inviteLayout;
    RelativeLayout contactLayout;
    RelativeLayout headBgLayout;
    TextView headName;
    TextView localNameText;
    TextView nameText;

    TextView numberText;
    TextView spaceText;
    final FamiMembersAdapter adapter;

    /**
     * Each lookup runs only once, here. The row must come from item_contacts_famifriends or a
     * layout with the same ids, or the matching fields end up null.
     */
    public MemberViewHolder(FamiMembersAdapter param, View paramView) {
        this.adapter=param;
        this.avatar = ((RoundedImageView) paramView.findViewById(R.id.img));

        this.inviteImage = ((ImageView) paramView.findViewById(R.id.img_invitate));

        this.inviteText = ((TextView) paramView.findViewById(R.id.text_invitate));
        this.headName = ((TextView) paramView.findViewById(R.id.text_headname));
        this.localNameText = ((TextView) paramView.findViewById(R.id.text_local_name));
        this.nameText = ((TextView) paramView.findViewById(R.id.text_name));
        this.numberText = ((TextView) paramView.findViewById(R.id.text_number));
        this.spaceText = ((TextView) paramView.findViewById(R.id.text_space));
        this.headBgLayout = ((RelativeLayout) paramView.findViewById(R.id.rlayout_headbg));

        this.contactLayout = ((RelativeLayout) paramView.findViewById(R.id.rlayout_contanct));
        this.inviteLayout = ((RelativeLayout) paramView.findViewById(R.id.rlayout_invitate));
    }
}
