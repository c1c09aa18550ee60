/*
 * A thread that only prepares a Looper and loops on it, so Handlers can post work to it.
 */
package com.renvador.app.util;

import android.os.Looper;

class LooperThread extends Thread {

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }

    LooperThread(AppBootstrap bootstrap) {
        super();
        this.bootstrap = bootstrap;
    }

    final AppBootstrap bootstrap;
}
