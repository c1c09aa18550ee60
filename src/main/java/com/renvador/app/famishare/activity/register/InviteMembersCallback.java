/*
 * Handles the reply to the add-members-to-family request built by RecommendInvitateCallback. An
 * error shows the server message as a toast when there is one. On success, and only when
 * sendInvite is set, it marks the new-user invite step done on the server and in the locally
 * stored member config. It then broadcasts member, circle and user refreshes, opens
 * AddMembersSuccessActivity with the number of invited users, and finishes the invite screen.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.activity.loginv2.AddMembersSuccessActivity;

import java.util.ArrayList;

import org.json.JSONException;

class InviteMembersCallback extends ApiRequest {
    final RecommendInvitateCallback parent;
    private final boolean sendInvite;
    /**
     * The invited users; only the size is read, as the count shown on the success screen.
     */
    private final ArrayList members;

    InviteMembersCallback(RecommendInvitateCallback parent, String[] params, boolean sendInvite, ArrayList members) {
        super(params);
        this.parent = parent;
        this.sendInvite = sendInvite;
        this.members = members;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        if (!TextUtil.isEmpty(message))
            ToastUtil.showText(parent.activity, message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        if (sendInvite) {
            // The config update is sent with a bare ApiRequest, so its own result is not acted on
            // here.
            FamiApi.updateUserConfig(parent.activity.getCurrentMember().getUid(), "new_user_is_invited_friends", "1",new ApiRequest());
            FamiMemberConfig.getConfig().setNew_user_is_invited_friends("1");
            AppPrefs.setFamiMemberConfigJson(parent.activity, GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
            parent.activity.sendRefreshMembers();
            parent.activity.sendRefreshCircles();
            parent.activity.sendUserInfoUpdate();

            Intent intent = new Intent(parent.activity,AddMembersSuccessActivity.class);
            intent.putExtra("num",members.size());
            parent.activity.startActivity(intent);
            parent.activity.finish();
        }
    }
}
