/*
 * Shows a toast saying the program was woken, naming the channel that app.getProcessChannel
 * returns. AppInitTask posts this only in test mode.
 */
package com.renvador.app.activity;

import com.renvador.app.util.ToastUtil;

class WakeupLogTask implements Runnable {
    private final AppInitTask parent;

    WakeupLogTask(AppInitTask appInitTask){
        this.parent = appInitTask;
    }

    @Override
    public void run() {
        ToastUtil.showText(FamiApplication.instance, "程序被唤醒,通道:" + parent.app.getProcessChannel(FamiApplication.instance));
    }
}
