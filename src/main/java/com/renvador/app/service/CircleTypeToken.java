/*
 * Gson type token whose subclass captures ArrayList<FamiCircle>, so getType returns the full
 * generic list type.
 */
package com.renvador.app.service;

import com.renvador.app.bean.FamiCircle;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CircleTypeToken extends TypeToken<ArrayList<FamiCircle>> {

	final CircleSyncTask task;

	CircleTypeToken(CircleSyncTask task) {
		this.task = task;
	}

}
