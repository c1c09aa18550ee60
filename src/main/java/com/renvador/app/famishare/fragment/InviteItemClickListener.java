/*
 * Click handler for the invite button in FamiMemberAdapter rows. An inactive member who was
 * invited too recently is only logged and ignored. Otherwise the click is logged, the member is
 * stored as the fragment's selectedMember, and FamiInvitateMethodActivity opens with the member's
 * uid.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.activity.friends.FamiInvitateMethodActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;

class InviteItemClickListener implements View.OnClickListener {
    final FamiMemberAdapter owner;
    private final int position;

    InviteItemClickListener(FamiMemberAdapter param, int paramInt)
    {
        this.owner=param;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
    	if (!((FamiMember)owner.members.get(position)).isActive()&&!AppPrefs.isInvitateExpired(owner.activity, ((FamiMember)owner.members.get(position)).getUid())) {
    	    EventLogger.logEvent(owner.activity, "Friends_InviteButton", "24小时内再次邀请");
    		return;
    	}else{
    	    EventLogger.logEvent(owner.activity, "Friends_InviteButton", "");
    	}
    	
        final String uid = ((FamiMember)owner.members.get(position)).getUid();
        owner.fragment.selectedMember = (FamiMember)owner.members.get(position);
        // Request code 2 routes the result back to owner.fragment. selectedMember is set just
        // before so it is in place when that result arrives.
        owner.fragment.startActivityForResult(new Intent(owner.activity, FamiInvitateMethodActivity.class).putExtra("uid", uid), 2);
    }
}
