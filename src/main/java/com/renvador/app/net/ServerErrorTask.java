/*
 * Runnable that passes a server-reported error to an ApiRequest as category 1, using the code and
 * message already stored on the callback. In debug builds it also toasts that message with the
 * url's last path segment.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.ToastUtil;
import com.squareup.okhttp.Response;

class ServerErrorTask implements Runnable {
    final ApiRequest callback;
    private final Response response;

    ServerErrorTask(ApiRequest callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // errorCode and errorMessage must be set on the callback before this task runs; they are
        // read, not computed, here.
        callback.onError(1, callback.errorCode, callback.errorMessage);
        if (FamiApplication.debugEnabled) {
            ToastUtil.showText(FamiApplication.instance, callback.errorMessage + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
        }
    }
}
