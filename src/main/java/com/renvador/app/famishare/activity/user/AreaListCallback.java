/*
 * Loads the area list. The response is parsed as a JSON array and kept in activity.areaArray,
 * where AreaItemClickListener reads entries by position, and it is shown through an AreaAdapter.
 * Token, code and business failures get empty overrides here.
 */
package com.renvador.app.famishare.activity.user;

import com.renvador.app.famishare.adapter.AreaAdapter;
import com.renvador.app.net.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;

class AreaListCallback extends ApiRequest {

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onCodeFailure(int failCode) {

    }

    @Override
    public void onBusinessError(int errorCode, String errorMsg) {

    }

    final ChangeUAreaActivity activity;

    AreaListCallback(ChangeUAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseData) {
        try {
            // If parsing throws, this assignment never happens, so the earlier array and adapter
            // stay in place.
            activity.areaArray = new JSONArray(responseData);
            AreaAdapter arr = new AreaAdapter(activity.areaArray, activity);
            activity.listView.setAdapter(arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
