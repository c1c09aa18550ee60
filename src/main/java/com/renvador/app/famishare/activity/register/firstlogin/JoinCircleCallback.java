/*
 * Finishes registration once the request to join a circle succeeds. It parses the joined circle,
 * adds its fid to the current member, saves that member, and shows "完成". It then opens
 * RegisterSuccessActivity with the uid and name given to this callback and closes the form. It
 * reaches the activity through the ProfileSaveCallback that created it, and on failure it shows
 * the server's message or a generic retry text.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.activity.register.RegisterSuccessActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class JoinCircleCallback extends ApiRequest {
    final ProfileSaveCallback callback;
    /**
     * Used only as an extra for the success screen.
     */
    private final String uid;
    private final String name;

    JoinCircleCallback(ProfileSaveCallback callback, LoadingDialog dialog, String uid, String name) {
        super(dialog);
        this.callback = callback;
        this.uid = uid;
        this.name = name;
    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showText(this.callback.activity, TextUtil.isEmpty(message)?"设置失败,请重试":message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        FamiCircle circle = (FamiCircle) GsonHolder.getGson().fromJson(response, FamiCircle.class);
        FamiMember member = this.callback.activity.getCurrentMember();
        // Changes the in-memory member from getCurrentMember; the fid is appended without checking
        // whether it is already listed.
        member.getFid_list().add(circle.getFid());
        // Writes the updated member back to preferences, so its fid list survives a restart.
        AppPrefs.setUser(this.callback.activity, member);
        ToastUtil.showText(this.callback.activity, "完成");
        Intent intent = new Intent(this.callback.activity, RegisterSuccessActivity.class);
        // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT
        this.callback.activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("uid", this.uid).putExtra("name", this.name));
        // Closes the form so that pressing back from the success screen does not return to it.
        this.callback.activity.finish();
    }
}
