/*
 * Compares GameScore entries by jinkuai_score, parsed from its string form, with unparsable scores
 * counting as 0. Equal scores return 0, so the stable Collections.sort keeps them in response
 * order. compare casts both raw arguments to GameScore.
 */
package com.renvador.app.famishare.activity.game;

import com.renvador.app.bean.GameScore;
import com.renvador.app.util.TextUtil;

import java.util.Comparator;

class ScoreComparator implements Comparator {
	final RankListCallback callback;

	ScoreComparator(RankListCallback callback) {
		this.callback = callback;
	}

	public int compareScores(GameScore paramFriendInfo1,
			GameScore paramFriendInfo2) {
		int i = 0;
		int j = TextUtil.parseIntOr(paramFriendInfo1.getJinkuai_score(), 0);
		int k = TextUtil.parseIntOr(paramFriendInfo2.getJinkuai_score(), 0);
		// Highest score first: submitScore's rank counts from the top.
		if (j > k)
			i = -1;
		else if (j < k)
			i = 1;
		return i;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareScores((GameScore) obj1, (GameScore) obj2);
	}
}
