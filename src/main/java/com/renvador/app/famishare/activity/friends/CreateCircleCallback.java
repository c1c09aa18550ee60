/*
 * Handles the server reply to a create-circle request made from CircleInviteActivity. On success
 * it parses the new circle, adds its fid to the current member's fid list and saves that member
 * through AppPrefs. Then, if the first key is non-empty, it sends an invite with the first two
 * keys; otherwise it shows a success toast and broadcasts circle and member refreshes.
 */
package com.renvador.app.famishare.activity.friends;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

/**创建回调*/
class CreateCircleCallback extends ApiRequest {
    final CircleInviteActivity activity;
    CreateCircleCallback(CircleInviteActivity activity,String... keys){
        super(keys);
        this.activity=activity;
    }

    @Override
    public void onError(int i, int e, String message) {
        super.onError(i, e, message);
        // Even when creation fails, an invite named by the first key is still sent before the
        // failure toast is shown.
        if (!TextUtil.isEmpty(getKeys()[0])) {
            activity.sendInvite(getKeys()[0], getKeys()[1]);
        }
        ToastUtil.showText(activity, "新亲友圈创建失败");

    }

    @Override
    public void onSuccess(String t) throws JSONException {
        super.onSuccess(t);
        FamiCircle circle = GsonHolder.getGson().fromJson(t, FamiCircle.class);
        FamiMember members = activity.getCurrentMember();
        members.getFid_list().add(circle.getFid());
        // The member is saved here, before any invite goes out, so the stored fid list already
        // holds the new circle.
        AppPrefs.setUser(activity, members);
        if (!TextUtil.isEmpty(getKeys()[0])) {
            activity.sendInvite(getKeys()[0], getKeys()[1]);
        }else{
            ToastUtil.showText(activity, "邀请成功");
            activity.sendRefreshCircles();
            activity.sendRefreshMembers();
        }
    }
}
