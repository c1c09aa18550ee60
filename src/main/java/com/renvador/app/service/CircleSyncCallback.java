/*
 * Handles the circle list response. On error it clears circlesRequested and reports the failure to
 * the service. On success it passes the raw body to a CircleSyncTask, which clears the flag
 * itself.
 */
package com.renvador.app.service;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class CircleSyncCallback extends ApiRequest {

	final FamiCacheRefreshService service;

	CircleSyncCallback(FamiCacheRefreshService service) {
		this.service = service;
	}

	@Override
	public void onError(int statusCode, int errorCode, String result) {
		super.onError(statusCode, errorCode, result);
		service.circlesRequested = false;
		service.notifyCirclesFailed();
	}

	@Override
	public void onSuccess(String result) throws JSONException {
		super.onSuccess(result);
		new CircleSyncTask(this).execute(result);
	}
}
