/*
 * Runs on the host's handler once the log batch is done and passes an empty response to the host's
 * onSuccess.
 */
package com.renvador.app.util;

class LogUploadTask2 implements Runnable {
    final LogUploadCallback2 owner;

    LogUploadTask2(LogUploadCallback2 callback) {
        owner = callback;
    }

    @Override
    public void run() {
        try {
            owner.owner.host.onSuccess("");
        } catch (Exception e) {
            // An exception from onSuccess is reported, printed and turned into an onError call
            // that carries its message.
            HeartBeatReporter.reportException(e);
            e.printStackTrace();
            owner.owner.host.onError(0, 0, e.getMessage());
        }
    }
}
