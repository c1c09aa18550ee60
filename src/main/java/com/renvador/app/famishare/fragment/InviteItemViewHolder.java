/*
 * Holds the sub-views of one FamiMemberAdapter row so a recycled row can be rebound without
 * repeated lookups. The constructor resolves each view once, and the fields stay package-private
 * so the adapter writes to them directly.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

class InviteItemViewHolder {
    RoundedImageView avatar;
    RelativeLayout catLayout;
    /**
     * debugInfoText and catLayout are resolved here too, unlike in MemberViewHolder.
     */
    TextView debugInfoText;
    RelativeLayout headBgLayout;
    TextView headName;
    RelativeLayout contactLayout;
    ImageView inviteImage;
    RelativeLayout inviteLayout;
    TextView inviteText;
    TextView localNameText;
    TextView nameText;
    TextView numberText;
    TextView spaceText;
    final FamiMemberAdapter owner;

    /**
     * paramView must be an inflated row whose layout carries these ids. A missing id leaves its
     * field null, and the cast fails if a view has another type.
     */
    public InviteItemViewHolder(FamiMemberAdapter param, View paramView)
    {
        this.owner=param;
        avatar = ((RoundedImageView)paramView.findViewById(R.id.img));
        inviteImage = ((ImageView)paramView.findViewById(R.id.img_invitate));
        inviteText = ((TextView)paramView.findViewById(R.id.text_invitate));
        headName = ((TextView)paramView.findViewById(R.id.text_headname));
        localNameText = ((TextView)paramView.findViewById(R.id.text_local_name));
        nameText = ((TextView)paramView.findViewById(R.id.text_name));
        numberText = ((TextView)paramView.findViewById(R.id.text_number));
        spaceText = ((TextView)paramView.findViewById(R.id.text_space));
        debugInfoText = ((TextView)paramView.findViewById(R.id.text_debuginfo));
        headBgLayout = ((RelativeLayout)paramView.findViewById(R.id.rlayout_headbg));
        contactLayout = ((RelativeLayout)paramView.findViewById(R.id.rlayout_contanct));
        inviteLayout = ((RelativeLayout)paramView.findViewById(R.id.rlayout_invitate));
        catLayout = ((RelativeLayout)paramView.findViewById(R.id.rlayout_cat));
    }
}
