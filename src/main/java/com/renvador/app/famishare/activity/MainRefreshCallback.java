package com.renvador.app.famishare.activity;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.view.FamiViewHelper;

import org.json.JSONException;

/**
 * The daily sign_in: once it succeeds today counts as signed in, and the sign-in points are shown.
 */
class MainRefreshCallback extends ApiRequest {

	final MainActivity activity;

	MainRefreshCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		super.onSuccess(response);
		AppPrefs.setSignedInToday(activity, true);
		FamiViewHelper.showPoints(activity, FamiConfig.getConfig().getChengZhangZhiConfig().getSign_in(), true);
	}
}
