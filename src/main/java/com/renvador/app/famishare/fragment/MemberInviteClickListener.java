/*
 * Invite-button handler for FamiMembersAdapter rows. A repeat invite that AppPrefs says has not
 * expired is only logged. Otherwise the handler logs the click, stamps the invite time, redraws
 * the list and sends the activation invite for the row's uid.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;

class MemberInviteClickListener implements View.OnClickListener {

    private final int position;
    final FamiMembersAdapter adapter;

    MemberInviteClickListener(FamiMembersAdapter param, int paramInt) {
        adapter=param;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        if (!adapter.members.get(position).isActive()
                && !AppPrefs.isInvitateExpired(adapter.activity,
                adapter.members.get(position).getUid())) {
            EventLogger.logEvent(adapter.activity,
                    "Friends_InviteButton", "24小时内再次邀请");
            return;
        } else {
            EventLogger.logEvent(adapter.activity,
                    "Friends_InviteButton", "");
        }

        final String uid = adapter.members.get(position).getUid();

        // The time is stamped before the request, so the next redraw in getView and the next tap
        // through the guard above both read the new time.
        AppPrefs.setInvitateTime(adapter.activity, uid);
        adapter.owner.adapter.notifyDataSetChanged();

        FamiApi.inviteActivate(
                adapter.owner.getCurrentMember()
                        .getUid(), uid, new ApiRequest());
    }
}
