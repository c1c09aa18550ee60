/*
 * Saves the last login time, then reposts itself on HeartBeatReporter.handler to run again in 30
 * seconds; a failed save is printed and the repost still happens.
 */
package com.renvador.app.util;

class PeriodicRefresher implements Runnable {

    @Override
    public void run() {
        // periodic task
        try {
            HeartBeatReporter.saveLastLoginTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HeartBeatReporter.handler.postDelayed(this, 30000L);
    }
}
