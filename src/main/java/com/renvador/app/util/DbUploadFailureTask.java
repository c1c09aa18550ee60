/*
 * Runs on the host's handler and reports a failed database upload to the host's onError with zero
 * codes.
 */
package com.renvador.app.util;

class DbUploadFailureTask implements Runnable {
    final DbUploadCallback owner;

    DbUploadFailureTask(DbUploadCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.owner.host.onError(0, 0, "File upload failed");
    }
}
