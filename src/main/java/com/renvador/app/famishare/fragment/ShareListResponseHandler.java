/*
 * Response handler whose success path passes the raw share list reply to MissingMidChecker for a
 * background comparison with local data. Errors get only the base class handling.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

class ShareListResponseHandler extends ApiRequest {
    final FamiShareFragment fragment;

    ShareListResponseHandler (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(int serverCode, int responseCode, String errorMsg) {
        super.onError(serverCode, responseCode, errorMsg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        new MissingMidChecker(this).execute(response);
    }
}
