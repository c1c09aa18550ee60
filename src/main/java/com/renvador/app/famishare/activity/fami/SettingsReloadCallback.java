package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;

/**
 * On a successful request asks the settings screen to refresh circles without calling the base
 * onSuccess; errors use ApiRequest's handling.
 */
class SettingsReloadCallback extends ApiRequest {

	private final FamiSettingsActivity activity;

	SettingsReloadCallback(FamiSettingsActivity famiSetiingsActivity) {
		activity=famiSetiingsActivity;
	}

	@Override
	public void onSuccess(String content) {
		activity.sendRefreshCircles();
	}
}
