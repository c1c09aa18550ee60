/*
 * Handles the response that maps the located city to an area. It reads areaid and name from the
 * response object. When the id is not empty by TextUtil, it shows the location row labelled with
 * the area name, and a tap on that row returns the area through AreaResultClickListener. Code
 * failures and business errors get empty overrides, so this callback takes no action on them.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

import com.renvador.app.famishare.R;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AreaCallback extends ApiRequest {
    @Override
    public void onCodeFailure(int failCode) {

    }

    @Override
    public void onBusinessError(int errorCode, String errorMsg) {

    }

    final ChangeUAreaActivity activity;

    AreaCallback(ChangeUAreaActivity activity) {
        this.activity = activity;
    }

    /**
     * Each parse builds its own JSONObject from the raw response. A missing key or bad JSON prints
     * the stack trace and returns null instead of throwing.
     */
    private String parseAreaId(String res) {
        String temp = null;
        try {
            JSONObject json = new JSONObject(res);
            temp = json.getString("areaid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    private String parseAreaName(String res) {
        String temp = null;
        try {
            JSONObject json = new JSONObject(res);
            temp = json.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    public void onSuccess(String responseData) {
        String areaId = parseAreaId(responseData);
        String areaName = parseAreaName(responseData);

        if (!TextUtil.isEmpty(areaId)) {
            activity.locationLayout.setVisibility(View.VISIBLE);
            // The row text is the area-label string followed directly by the area name, with no
            // separator added.
            activity.locationText.setText(activity.getString(R.string.settings_cuarea) + areaName);
            activity.locationText.setOnClickListener(new AreaResultClickListener(this,areaId,areaName));
        }
    }
}
