/*
 * Handles the member list response. On error it clears membersRequested and reports the failure to
 * the service. On success it passes the raw body to a MemberSyncTask, which clears the flag
 * itself.
 */
package com.renvador.app.service;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class MemberSyncCallback extends ApiRequest {

	final FamiCacheRefreshService service;

	MemberSyncCallback(FamiCacheRefreshService service) {
		this.service = service;
	}

	@Override
	public void onError(int statusCode, int errorCode, String result) {
		super.onError(statusCode, errorCode, result);
		service.membersRequested = false;
		service.notifyMembersFailed();
	}

	@Override
	public void onSuccess(String result) throws JSONException {
		super.onSuccess(result);
		new MemberSyncTask(this).execute(result);
	}
}
