/*
 * Runnable that asks an ApiRequest to log in again in the background and logs the error code with
 * the request url.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.LogUtil;
import com.squareup.okhttp.Response;

class ReloginRequiredTask implements Runnable {
    final ApiRequest callback;
    private final Response response;

    ReloginRequiredTask(ApiRequest callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The callback is passed to its own reLogin, so it is the request that the re-login
        // continues with.
        callback.reLogin(callback);
        LogUtil.log(FamiApplication.instance, "用户需要后台重新登录, error code : " + callback.errorCode + ", 发生在接口:" + response.request().url());
    }
}
