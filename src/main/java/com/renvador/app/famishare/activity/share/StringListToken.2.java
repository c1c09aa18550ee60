package com.renvador.app.famishare.activity.share;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for reading an ArrayList of strings.
 */
class StringListToken extends TypeToken<ArrayList<String>> {

	final WhatIsFamiShareActivity activity;
	
	StringListToken(WhatIsFamiShareActivity activity) {
		this.activity = activity;
	}
}
