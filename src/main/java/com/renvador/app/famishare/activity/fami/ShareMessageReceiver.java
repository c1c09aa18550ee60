/*
 * Listens for message broadcasts for FamilyDetailActivity. Only intents whose model extra is
 * "message" are examined, and the pub_message action is passed over. For pub_message_mine it finds
 * the share whose client_sign equals the broadcast localId and sets that share's mid to the
 * broadcast mid.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareMessageReceiver extends BroadcastReceiver {
    final FamilyDetailActivity activity;

    ShareMessageReceiver(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent.getStringExtra("model").equals("message")) {
            if (!"pub_message".equals(intent.getExtras().getString("action"))) {
                if ("pub_message_mine".equals(intent.getExtras().getString("action"))) {
                    String localId = intent.getExtras().getString("localId");
                    String mid = intent.getExtras().getString("mid");
                    // Only the first matching share is updated, and the adapter is notified only
                    // when a match is found.
                    for (int i = 0; i < activity.shares.size(); i++) {
                        if (localId.equals(activity.shares.get(i).getClient_sign())) {
                            activity.shares.get(i).setMid(mid);
                            activity.adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else if ("del_message".equals(intent.getExtras().getString("action"))) {
                    String deleted = intent.getStringExtra("mid");
                    activity.adapter.notifyDataSetChanged();
                } else if ("del_message_comment".equals(intent.getExtras().getString("action"))) {

                } else if ("add_message_comment".equals(intent.getExtras().getString("action"))) {

                } else if ("add_message_like".equals(intent.getExtras().getString("action"))) {

                }
            }
        }
    }
}
