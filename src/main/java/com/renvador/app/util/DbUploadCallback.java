/*
 * Follows the database upload for a LogUploader and reports back through its host's handler.
 * Finishing posts a success task, a skipped file posts a failure task, and each upload that leaves
 * files outstanding posts a task for the next file.
 */
package com.renvador.app.util;

import java.util.HashMap;
import java.util.Map;

class DbUploadCallback extends UploadCounter {
    final LogUploader owner;

    DbUploadCallback(LogUploader uploader) {
        super();
        owner = uploader;
    }

    private Map<String, String> results = new HashMap<>();

    @Override
    public void onAllDone() {
        super.onAllDone();
        owner.host.getHandler().post(new DbUploadTask2(this));
    }

    @Override
    public void onFileSkipped(String path) {
        super.onFileSkipped(path);
        owner.host.getHandler().post(new DbUploadFailureTask(this));
    }

    @Override
    public void onFileUploaded(String dest, String local) {
        super.onFileUploaded(dest, local);
        results.put(dest, local);
        // A one-file batch returns here and leaves completion to onAllDone. Otherwise the done
        // count is also the index of the next file, so after the first of three uploads, index 1
        // is sent.
        if (getTotalCount() == 1) {
            return;
        }
        if (getTotalCount() != getDoneCount()) {
            owner.host.getHandler().post(new LogUploadRetryTask(this, owner.uploadPaths.get(getDoneCount()), getDoneCount(), owner.localPaths.get(getDoneCount()), this));
        }
    }
}
