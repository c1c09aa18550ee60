/*
 * Runnable for an invalid token: after tagging the error, it checks the failing request's url. Two
 * login endpoints make the callback treat the user as kicked out; any other url gets a background
 * re-login. Each case is logged and, in debug builds, toasted.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.ToastUtil;
import com.squareup.okhttp.Response;

class TokenInvalidTask implements Runnable {
    final ApiRequest callback;
    private final Response response;

    TokenInvalidTask(ApiRequest callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The tag is recorded before either branch, while the callback's error fields still hold
        // this failure.
        callback.collectTag(String.valueOf(callback.errorCode), callback.errorMessage);
        if ("https://api.app.example/api.php/user/device_login?".equals(response.request().urlString()) || "https://api.app.example/api.php/user/wechat_login?".equals(response.request().urlString())) {
            // For these two login urls there is no re-login; the callback gets onKicked with "0".
            callback.onKicked("0");
            LogUtil.log(FamiApplication.instance, "用户被踢出, error code : " + callback.errorCode + ", 发生在接口:" + response.request().url());
            if (FamiApplication.debugEnabled) {
                ToastUtil.showText(FamiApplication.instance, "Token无效,重新登录" + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
            }
        } else {
            // Every other url is retried by handing the callback to its own reLogin.
            callback.reLogin(callback);
            LogUtil.log(FamiApplication.instance, "用户需要后台重新登录, error code : " + callback.errorCode + ", 发生在接口:" + response.request().url());
            if (FamiApplication.debugEnabled) {
                ToastUtil.showText(FamiApplication.instance, "Token无效,后台重新登录" + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
            }
        }
    }
}
