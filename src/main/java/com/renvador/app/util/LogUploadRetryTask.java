/*
 * A Runnable that, when run, starts an asynchronous checked upload of the file local under the key
 * remote, with the result reported to counter; it can be posted to run later.
 */
package com.renvador.app.util;

/**
 * Starts the upload of the next log or database file, the pair at index of the uploader's lists.
 */
class LogUploadRetryTask implements Runnable {
    final UploadCounter owner;
    private final String remote;
    private final int index;
    private final String local;
    private final UploadCounter counter;

    LogUploadRetryTask(UploadCounter owner, String remote, int index, String local, UploadCounter counter) {
        this.owner = owner;
        this.remote = remote;
        this.index = index;
        this.local = local;
        this.counter = counter;
    }

    @Override
    public void run() {
        OssUploader.uploadFileChecked(remote, local, counter, true);
    }
}
