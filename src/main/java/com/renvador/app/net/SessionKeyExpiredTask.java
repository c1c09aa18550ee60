/*
 * Runnable for an expired session key: it records the error as a tag, asks the callback to reset
 * its session key, and shows a toast in debug builds.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.ToastUtil;
import com.squareup.okhttp.Response;

class SessionKeyExpiredTask implements Runnable {
    final ApiRequest callback;
    private final Response response;

    SessionKeyExpiredTask(ApiRequest callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Tagging happens first, while errorCode and errorMessage still describe this failure.
        callback.collectTag(String.valueOf(callback.errorCode), callback.errorMessage);
        // The callback hands itself to resetSessionKey, making it the request that the reset
        // continues with.
        callback.resetSessionKey(callback);
        if (FamiApplication.debugEnabled) {
            ToastUtil.showText(FamiApplication.instance, "SessionKey过期,重新获取" + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
        }
    }
}
