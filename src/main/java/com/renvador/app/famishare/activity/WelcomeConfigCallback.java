/*
 * Handles the startup-configuration reply for the welcome screen. It parses type, image URL and
 * out-time, then saves the URL either as the welcome image (type "0") or as the last ad. It also
 * stores out-time and URL joined together. Without a local image it then preloads the URL or falls
 * back to the built-in background, starting the countdown if it has not started.
 */
package com.renvador.app.famishare.activity;

import com.renvador.app.famishare.R;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

class WelcomeConfigCallback extends ApiRequest {

	final WelcomeActivity activity;

	WelcomeConfigCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the three fields in order type, start_image_url and out_time. It returns null when
	 * the body is not JSON or any key is missing.
	 */
	private String[] parseStartConfig(String jsonString) {
		String[] results = null;
		try {
			JSONObject root = new JSONObject(jsonString);
			results = new String[3];
			results[0] = root.getString("type");
			results[1] = root.getString("start_image_url");
			results[2] = root.getString("out_time");
		} catch (JSONException e) {
			e.printStackTrace();
			results = null;
		}
		return results;
	}

	@Override
	public void onError(int status, int errCode, String error) {
		super.onError(status, errCode, error);
		// The fallback applies only while no timer runs and no local image is known, so the
		// welcome screen is never left blank.
		if (!activity.timerStarted && TextUtil.isEmpty(activity.imagePath)) {
			activity.rootLayout.setBackgroundResource(R.drawable.welcome);
			activity.startCountdown();
		}
	}

	@Override
	public void onSuccess(String responseString) {
		String[] params = parseStartConfig(responseString);
		String url = params[1];
		// Type "0" sets a welcome URL and clears the last ad URL. Any other type records only the
		// last ad URL.
		if ("0".equals(params[0])) {
			AppPrefs.setWelcomeUrl(activity, url);
			AppPrefs.setLastAdUrl(activity, "");
		} else {
			AppPrefs.setLastAdUrl(activity, url);
		}
		String outtime = params[2];
		// The two values are joined with no separator. An out_time of "5" and a URL of "x.jpg"
		// store "5x.jpg".
		StringBuilder builder = new StringBuilder();
		builder.append(outtime).append(url);
		AppPrefs.setWelcomeUrlOutTime(activity, builder.toString());
		// The URL is only preloaded into ImageLoader's cache with a default listener. Nothing is
		// shown from it on this path.
		if (TextUtil.isEmpty(activity.imagePath) && !TextUtil.isEmpty(url)) {
			ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener());
			if (!activity.timerStarted) {
				activity.startCountdown();
			}
		} else {
			if (!activity.timerStarted && TextUtil.isEmpty(activity.imagePath)) {
				activity.rootLayout.setBackgroundResource(R.drawable.welcome);
				activity.startCountdown();
			}
		}
	}
};
