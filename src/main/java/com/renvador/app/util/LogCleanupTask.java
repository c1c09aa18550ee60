/*
 * Runs on the host's handler after cleanupLogs has deleted old files and reports success with an
 * empty response. If onSuccess throws, the exception is reported and passed to onError instead.
 */
package com.renvador.app.util;

class LogCleanupTask implements Runnable {
    final LogUploader owner;

    LogCleanupTask(LogUploader uploader) {
        owner = uploader;
    }

    @Override
    public void run() {
        try {
            owner.host.onSuccess("");
        } catch (Exception e) {
            HeartBeatReporter.reportException(e);
            e.printStackTrace();
            owner.host.onError(0, 0, e.getMessage());
        }
    }
}
