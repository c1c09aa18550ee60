/*
 * Handles the reply to the WeChat access-token request that WXEntryActivity starts. A successful
 * body is parsed into the activity's userInfo field. A non-empty errcode ends the login with a
 * failure broadcast; otherwise PrepareLoginTask is posted to the inherited handler to continue
 * with the avatar step. A transport failure sends the failure broadcast, and a non-success status
 * or parse error reports through onError and closes the activity.
 */
package com.renvador.app.famishare.wxapi;

import android.content.Intent;

import com.renvador.app.bean.FamiWXUInfo;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class LoginResponseCallback extends ApiRequest {
  final WXEntryActivity activity;

  LoginResponseCallback(WXEntryActivity activity){
	this.activity = activity;
  }

  @Override
  public void onFailure(Request request, IOException e){
    super.onFailure(request, e);
    Intent intent = new Intent("com.renvador.app.famishare.wxloginfaild");
    activity.sendBroadcast(intent);
  }

  @Override
  public void onResponse(Response response){
    if (response.isSuccessful()) {
    	try{
    		String responseString = response.body().string();
    		activity.userInfo = GsonHolder.getGson().fromJson(responseString, FamiWXUInfo.class);
    		// userInfo is set before this check, so PrepareLoginTask can read it from the
    		// activity. An errcode in the body fails the login even though the HTTP status was a
    		// success.
    		if(!TextUtil.isEmpty(activity.userInfo.getErrcode())){
    			activity.sendBroadcast(new Intent("com.renvador.app.famishare.wxloginfaild"));
    			activity.finish();
    		}else{
    			handler.post(new PrepareLoginTask(this));
    		}
    	}catch (Exception e){
    		e.printStackTrace();
    		onError(0, 0, "微信回调" + e.getMessage());
    		activity.finish();
    	}
	}else {
		onError(0, 0, "微信回调访问失败" + response.code());
		activity.finish();
    }
  }
}
