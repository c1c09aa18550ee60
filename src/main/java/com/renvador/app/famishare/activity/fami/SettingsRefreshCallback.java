package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;

/**
 * On a successful request asks the settings screen to refresh circles; onSuccess skips the base
 * method, and errors use ApiRequest's own handling.
 */
class SettingsRefreshCallback extends ApiRequest {

	private final FamiSettingsActivity activity;

	SettingsRefreshCallback(FamiSettingsActivity famiSettingsActivity) {
		activity=famiSettingsActivity;
	}

	@Override
	public void onSuccess(String content) {
		activity.sendRefreshCircles();
	}
}
