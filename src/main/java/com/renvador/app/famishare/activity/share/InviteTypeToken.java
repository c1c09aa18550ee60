package com.renvador.app.famishare.activity.share;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for reading an ArrayList of strings.
 */
class InviteTypeToken extends TypeToken<ArrayList<String>> {

	final WhatIsFamiShareActivity activity;
	
	InviteTypeToken(WhatIsFamiShareActivity activity) {
		this.activity = activity;
	}
}
