/*
 * Handles the user-info response that PushDispatcher requests for an update_family_memberinfo
 * push.
 */
package com.renvador.app.service;

import android.content.Context;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;

import org.json.JSONException;

class MemberInfoCallback extends ApiRequest {
	
	private final Context context;
	final PushDispatcher owner;
	
	MemberInfoCallback(PushDispatcher owner, Context context){
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void onSuccess(String resultStr) throws JSONException {
		super.onSuccess(resultStr);
		// Stores the parsed member together with the gid already saved, so only the user part
		// changes. This must come before the broadcast so that receivers read the new data.
		AppPrefs.setUserAndGid(context, GsonHolder.getGson().fromJson(resultStr, FamiMember.class), AppPrefs.getGid(context));
		owner.sendUserInfoUpdate();
	}
}
