/*
 * Fills the first-login name box from the inviting user's nickname returned by the server, and
 * enables the confirm button only when the box's text passes the byte-length check. Errors go only
 * to the base handler, without a toast.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import com.renvador.app.bean.FamiInvitatedUserInfo;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class InvitedUserInfoCallback extends ApiRequest {
    final RegisterFirstLoginInputInfoActivity activity;

    InvitedUserInfoCallback(RegisterFirstLoginInputInfoActivity activity, LoadingDialog dialog) {
        super(dialog);
        this.activity = activity;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        FamiInvitatedUserInfo info = (FamiInvitatedUserInfo)GsonHolder.getGson().fromJson(response, FamiInvitatedUserInfo.class);
        // Gson returns null for an empty response body, and then both the name box and the button
        // state are left as they were.
        if(info != null) {
            // Assumes the response carries a help_user object; a missing one would make this call
            // fail.
            String nickname = info.getHelp_user().getNickname();
            if(!TextUtil.isEmpty(nickname)) {
                this.activity.nameEdit.setText(nickname);
                // Moves the cursor to the end of the prefilled name.
                this.activity.nameEdit.setSelection(nickname.length());
            }

            // The check runs on whatever text the box now holds, so a name the user already typed
            // also decides the button state when no nickname came back.
            if(!TextUtil.isByteLengthBetween(this.activity.nameEdit.getText().toString(), 20, 3)) {
                this.activity.sureButton.setEnabled(false);
            } else {
                this.activity.sureButton.setEnabled(true);
            }
        }

    }
}
