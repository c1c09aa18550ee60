/*
 * Runs on a response that has already been parsed into the callback's jsonObject or jsonArray and
 * delivers it. Growth data in an object is reported first, then manager and tag collection run,
 * then onSuccess. Any exception from a success handler becomes a category 3 error, is reported to
 * HeartBeatReporter, and in debug builds is shown as a toast.
 */
package com.renvador.app.net;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.squareup.okhttp.Response;

// dispatch a successful response to the callback
class ResponseDispatchTask implements Runnable {
    final ApiRequest callback;
    private final Response response;

    ResponseDispatchTask(ApiRequest callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The object and array branches are independent: if both are set, both onSuccess overloads
        // run.
        if (callback.jsonObject != null) {
            // Only objects carrying "point" report growth; "point" is read as an int and
            // "chengzhangzhi" as a long, each with a 0 fallback.
            if (callback.jsonObject.has("point")) {
                // growth from these endpoints is reported with both flags off
                if (!"https://api.app.example/api.php/message/add_message_like?".equals(response.request().urlString())
                        && !"https://api.app.example/api.php/message/add_message_comment?".equals(response.request().urlString())
                        && !"https://api.app.example/api.php/message/pub_message?".equals(response.request().urlString())
                        && !"https://api.app.example/api.php/user/sign_in?".equals(response.request().urlString())
                        && !"https://api.app.example/api.php/user/yitu_like_count?".equals(response.request().urlString())
                        && !"https://api.app.example/api.php/user/yitu_forward_count?".equals(response.request().urlString())
                        && !"https://api.app.example/api.php/user/yitu_create_count?".equals(response.request().urlString())
                        ) {
                    // Any other url reports growth with both flags on; e.g. "point":"5" and
                    // "chengzhangzhi":"120" give (5, 120, true, true).
                    callback.onGrowthUpdated(TextUtil.parseIntOr(callback.jsonObject.optString("point"), 0), TextUtil.parseLongOr(callback.jsonObject.optString("chengzhangzhi"), 0L), true, true);
                } else {
                    callback.onGrowthUpdated(TextUtil.parseIntOr(callback.jsonObject.optString("point"), 0), TextUtil.parseLongOr(callback.jsonObject.optString("chengzhangzhi"), 0L), false, false);
                }
            }
            // Collection happens before onSuccess, so it still runs when the success handler later
            // throws.
            callback.collectManager(response);
            callback.collectTag(response);
            try {
                callback.onSuccess(callback.jsonObject);
            } catch (Exception e) {
                HeartBeatReporter.reportException(e);
                e.printStackTrace();
                // Category 3 with code 0 marks a failure inside the client's own handler, not one
                // from the server or network.
                callback.onError(3, 0, e.getMessage());
                if (FamiApplication.debugEnabled) {
                    ToastUtil.showText(FamiApplication.instance, "未知错误" + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
                }
            }
        }


        if (callback.jsonArray != null) {
            try {
                callback.onSuccess(callback.jsonArray);
            } catch (Exception e) {
                HeartBeatReporter.reportException(e);
                e.printStackTrace();
                callback.onError(3, 0, e.getMessage());
                if (FamiApplication.debugEnabled)
                    ToastUtil.showText(FamiApplication.instance, e.getMessage() + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
            }
        }

        // Only when neither parse produced a value does the callback get onSuccess with an empty
        // string.
        if (callback.jsonObject == null && callback.jsonArray == null) {
            try {
                callback.onSuccess("");
            } catch (Exception e) {
                HeartBeatReporter.reportException(e);
                e.printStackTrace();
                callback.onError(3, 0, e.getMessage());
                if (FamiApplication.debugEnabled)
                    ToastUtil.showText(FamiApplication.instance, e.getMessage() + "\n" + response.request().urlString().substring(response.request().urlString().lastIndexOf("/"), response.request().urlString().length()));
            }
        }
    }
}
