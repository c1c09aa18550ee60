/*
 * Callback for the score-log request; success and error both defer to ApiRequest's default
 * handling, so the activity does nothing further after submitting.
 */
package com.renvador.app.famishare.activity.game;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class SubmitScoreCallback extends ApiRequest {
	final FamiGameActivity activity;

	SubmitScoreCallback(FamiGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, int result, String errorMsg) {
		super.onError(errorCode, result, errorMsg);
	}

	@Override
	public void onSuccess(String responseStr) throws JSONException {
		super.onSuccess(responseStr);
	}
}
