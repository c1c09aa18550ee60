/*
 * Request callback for saving a photo that reports its outcome to the detail fragment's handler.
 * Each outcome maps to a message code that PhotoSaveHandler reads.
 */
package com.renvador.app.famishare.fragment;

import android.os.Message;

import org.json.JSONException;

import com.renvador.app.net.ApiRequest;

class SavePhotoCallback extends ApiRequest {
    final FamiPhotoDetailFragment fragment;

    SavePhotoCallback(FamiPhotoDetailFragment fragment, String[] keys) {
        super(keys);
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMsg) {
        super.onError(errorType, errorCode, errorMsg);
        // Code 1 makes the handler show the failure toast.
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        super.onSuccess(json);
        // The first key becomes the message object; the handler reads it as the saved file path
        // and needs a String with a '/'.
        Message message = fragment.handler.obtainMessage(0, getKeys()[0]);
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onCodeAbnormal(int ret) {
        // Sends no message, so an abnormal return code shows no toast.
        super.onCodeAbnormal(ret);
    }
}
