/*
 * Request callback for a member edit on FamiMemberChangeInfo. It hands the loading dialog to
 * ApiRequest. On success it logs the submit, shows a success toast, asks the screen to refresh
 * members, and closes it with RESULT_OK carrying the member as JSON.
 */
package com.renvador.app.famishare.activity.friends;

import android.app.Activity;
import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class MemberChangeCallback extends ApiRequest{
    final FamiMemberChangeInfo info;
    MemberChangeCallback(FamiMemberChangeInfo famiMemberChangeInfo,LoadingDialog loadingDialog) {
		super(loadingDialog);
        this.info=famiMemberChangeInfo;
    }
        @Override
		public void onError(int requestType, int errorCode, String msg) {
        	super.onError(requestType, errorCode, msg);
		}
        @Override
		public void onSuccess(String response) throws JSONException {
        	 super.onSuccess(response);
            EventLogger.logEvent(FamiApplication.instance, "Friends_Modify_Submit", "");
            ToastUtil.showText(FamiApplication.instance, "修改成功");
            info.sendRefreshMembers();
             
            Intent localIntent = new Intent();
            // The member is serialized with the shared Gson so the caller can rebuild it from the
            // data extra.
            localIntent.putExtra("data", GsonHolder.getGson().toJson(info.member));
             
            info.setResult(Activity.RESULT_OK, localIntent);
            info.finish();
        }
};
