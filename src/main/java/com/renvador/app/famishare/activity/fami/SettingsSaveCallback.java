package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;

import org.json.JSONException;

/**
 * On a successful save runs the base ApiRequest success handling first, then asks the settings
 * screen to refresh circles; errors use only the base handling.
 */
class SettingsSaveCallback extends ApiRequest {

	private final FamiSettingsActivity activity;

	SettingsSaveCallback(FamiSettingsActivity famiSettingsActivity) {
		activity=famiSettingsActivity;
	}

	@Override
	public void onSuccess(String content) throws JSONException {
		super.onSuccess(content);

		activity.sendRefreshCircles();
	}
}
