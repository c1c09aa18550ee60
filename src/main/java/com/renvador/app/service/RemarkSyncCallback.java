/*
 * Handles the remark list response. On error it reports the failure to the service and then clears
 * remarksRequested. On success it passes the raw body to a RemarkSyncTask, which clears the flag
 * itself.
 */
package com.renvador.app.service;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class RemarkSyncCallback extends ApiRequest {

	final FamiCacheRefreshService service;

	RemarkSyncCallback(FamiCacheRefreshService service) {
		this.service = service;
	}

	@Override
	public void onError(int statusCode, int errorCode, String result) {
		super.onError(statusCode, errorCode, result);
		service.notifyRemarksFailed();
		service.remarksRequested = false;
	}

	@Override
	public void onSuccess(String result) throws JSONException {
		super.onSuccess(result);
		new RemarkSyncTask(this).execute(result);
	}
}
