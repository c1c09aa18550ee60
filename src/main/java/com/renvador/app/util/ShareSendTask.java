package com.renvador.app.util;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.net.FamiApi;

import java.util.ArrayList;

class ShareSendTask extends FamiAsyncTask {
    @Override
    public String runInBackground(String... p1) {
        // Type "2" shares already carry photo URLs; every other type goes through photo
        // compression first.
        if ("2".equals(outer.share.getType())) {
            for (FamiShare.Photo photo : outer.share.getPhoto_list()) {
                photoUrls.add(photo.getUrl());
            }
        } else {
            photoUrls = outer.compressPhotos();
        }
        return null;
    }

    @Override
    protected void onFinished(String result) {
        super.onFinished(result);
        new BroadcastBuilder("famishare_send_state_update")
                .putExtra("sign", outer.share.getClient_sign())
                .putExtra("state", "发送分享")
                .send();
        // Builds the fid list with a trailing comma, e.g. "a,b,". An empty list gives "".
        String fids = "";
        for (String fid : outer.share.getFid_list()) {
            fids += fid + ",";
        }
        // Called after the background step, so photoUrls is already filled when the message is
        // published.
        FamiApi.publishMessage(TextUtil.parseIntOr(AppPrefs.getSequenceId(outer.context), 0) + 1 + "",
                    outer.share.getUid(), outer.share.getContent(), photoUrls, outer.share.getAddress(),
                    outer.share.getLng(), outer.share.getLat(), outer.share.getCity_code(), fids, "0",
                    outer.share.getClient_sign(), outer.share.getType(), outer.shareCallback);
    }

    ArrayList<String> photoUrls = new ArrayList<>();

    ShareSendTask(TaskRunner outer) {
        super();
        this.outer = outer;
    }

    final TaskRunner outer;
}
