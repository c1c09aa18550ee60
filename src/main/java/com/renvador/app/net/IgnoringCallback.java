/*
 * OkHttp callback that discards both outcomes, for requests whose response and failure need no
 * handling.
 */
package com.renvador.app.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class IgnoringCallback implements Callback {
	@Override
	public void onFailure(Request request, IOException e) {

	}

	@Override
	public void onResponse(Response response) {

	}
}
