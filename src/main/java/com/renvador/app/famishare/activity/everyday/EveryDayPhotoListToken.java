/*
 * Gson type token that captures ArrayList<EveryDayPhoto>, so a JSON array can be parsed into that
 * generic list type.
 */
package com.renvador.app.famishare.activity.everyday;

import com.renvador.app.bean.EveryDayPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EveryDayPhotoListToken extends TypeToken<ArrayList<EveryDayPhoto>> {
	EveryDayPhotoListToken(EveryDayActivity activity) {
		this.activity = activity;
	}

	final EveryDayActivity activity;
}
