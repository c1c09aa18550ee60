package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvador.app.net.FamiApi;
import com.renvador.app.util.WeChatShare;

class InvitateShareClickListener implements OnClickListener{
    final FamiInvitateMethodActivity activity;
    InvitateShareClickListener(FamiInvitateMethodActivity companyAuthenticationActivity) {
        this.activity=companyAuthenticationActivity;
    }

        public void onClick(View v)
        {
            // The link is built from the current uid and member's circle ids. member must be set
            // before any click.
            WeChatShare.shareTitledLink(activity, FamiApi.getWechatInviteUrlForFids(
                    activity.getCurrentMember().getUid(), activity.member.getFid_list()),
                    activity.getCurrentMember().getNickname()+ "邀请您加入亲友圈", "家信 - 只为家人，轻松分享");
        }
};
