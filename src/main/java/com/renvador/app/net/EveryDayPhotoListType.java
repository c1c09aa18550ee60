/*
 * Gson type token for ArrayList<EveryDayPhoto>, so a generic list deserializes with its element
 * type kept; it also stores an ApiRequest.
 */
package com.renvador.app.net;

import com.renvador.app.bean.EveryDayPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EveryDayPhotoListType extends TypeToken<ArrayList<EveryDayPhoto>> {
	final ApiRequest callback;

	EveryDayPhotoListType(ApiRequest callback) {
		this.callback = callback;
	}
}
