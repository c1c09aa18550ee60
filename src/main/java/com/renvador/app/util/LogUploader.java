/*
 * Gathers files for upload to remote paths and hands the one at index 0 to OssUploader; the upload
 * callbacks then continue through the remaining indices and report to the host request on its
 * handler. uploadDatabase queues the database file, uploadLogs queues the last seven days of log
 * files, and cleanupLogs deletes other .log files. All three append to the shared lists below and
 * never clear them.
 */
package com.renvador.app.util;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.net.ApiRequest;

import java.io.File;
import java.util.ArrayList;

public class LogUploader {

    /**
     * These two lists are kept in step: entry i of each names the same file, once as its remote
     * path and once as its local path.
     */
    ArrayList<String> uploadPaths = new ArrayList<String>();
    ArrayList<String> localPaths = new ArrayList<String>();

    ApiRequest host;

    public LogUploader(ApiRequest host) {
        this.host = host;
    }

    public void uploadDatabase() {
        String path = FamiDbHelper.getInstance(FamiApplication.instance).getWritableDatabase().getPath();
        BitmapSaver.setEnabled(true);

        // The remote name takes the form db/<yyyy/MM>/<yyyyMMdd>_<UID>a.db, with both date parts
        // built from the current time in seconds.
        String thisMonth = "db/" + TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "", "yyyy/MM");
        long today = System.currentTimeMillis() / 1000;
        String today2 = TextUtil.formatTimestamp(today + "", "yyyyMMdd");
        String dFileName = thisMonth + File.separator + today2 + "_" + SessionKey.UID + "a" + ".db";
        if (new File(path).exists()) {
            uploadPaths.add(dFileName);
            localPaths.add(path);
        }

        UploadCounter closer = new DbUploadCallback(this);
        closer.setTotalCount(localPaths.size());

        OssUploader.uploadFileChecked(uploadPaths.get(0), localPaths.get(0), closer, true);
    }


    public void uploadLogs() {

        String thisMonth = "logs/" + TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "", "yyyy/MM");

        for (int i = 0; i < 7; i++) {
            // i = 0 gives six days ago (6 * 86400 seconds back) and i = 6 gives today, so files
            // are queued oldest first, all under the current month's folder.
            long day = (System.currentTimeMillis() / 1000) - (7 - i - 1) * 86400;
            String oneDay = TextUtil.formatTimestamp(day + "", "yyyyMMdd");

            String localPath = LogUtil.fileNameFor(day + "");

            String dFileName = thisMonth + File.separator + oneDay + "_" + SessionKey.UID + "a" + ".log";
            if (new File(localPath).exists()) {
                uploadPaths.add(dFileName);
                localPaths.add(localPath);
            }
        }

        UploadCounter closer = new LogUploadCallback2(this);
        closer.setTotalCount(localPaths.size());
        // No log file in the last seven days: nothing to send, which counts as done.
        if (localPaths.size() == 0) {
            closer.onAllDone();
            return;
        }

        OssUploader.uploadFileChecked(uploadPaths.get(0), localPaths.get(0), closer, true);
    }

    public void cleanupLogs() {
        for (int i = 0; i < 7; i++) {
            long day = (System.currentTimeMillis() / 1000) - (7 - i - 1) * 86400;
            String localPath = LogUtil.fileNameFor(day + "");

            // Unlike uploadLogs, all seven names are added whether or not the file exists; these
            // are the files to keep.
            localPaths.add(localPath);
        }

        // The log directory is the first expected path cut at its last "/".
        File logs = new File(localPaths.get(0).substring(0, localPaths.get(0).lastIndexOf("/")));
        if (logs != null && logs.exists() && logs.isDirectory()) {
            for (File f : logs.listFiles()) {
                boolean found = false;
                for (String log : localPaths) {
                    if (log.equals(f.getPath())) {
                        found = true;
                        break;
                    }
                }
                if (!found && f.getPath().endsWith(".log")) {
                    f.delete();
                }
            }
        }

        host.getHandler().post(new LogCleanupTask(this));
    }


}
