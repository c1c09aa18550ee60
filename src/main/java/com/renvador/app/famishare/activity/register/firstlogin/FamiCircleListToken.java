/*
 * Subclassing TypeToken keeps the generic type ArrayList<FamiCircle> at runtime, so Gson can build
 * that list from JSON.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import com.renvador.app.bean.FamiCircle;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FamiCircleListToken extends TypeToken<ArrayList<FamiCircle>> {
	final ProfileSaveCallback owner;

	FamiCircleListToken(ProfileSaveCallback owner) {
		this.owner = owner;
	}
}
