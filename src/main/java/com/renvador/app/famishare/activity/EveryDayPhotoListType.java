/*
 * Gson type token that captures ArrayList<EveryDayPhoto> so a JSON array can be read back as that
 * typed list.
 */
package com.renvador.app.famishare.activity;

import com.renvador.app.bean.EveryDayPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EveryDayPhotoListType extends TypeToken<ArrayList<EveryDayPhoto>> {

	final MainActivity activity;

	EveryDayPhotoListType(MainActivity activity) {
		this.activity = activity;
	}
};
