/*
 * Handles the header's invite-contacts tap: when the current member did not create the circle and
 * the circle does not let others add people, it only shows a toast. Otherwise it opens the
 * contacts invitation screen with the family id, the current uid and the circle's known members.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.ToastUtil;

import java.util.ArrayList;

class InviteContactClickListener implements View.OnClickListener {
    final FamiDetailAdapter adapter;

    InviteContactClickListener(FamiDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(adapter.activity, "Family_Info_Invite_Contact", "");
        if (!adapter.circle.getUid().equals(adapter.activity.getCurrentMember().getUid()) && !adapter.circle.isOtherAddAble()) {
            ToastUtil.showText(adapter.context, "管理员不允许其他人邀请亲友");
        } else {
            Intent intent = new Intent(adapter.activity, FamiDetailInvitateContactsActivity.class);
            intent.putExtra("fid", adapter.activity.famiId);
            intent.putExtra("uid", adapter.activity.getCurrentMember().getUid());

            // Uids with no entry in MemberStore are skipped, so this list can be shorter than the
            // circle's member count.
            ArrayList famiMemberList = new ArrayList();
            for (int i = 0; i < adapter.circle.getUid_list().size(); ++i) {
                FamiMember member = MemberStore.findMember((String) adapter.circle.getUid_list().get(i));
                if (member != null) {
                    famiMemberList.add(member);
                }
            }

            intent.putExtra("data", famiMemberList);
            adapter.activity.startActivity(intent);
        }
    }
}
