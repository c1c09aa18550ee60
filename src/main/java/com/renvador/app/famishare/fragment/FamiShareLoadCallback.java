/*
 * Receives a share-page API response. On success it runs NewUserCheckTask on the response, which
 * parses a member list and may open the add-members guide. Errors get only the base ApiRequest
 * handling.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

// 请求成功后检查是否为新用户
class FamiShareLoadCallback extends ApiRequest {
    final FamiShareFragment fragment;

    FamiShareLoadCallback(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, int subCode, String ret_message) {
        super.onError(code, subCode, ret_message);
    }

    @Override
    public void onSuccess(final String response) throws JSONException {
        super.onSuccess(response);
        new NewUserCheckTask(this).execute(response);
    }
}
