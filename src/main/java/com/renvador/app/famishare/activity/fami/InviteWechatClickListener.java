/*
 * Handles the header's WeChat invite tap with the same permission check as the contacts invite: a
 * non-creator may invite only when the circle allows it. Otherwise it shares a titled link whose
 * URL is built from the current uid and the family id, with the inviter's nickname in the title.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

import com.renvador.app.net.FamiApi;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.WeChatShare;

class InviteWechatClickListener implements View.OnClickListener {
    final FamiDetailAdapter adapter;

    InviteWechatClickListener(FamiDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(adapter.activity, "Family_Info_Invite_Wechat", "");
        if (!adapter.circle.getUid().equals(adapter.activity.getCurrentMember().getUid()) && !adapter.circle.isOtherAddAble()) {
            ToastUtil.showText(adapter.context, "管理员不允许其他人邀请亲友");
        } else {
            WeChatShare.shareTitledLink(adapter.context, FamiApi.getWechatInviteUrl(adapter.activity.getCurrentMember().getUid(), adapter.activity.famiId), "" + adapter.activity.getCurrentMember().getNickname() + "邀请您加入亲友圈", "家信 - 只为家人，轻松分享");
        }
    }
}
