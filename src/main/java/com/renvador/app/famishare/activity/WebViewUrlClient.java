/*
 * Keeps every clicked link inside the WebActivity's WebView instead of handing it to another app.
 */
package com.renvador.app.famishare.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {

	final WebActivity activity;

	WebViewUrlClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled here, after loadUrl has already been called on
		// the same view.
		return true;
	}
};
