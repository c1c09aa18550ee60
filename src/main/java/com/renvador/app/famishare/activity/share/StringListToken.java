/*
 * Gson type token for ArrayList<String>, subclassed so the generic element type survives erasure
 * for parsing.
 */
package com.renvador.app.famishare.activity.share;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>>{
	final FamiShareVistorActivity activity;


	StringListToken(FamiShareVistorActivity activity) {
		super();
		this.activity = activity;
	}
}
