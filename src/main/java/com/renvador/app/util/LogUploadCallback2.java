/*
 * Follows the log batch for a LogUploader in the same way as the database callback. Completion
 * posts LogUploadTask2, a skipped file posts LogUploadFailureTask, and each finished upload with
 * files still left posts a task for the next file.
 */
package com.renvador.app.util;

import java.util.HashMap;
import java.util.Map;

class LogUploadCallback2 extends UploadCounter {

    final LogUploader owner;

    LogUploadCallback2(LogUploader uploader) {
        super();
        owner = uploader;
    }

    private Map<String, String> results = new HashMap<String, String>();

    @Override
    public void onAllDone() {
        super.onAllDone();
        owner.host.getHandler().post(new LogUploadTask2(this));
    }

    @Override
    public void onFileSkipped(String path) {
        super.onFileSkipped(path);
        owner.host.getHandler().post(new LogUploadFailureTask(this));
    }

    @Override
    public void onFileUploaded(String remote, String local) {
        super.onFileUploaded(remote, local);
        // The map is keyed by remote path, so a repeated remote path keeps only the latest local
        // one.
        results.put(remote, local);
        if (getTotalCount() == 1) {
            return;
        }
        // getDoneCount() is the index of the next file: with four logs, once two are done, the
        // entries at index 2 of both lists are passed on.
        if (getTotalCount() != getDoneCount()) {
            owner.host.getHandler().post(new LogUploadRetryTask(this, owner.uploadPaths.get(getDoneCount()), getDoneCount(), owner.localPaths.get(getDoneCount()), this));
        }

    }
}
