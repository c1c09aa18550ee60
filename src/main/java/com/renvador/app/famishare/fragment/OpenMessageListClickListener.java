/*
 * Opens MsgListActivity from the share page, logs the event and clears the new-message tip.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.MsgListActivity;
import com.renvador.app.util.EventLogger;

/**
 * 点击打开消息列表
 */
class OpenMessageListClickListener implements View.OnClickListener {
    final FamiShareFragment fragment;

    OpenMessageListClickListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(fragment.getActivity(), "Msg_NewMsg", "");
        Intent intent = new Intent(fragment.getActivity(), MsgListActivity.class);
        // The count is put into the intent before it is reset, so the list receives the old value
        // (for example 3) while the fragment's counter goes back to 0.
        intent.putExtra("num", fragment.newMessageCount);
        fragment.newMessageCount = 0;
        fragment.tipLayout.setVisibility(View.GONE);
        fragment.startActivity(intent);
    }
}
