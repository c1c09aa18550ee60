/*
 * On a tap on a share's avatar, logs the Msg_Click_Face_Name event and opens
 * FamiShareByMemberActivity for the share's author.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.share.FamiShareByMemberActivity;
import com.renvador.app.util.EventLogger;

class MemberAvatarClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;
    private final int position;

    MemberAvatarClickListener(FamiShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent(adapter.context, "Msg_Click_Face_Name", "");
        Intent intent = new Intent(adapter.context,
                FamiShareByMemberActivity.class);
        // The author uid is read from the share list at tap time, using the row position captured
        // when the listener was built.
        intent.putExtra("otherId", adapter.shares.get(position).getUid());
        adapter.context.startActivity(intent);
    }
}
