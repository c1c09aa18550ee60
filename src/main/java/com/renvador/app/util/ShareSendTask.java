/*
 * Sends a share. In the background it gathers the photo URLs. On completion it broadcasts a
 * "sending" state for the share's client sign and publishes the message through FamiApi, with
 * runner.shareCallback receiving the result.
 */
package com.renvador.app.util;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.net.FamiApi;

import java.util.ArrayList;

class ShareSendTask extends FamiAsyncTask {
    @Override
    public String runInBackground(String... p1) {
        // Type "2" reuses the URLs already in the share's photo list. Every other type uses
        // whatever compressPhotos returns, which replaces the list.
        if ("2".equals(runner.share.getType())) {
            for (FamiShare.Photo photo : runner.share.getPhoto_list()) {
                photoUrls.add(photo.getUrl());
            }
        } else {
            photoUrls = runner.compressPhotos();
        }
        return null;
    }

    @Override
    protected void onFinished(String result) {
        super.onFinished(result);
        new BroadcastBuilder("famishare_send_state_update")
                .putExtra("sign", runner.share.getClient_sign())
                .putExtra("state", "发送分享")
                .send();
        // Fids are joined with a trailing comma, so ["a", "b"] gives "a,b,".
        String fids = "";
        for (String fid : runner.share.getFid_list()) {
            fids += fid + ",";
        }
        // The sequence id is the stored one plus 1, so a missing or non-numeric value gives "1".
        FamiApi.publishMessage(TextUtil.parseIntOr(AppPrefs.getSequenceId(runner.context), 0) + 1 + "",
                    runner.share.getUid(), runner.share.getContent(), photoUrls, runner.share.getAddress(),
                    runner.share.getLng(), runner.share.getLat(), runner.share.getCity_code(), fids, "0",
                    runner.share.getClient_sign(), runner.share.getType(), runner.shareCallback);
    }

    ArrayList<String> photoUrls = new ArrayList<>();

    ShareSendTask(TaskRunner runner) {
        super();
        this.runner = runner;
    }

    final TaskRunner runner;
}
