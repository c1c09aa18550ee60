/*
 * Runnable that reports a network-level failure to an ApiRequest as category 2 with the code it
 * was built with and a fixed message, and in debug builds also shows a toast.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.ToastUtil;
import com.squareup.okhttp.Response;

class NetworkErrorTask implements Runnable {
    final ApiRequest callback;
    private final Response response;
    private final int errorCode;

    NetworkErrorTask(ApiRequest callback, int code, Response response) {
        this.callback = callback;
        errorCode = code;
        this.response = response;
    }

    @Override
    public void run() {
        // Category 2 marks network failures, apart from 1 (server error) and 3 (handler exception)
        // used by the sibling tasks.
        callback.onError(2, errorCode, "网络情况不好，请检查网络设置");
        if (FamiApplication.debugEnabled) {
            // The toast shows the url from its last slash onward, e.g. "a/b/c" becomes "/c".
            ToastUtil.showText(FamiApplication.instance, "网络异常" + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
        }
    }
}
