/*
 * Handles the response that lists the friend circles during registration. If a returned circle
 * already carries this uid, the flow jumps straight to RegisterSuccessActivity. Otherwise it asks
 * FamiApi to create a circle named after the user and lets FriendCircleCreateCallback finish the
 * flow. The LoadingDialog obtained through getListener() is handed on, so both requests share it.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONException;

class FriendCircleCheckCallback extends ApiRequest {
    final RegisterInputInfoActivity activity;
    private final String uid;
    private final String name;

    FriendCircleCheckCallback(final RegisterInputInfoActivity registerInputInfoActivity, final LoadingDialog loadingDialog, String uid, String name) {
        super(loadingDialog);
        this.activity = registerInputInfoActivity;
        this.uid = uid;
        this.name = name;
    }

    @Override
    public void onError(int i, int errorCode, String s) {
        super.onError(i, errorCode, s);
        // An empty server message falls back to a fixed retry text.
        ToastUtil.showText(activity, TextUtil.isEmpty(s) ? "设置失败,请重试" : s);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        // FriendCircleListType supplies the generic ArrayList<FamiCircle> type that Gson needs to
        // read a JSON array.
        ArrayList<FamiCircle> circles = GsonHolder.getGson().fromJson(response, new FriendCircleListType(this).getType());
        if (circles != null && circles.size() > 0) {
            for (int i = 0; i < circles.size(); i++) {
                // The first circle whose uid matches ends the loop, opens the success screen and
                // returns before any create request is sent.
                if (circles.get(i).getUid().equals(uid)) {
                    //直接进入注册成功
                    Intent intent = new Intent(activity, RegisterSuccessActivity.class);
                    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("uid", uid).putExtra("name", name));
                    activity.finish();
                    return;
                }
            }
        }
        // Gson serialises this empty list to an empty JSON array, so createFamily receives no
        // entries.
        ArrayList<Object> list = new ArrayList<Object>();
        // The circle name is name followed by a fixed suffix, and uid and name are passed on for
        // the success screen.
        FamiApi.createFamily(uid, GsonHolder.getGson().toJson(list), name + "的亲友圈", new FriendCircleCreateCallback(this, getListener(), uid, name));
    }
}
