/*
 * Handles the create-family reply sent by RecommendInvitateCallback when the user has no circle. A
 * failure shows the server message as a toast; success calls invite(true) on the activity to
 * continue the invite flow.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class SkipInviteCallback extends ApiRequest {
    final RecommendInvitateCallback parent;

    SkipInviteCallback(RecommendInvitateCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        // The message is passed as it is, with no fallback when it is empty.
        ToastUtil.showText(parent.activity,message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        parent.activity.invite(true);
    }
}
