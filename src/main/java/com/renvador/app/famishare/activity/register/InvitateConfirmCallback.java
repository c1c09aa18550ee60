/*
 * Handles confirmation of an invited user's profile. On success, the new member from the response
 * and the edited invitation info are passed as JSON to RegisterFromInvitateSuccessActivity, and
 * the confirm screen finishes. Errors get only ApiRequest's default handling, with no extra
 * message here.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class InvitateConfirmCallback extends ApiRequest {
    final RegisterInputMkSureInfoActivity activity;

    InvitateConfirmCallback(RegisterInputMkSureInfoActivity registerInputMkSureInfoActivity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = registerInputMkSureInfoActivity;
    }

    @Override
    public void onError(int i, int errorCode, String s) {
        super.onError(i, errorCode, s);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        FamiMember member = GsonHolder.getGson().fromJson(response, FamiMember.class);
        // The nickname typed in nameEdit is written into invitatedUser first, so the serialised
        // info carries the confirmed name.
        activity.invitatedUser.getHelp_user().setNickname(activity.nameEdit.getText().toString());
        // Extra a carries the member's mobile and extra b the password field text.
        activity.startActivity(new Intent(activity, RegisterFromInvitateSuccessActivity.class).putExtra("info", GsonHolder.getGson().toJson(activity.invitatedUser)).putExtra("user", GsonHolder.getGson().toJson(member)).putExtra("a", member.getMobile()).putExtra("b", activity.passwordEdit.getText().toString()));
        activity.finish();
    }
}
