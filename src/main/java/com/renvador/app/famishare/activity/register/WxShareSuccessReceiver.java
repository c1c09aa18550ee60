/*
 * Broadcast receiver bound to RegisterWeChatActivity. On the wxsharesuccess action it sends the
 * finishall broadcast and opens MainActivity from the activity; it ignores every other action.
 */
package com.renvador.app.famishare.activity.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.famishare.activity.MainActivity;

class WxShareSuccessReceiver extends BroadcastReceiver {

    final RegisterWeChatActivity activity;

    WxShareSuccessReceiver(RegisterWeChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action does not throw.
        if ("com.renvador.app.famishare.wxsharesuccess".equals(intent.getAction())) {
            activity.sendBroadcast(new Intent("com.renvador.app.famishare.finishall"));
            Intent mainIntent = new Intent(activity, MainActivity.class);
            activity.startActivity(mainIntent);
        }
    }
}
