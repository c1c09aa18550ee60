/*
 * Parses the rank-list response into GameScore objects, sorts them highest score first and adds an
 * avatar size suffix. It then appends them to the activity's rankList and sends the whole list as
 * JSON to the page. submitScore relies on this order to compute its rank.
 */
package com.renvador.app.famishare.activity.game;

import com.renvador.app.bean.GameScore;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

class RankListCallback extends ApiRequest {

	final FamiGameActivity activity;

	RankListCallback(FamiGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, int result, String errorMsg) {
		super.onError(errorCode, result, errorMsg);
	}

	@Override
	public void onSuccess(String responseStr) throws JSONException {
		super.onSuccess(responseStr);

		ArrayList<GameScore> friends = GsonHolder.getGson().fromJson(
				responseStr, new RankListTypeToken(this).getType());
		Collections.sort(friends, new ScoreComparator(this));

		// Empty avatars get a default path; every avatar gets the same size suffix.
		for (GameScore f : friends) {
			String avatar = f.getAvatar();
			if (TextUtil.isEmpty(avatar))
				f.setAvatar("default/user_default.png@200w_200h");
			else
				f.setAvatar(avatar + "@200w_200h");
			// Entries are appended to whatever rankList already holds.
			activity.rankList.add(f);
		}

		activity.webView.loadUrl("javascript:setJinkuaiRankList_new('"
				+ GsonHolder.getGson().toJson(activity.rankList) + "')");
	}
}
