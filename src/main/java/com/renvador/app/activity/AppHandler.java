/*
 * Handler for which any message, whatever its contents, runs FamiApplication's static GeTui
 * clientId check on this handler's looper thread.
 */
package com.renvador.app.activity;

import android.os.Handler;
import android.os.Message;

class AppHandler extends Handler {
    final FamiApplication application;
    AppHandler(FamiApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FamiApplication.bindGeTuiIfNeeded();//clientId为空时尝试获取
    }
}
