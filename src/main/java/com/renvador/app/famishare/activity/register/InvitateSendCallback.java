/*
 * Handles the reply to sending invitations from the contact picker. Errors show the server message
 * only when it is non-empty; success broadcasts the finish-all action and opens MainActivity.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class InvitateSendCallback extends ApiRequest {
    final RegisterInvitateMembers members;

    InvitateSendCallback(RegisterInvitateMembers members, String[] keys) {
        super(keys);
        this.members = members;
    }

    @Override
    public void onError(int type, int code, String message) {
        super.onError(type, code, message);

        if (!TextUtil.isEmpty(message)) {
            ToastUtil.showText(members, message);
        }
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        super.onSuccess(result);

        // The finish-all broadcast goes out first, then MainActivity is started from this screen.
        members.sendBroadcast(new Intent("com.renvador.app.famishare.finishall"));

        Intent i = new Intent(members, MainActivity.class);
        members.startActivity(i);
    }
}
