/*
 * Fetches the circle used for WeChat invites on RegisterWeChatActivity. An error shows the server
 * message or a fallback as a toast. On success the first circle in the parsed list supplies
 * inviteCode (its fid) and extraData (its name). A null or empty list leaves both fields
 * unchanged.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONException;

class WeChatCircleCallback extends ApiRequest {
    final RegisterWeChatActivity activity;

    WeChatCircleCallback(RegisterWeChatActivity activity, LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = activity;

    }

    @Override
    public void onError(int status, int code, String message) {
        super.onError(status, code, message);
        ToastUtil.showText(activity, TextUtil.isEmpty(message) ? "获取亲友圈失败，无法邀请" : message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        ArrayList<FamiCircle> circles = GsonHolder.getGson().fromJson(response, new WeChatCircleListTypeToken(this).getType());
        if (circles != null && circles.size() > 0) {
            // Only index 0 is used, in the order the reply lists it; nothing is sorted here.
            activity.inviteCode = circles.get(0).getFid();
            activity.extraData = circles.get(0).getName();
        }
    }
}
