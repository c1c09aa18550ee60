/*
 * Opens the invite-from-contacts screen when clicked, handing it the fragment's current members.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.friends.FamiFriendInvitateFromContactsActivity;

class InviteFromContactsListener implements View.OnClickListener {
    final FamiFriendsFragment fragment;

    InviteFromContactsListener(FamiFriendsFragment famifriendsfragment) {
        fragment = famifriendsfragment;
    }

    @Override
    public void onClick(View view) {
        // The whole members list goes under the "data" extra as a parcelable list, so FamiMember
        // must be Parcelable for this to compile.
        fragment.startActivity((new Intent(fragment.getActivity(), FamiFriendInvitateFromContactsActivity.class)).putParcelableArrayListExtra("data", fragment.members));
    }
}
