/*
 * Starts a first-device login request whose response is handled by a SessionKeyCallback that
 * stores the new session key.
 */
package com.renvador.app.activity;

import com.renvador.app.net.FamiApi;

class RetrySessionKeyTask implements Runnable {
    private final AppInitTask parent;

    RetrySessionKeyTask(AppInitTask appInitTask){
        this.parent = appInitTask;
    }

    @Override
    public void run() {
        FamiApi.firstDeviceLogin(new SessionKeyCallback(this));
    }
}
