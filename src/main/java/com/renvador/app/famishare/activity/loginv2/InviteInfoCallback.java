/*
 * Fills MakeSureInfoActivity with the invite info fetched in active mode. The response is parsed
 * into FamiInvitatedUserInfo. The screen changes only when the response names an inviter with a
 * non-empty uid: the second tip layout then replaces the first, the name field is prefilled with
 * the helper's nickname when one is present, and the invite line names the inviter.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.text.Html;
import android.view.View;

import com.renvador.app.bean.FamiInvitatedUserInfo;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

class InviteInfoCallback
    extends ApiRequest {
    
    final MakeSureInfoActivity activity;
    
    InviteInfoCallback(final MakeSureInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(int reqid, int errcode, String errmsg) {
        // No extra handling on error, so the screen keeps its first tip layout and an empty name
        // field.
        super.onError(reqid, errcode, errmsg);
    }
    
    @Override
    public void onSuccess(String response)
        throws JSONException {
        super.onSuccess(response);
        FamiInvitatedUserInfo user = GsonHolder.getGson().fromJson(response, FamiInvitatedUserInfo.class);
        
        if (user != null && user.getInvite_user() != null && !TextUtil.isEmpty(user.getInvite_user().getUid())) {
            activity.tipLayout2.setVisibility(View.VISIBLE);
            activity.tipLayout.setVisibility(View.INVISIBLE);
            if (user.getHelp_user() != null) {
                activity.nameEdit.setText(user.getHelp_user().getNickname());
            }
            if (user.getInvite_user() != null) {
                // Html.fromHtml renders the inviter's nickname in the given font color, followed
                // by fixed text.
                activity.inviteText.setText(Html.fromHtml("<font color=\"#596A95\">"
                    + user.getInvite_user().getNickname() + "</font>已帮您完善资料"));
            }
        }
    }
}
