/*
 * An OkHttp Callback whose failure and response handlers both do nothing, so any request's outcome
 * is dropped.
 */
package com.renvador.app.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class EmptyCallback implements Callback {
    @Override
    public void onFailure(Request request, IOException e) {
    }
    @Override
    public void onResponse(Response response) {
    }
}
