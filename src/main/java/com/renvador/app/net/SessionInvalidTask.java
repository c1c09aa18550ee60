/*
 * Runnable for a rejected session: it records the error as a tag, then has the callback log in
 * again and logs the event. In debug builds it toasts, except when the failing request was the
 * fixed index endpoint.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.ToastUtil;
import com.squareup.okhttp.Response;

class SessionInvalidTask implements Runnable {
    final ApiRequest callback;
    private final Response response;

    SessionInvalidTask(ApiRequest callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The tag is recorded before reLogin, while errorCode and errorMessage still hold this
        // failure.
        callback.collectTag(String.valueOf(callback.errorCode), callback.errorMessage);
        // Both branches re-login and log the same way; they differ only in that this endpoint gets
        // no debug toast.
        if ("https://hbt.app.example/hbt.php/hbt/index?".equals(response.request().urlString())) {
            callback.reLogin(callback);
            LogUtil.log(FamiApplication.instance, "用户需要后台重新登录, error code : " + callback.errorCode + ", 发生在接口:" + response.request().url());
        } else {
            callback.reLogin(callback);
            LogUtil.log(FamiApplication.instance, "用户需要后台重新登录, error code : " + callback.errorCode + ", 发生在接口:" + response.request().url());
            if (FamiApplication.debugEnabled) {
                ToastUtil.showText(FamiApplication.instance, "SessionKey无效,重新登录" + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
            }
        }
    }
}
