/*
 * Handles a WeChat access-token reply. If the token has no error code, it requests the user's info
 * with the token and openid, and the wrapped callback receives that reply. Otherwise, and on
 * transport or read failures, the wrapped callback gets a category 0 error.
 */
package com.renvador.app.net;

import com.renvador.app.bean.FamiWXToken;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class WechatTokenCallback extends ApiRequest {
    private final ApiRequest callback;

    WechatTokenCallback(ApiRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // Transport failures reach the caller as category 0 with code 0.
        callback.onError(0, 0, e.getMessage());
    }

    @Override
    public void onResponse(Response response) {
        // A non-success HTTP status is reported to callback through onError.
        if (response.isSuccessful()) {
            try {
                String body = response.body().string();
                // The body is read once here; okhttp response bodies can't be read a second time.
                FamiWXToken token = GsonHolder.getGson().fromJson(body, FamiWXToken.class);

                // 如果能得到token，再请求用户信息
                if (TextUtil.isEmpty(token.getErrcode())) {
                    // 微信登录
                    FamiApi.enqueueGet("https://api.weixin.qq.com/sns/userinfo?access_token=" + token.getAccess_token() + "&openid=" + token.getOpenid(), callback);
                } else {
                    callback.onError(0, 0, token.getErrcode());
                }
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError(0, 0, e.getMessage());
            }
        } else {
            callback.onError(0, 0, response.message());
        }
    }
}
