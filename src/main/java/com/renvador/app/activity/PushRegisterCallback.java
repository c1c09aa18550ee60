/*
 * Callback for Tencent push registration that only logs the outcome. Failure is logged with token,
 * error code and message, success with the token, both at error level under the TPush tag.
 */
package com.renvador.app.activity;

import com.renvador.app.util.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;

class PushRegisterCallback implements XGIOperateCallback {
    private final FamiApplication app;

    PushRegisterCallback(FamiApplication app){
        this.app = app;
    }

    @Override
    public void onFail(Object o, int errCode, String msg) {
        LogUtil.logError("TPush", "+++ register push fail. token:" + o
                + ", errCode:" + errCode + ",msg:" + msg);
    }

    @Override
    public void onSuccess(Object o, int i) {
        LogUtil.logError("TPush", "+++ register push sucess. token:" + o);
    }
}
