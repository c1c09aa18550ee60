/*
 * Handles the member-info reply for the friend info screen. On success it parses the body as
 * MemberInfo and writes the raw JSON into FamiCacheDao under the current member's uid. It then
 * shows the remark info and starts photo loading, so a failed info request does not lead on to
 * photos from here.
 */
package com.renvador.app.famishare.activity.friends;

import com.renvador.app.bean.MemberInfo;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

/*成员信息请求回调*/
class MemberInfoCallback extends ApiRequest {
    final FamiUserInfoActivity activity;
    MemberInfoCallback(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int i, int e, String message) {
        super.onError(i, e, message);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        super.onSuccess(t);
        MemberInfo info = GsonHolder.getGson().fromJson(t, MemberInfo.class);
        FamiCacheDao.getInstance(activity).self();
        // The cache entry is keyed by the current member's uid, not friendUid, and is built from
        // the unparsed JSON rather than the MemberInfo object.
        FamiCacheDao.getInstance(activity).updateContactDetail(new JSONObject(t), activity.getCurrentMember().getUid());
        activity.showRemarkInfo(info);
        activity.loadPhotos();

    }
}
