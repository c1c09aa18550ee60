/*
 * Callback for downloading the WeChat avatar to the activity's avatarPath. Success posts
 * ShowLoginTask to go on with registration. An error posts ShowLoginErrorTask and finishes the
 * activity at once, so the toast runs after finish has been called.
 */
package com.renvador.app.famishare.wxapi;

import com.renvador.app.bean.FamiWXUInfo;
import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class UserInfoCallback extends ApiRequest{
	final WXEntryActivity activity;
	private final FamiWXUInfo info;
	
	UserInfoCallback(WXEntryActivity activity, FamiWXUInfo info){
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void onError(int code, int subCode, String message){
		super.onError(code, subCode, message);
		handler.post(new ShowLoginErrorTask(this, message));
		activity.finish();
	}
	
	@Override
	public void onSuccess(String responseString)
			throws JSONException{
		super.onSuccess(responseString);
        handler.post(new ShowLoginTask(this , info));
        
	}
	
	
}
