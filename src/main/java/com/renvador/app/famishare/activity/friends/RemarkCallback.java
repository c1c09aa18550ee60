/*
 * Handles the reply to a remark update. On success it sets the first key as the remark on the
 * friend's entry in MemberStore and broadcasts a remark refresh. If the friend is not in
 * MemberStore, nothing is updated or broadcast.
 */
package com.renvador.app.famishare.activity.friends;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.MemberStore;

import org.json.JSONException;

/**修改联系人备注回调*/
class RemarkCallback extends ApiRequest {
    final FamiUserInfoActivity activity;
    RemarkCallback(FamiUserInfoActivity activity,String... keys){
        super(keys);
        this.activity = activity;
    }

    @Override
    public void onError(int i, int e, String message) {
        super.onError(i, e, message);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        super.onSuccess(t);
        if(MemberStore.findMember(activity.friendUid) != null){
            MemberStore.findMember(activity.friendUid).setRemark(getKeys()[0]);
            activity.sendRefreshRemarks();
        }
    }
}
