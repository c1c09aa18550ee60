/*
 * Handles the reply to an invite request sent from any BaseActivity, and hands the loading dialog
 * to the ApiRequest base. On success it shows an invite-success toast and asks the activity to
 * refresh members and then circles. Errors get only the base handling.
 */
package com.renvador.app.famishare.activity.friends;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

/*邀请回调*/
class InviteCallback extends ApiRequest {
    final BaseActivity activity;
    InviteCallback(BaseActivity activity,LoadingDialog loadingDialog){
        super(loadingDialog);
        this.activity=activity;
    }

    @Override
    public void onError(int i, int e, String message) {
        super.onError(i, e, message);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        super.onSuccess(t);
        ToastUtil.showText(activity, "邀请成功");
        activity.sendRefreshMembers();
        activity.sendRefreshCircles();
    }
}
