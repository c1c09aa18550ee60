/*
 * Receives the result of the feedback upload started by FeedBackHandler; both overrides only call
 * ApiRequest's versions, so errors and successes are handled exactly as ApiRequest handles them.
 */
package com.renvador.app.service;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class FeedBackCallback extends ApiRequest {
	
	FeedBackCallback(FeedBackHandler feedBackHandler){
		handler = feedBackHandler;
	}

	final FeedBackHandler handler;
	
	@Override
	public void onError(int operation, int errCode, String errMsg){
		super.onError(operation, errCode, errMsg);
	}
	
	@Override
	public void onSuccess(String result)throws JSONException{
		super.onSuccess(result);
	}
}
