/*
 * WebChromeClient for the game WebView; it keeps the activity and overrides no callbacks.
 */
package com.renvador.app.famishare.activity.game;

import android.webkit.WebChromeClient;

class GameChromeClient extends WebChromeClient {
	final FamiGameActivity activity;

	GameChromeClient(FamiGameActivity activity) {
		super();
		this.activity = activity;
	}
}
