/*
 * Treats every navigation of the game page as a message from the game: page ready, a finished
 * round to record, or a share request. It writes the parsed values into the activity's fields and
 * then calls into the activity. The final return of true means the WebView loads none of these
 * URLs itself.
 */
package com.renvador.app.famishare.activity.game;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvador.app.famishare.R;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.WeChatShare;

class GameWebViewClient extends WebViewClient {
	final FamiGameActivity activity;

	GameWebViewClient(FamiGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.log("URL", url);
		// Once the page is ready, it receives the uid first, then the rank list is requested;
		// RankListCallback sends that list back to the page.
		if (url.contains("LoadingReady")) {
			activity.webView
					.loadUrl("javascript:setUserID('"
							+ activity.getCurrentMember().getUid() + "')");
			activity.loadRankList();
		}
		if (url.contains("insertJinkuaiLog")) {
			// Values are positional after splitting on '&'. Index 2 is the game type, 3 the score,
			// 4 to 6 times in milliseconds turned into seconds, and 7 the shared flag "1".
			// Unparsable numbers become 0, and all fields are set before submitScore reads them.
			String[] temp = url.split("&");
			activity.gameType = TextUtil.parseIntOr(temp[2], 0);
			activity.score = TextUtil.parseIntOr(temp[3], 0);
			activity.startTime = TextUtil.parseLongOr(temp[4], 0L) / 1000;
			activity.elapsedTime = TextUtil.parseLongOr(temp[5], 0L) / 1000;
			activity.bonusTime = TextUtil.parseLongOr(temp[6], 0L) / 1000;
			activity.isShared = ("1".equals(temp[7]));
			activity.submitScore();
		}
		if (url.contains("forwardsH5")) {
			String text = "打金块，我玩了" + activity.score + "分，超不过我以后请别在我面前那么囧张！";
			WeChatShare.shareWebpage(
					activity,
					text,
					"https://m.demo-app.example/game/wechat/gold/index.php",
					R.drawable.wx_forward_icon);
		}

		return true;
	}
}
