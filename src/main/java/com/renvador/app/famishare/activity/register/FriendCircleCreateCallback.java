/*
 * Finishes registration after a new friend circle has been created. The returned circle's fid is
 * appended to the current member's fid_list, the member is saved through AppPrefs, and
 * RegisterSuccessActivity is opened with uid and name before the info activity finishes. Errors
 * only show a toast and leave the user on the info screen.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class FriendCircleCreateCallback extends ApiRequest {
    final FriendCircleCheckCallback parent;
    private final String uid;
    private final String name;

    FriendCircleCreateCallback(final FriendCircleCheckCallback friendCircleCheckCallback, final LoadingDialog loadingDialog, String uid, String name) {
        super(loadingDialog);
        this.parent = friendCircleCheckCallback;
        this.uid = uid;
        this.name = name;
    }

    @Override
    public void onError(int i, int errorCode, String s) {
        super.onError(i, errorCode, s);
        ToastUtil.showText(parent.activity, TextUtil.isEmpty(s) ? "设置失败,请重试" : s);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        FamiCircle circle = GsonHolder.getGson().fromJson(response, FamiCircle.class);
        FamiMember member = parent.activity.getCurrentMember();
        // Saving right after the append keeps the stored member in step with the new circle;
        // without setUser the fid would exist only in memory.
        member.getFid_list().add(circle.getFid());
        AppPrefs.setUser(parent.activity, member);
        Intent intent = new Intent(parent.activity, RegisterSuccessActivity.class);
        parent.activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("uid", uid).putExtra("name", name));
        parent.activity.finish();
    }
}
