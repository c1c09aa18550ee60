/*
 * Keeps a reference to the intro activity but overrides nothing, so the default web chrome
 * behaviour applies.
 */
package com.renvador.app.famishare.activity.share;

import android.webkit.WebChromeClient;

class WhatIsChromeClient extends WebChromeClient {

	final WhatIsFamiShareActivity activity;
	
	WhatIsChromeClient(WhatIsFamiShareActivity activity) {
		this.activity = activity;
	}
}
