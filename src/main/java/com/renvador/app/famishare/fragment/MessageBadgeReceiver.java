/*
 * Shows MeFragment's message dot whenever its broadcast arrives. The intent's content is ignored,
 * and nothing here hides the dot again.
 */
package com.renvador.app.famishare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 我的页面消息提示接收器
 */
class MessageBadgeReceiver extends BroadcastReceiver {
    final MeFragment fragment;

    MessageBadgeReceiver(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.messageDotText.setVisibility(View.VISIBLE);
    }
}
