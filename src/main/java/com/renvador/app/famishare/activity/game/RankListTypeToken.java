/*
 * Gson TypeToken subclass capturing ArrayList<GameScore>, so RankListCallback's fromJson gets the
 * full generic list type.
 */
package com.renvador.app.famishare.activity.game;

import com.renvador.app.bean.GameScore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RankListTypeToken extends TypeToken<ArrayList<GameScore>> {
	final RankListCallback callback;

	RankListTypeToken(RankListCallback callback) {
		super();
		this.callback = callback;
	}
}
