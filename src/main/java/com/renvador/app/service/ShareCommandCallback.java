/*
 * Receives the share detail for a message push. ApiRequest keeps the keys array [controller,
 * model, apn], and the ShareRefreshTask that onSuccess starts with the raw response reads it back.
 */
package com.renvador.app.service;

import android.content.Context;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class ShareCommandCallback extends ApiRequest {

	private final Context context;
	final PushDispatcher owner;

	ShareCommandCallback(PushDispatcher owner, String[] keys, Context context) {
		super(keys);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onSuccess(String result) throws JSONException {
		super.onSuccess(result);
		new ShareRefreshTask(this, context).execute(result);
	}
}
