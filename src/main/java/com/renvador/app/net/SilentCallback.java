/*
 * OkHttp callback with empty handlers, so a request sent with it ignores both its response and any
 * failure.
 */
package com.renvador.app.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class SilentCallback implements Callback {

	@Override
	public void onFailure(Request request, IOException e) {

	}

	@Override
	public void onResponse(Response response) {

	}
}
