/*
 * Relays an API request's outcome to an ImageDetailFragment by posting to its detailHandler, so
 * the fragment reacts on that handler's thread rather than inside the request callback.
 */
package com.renvador.app.lib.imgbrowser;

import android.os.Message;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

/**
 * Passes request results to the fragment as detailHandler messages: what 0 with the first key on
 * success, what 1 on error.
 */
class ImageDetailCallback extends ApiRequest {

    final ImageDetailFragment fragment;


    ImageDetailCallback(final ImageDetailFragment fragment, String[] extraParams) {
        super(extraParams);
        this.fragment = fragment;
    }

    @Override
    public void onError(int callId, int errorCode, String errorMessage) {
        super.onError(callId, errorCode, errorMessage);

        fragment.detailHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String message) throws JSONException  {
        // The base class handles the response first, and only then is the message posted.
        super.onSuccess(message);
        // Index 0 needs getKeys() to return at least one element, otherwise this line throws
        // before any message is sent.
        final Message msg = fragment.detailHandler.obtainMessage(0, getKeys()[0]);
        fragment.detailHandler.sendMessage(msg);
    }

    /**
     * Only delegates: no message is posted on this path, so the fragment receives neither the
     * success nor the error message.
     */
    @Override
    public void onCodeAbnormal(int errno) {
        super.onCodeAbnormal(errno);
    }
}
