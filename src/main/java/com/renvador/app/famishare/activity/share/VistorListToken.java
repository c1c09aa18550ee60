/*
 * Gson type token for ArrayList<FamiShare.Vistor>; subclassing keeps the element type at run time
 * for parsing a JSON visitor array.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiShare;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class VistorListToken extends
		TypeToken<ArrayList<FamiShare.Vistor>> {

	final FamiShareVistorActivity activity;

	VistorListToken(FamiShareVistorActivity vistorActivity) {

		super();
		activity = vistorActivity;
	}
}
