/*
 * Runnable that reports an unexpected exception to an ApiRequest as category 3, code 0, with the
 * exception's message. In debug builds it also shows a toast.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.ToastUtil;
import com.squareup.okhttp.Response;

class UnknownErrorTask implements Runnable {
    final ApiRequest callback;
    private final Response response;
    private final Exception exception;

    UnknownErrorTask(ApiRequest callback, Exception e, Response response) {
        this.callback = callback;
        exception = e;
        this.response = response;
    }

    @Override
    public void run() {
        // The cause is exception.getMessage(), which may be null for exceptions made without a
        // message.
        callback.onError(3, 0, exception.getMessage());
        if (FamiApplication.debugEnabled) {
            // The toast shows the url from its last slash, e.g. "x/y/z" becomes "/z".
            ToastUtil.showText(FamiApplication.instance, "未知错误" + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
        }
    }
}
