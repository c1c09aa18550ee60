/*
 * Hosts an HTML5 game loaded from app assets in a WebView and connects it to the server. The page
 * signals events by navigating to special URLs, which GameWebViewClient intercepts. Those URLs
 * trigger loadRankList, which fills rankList through RankListCallback, and submitScore, which
 * reads the score fields the client has just set. The rank and friend list that submitScore
 * computes depend on rankList already being loaded and sorted.
 */
package com.renvador.app.famishare.activity.game;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.GameScore;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

public class FamiGameActivity extends BaseActivity {

	WebView webView;
	boolean isShared = false;

	long startTime = 0;
	long elapsedTime = 0;
	long bonusTime = 0;
	int score = 0;
	int gameType = 0;

	ArrayList<GameScore> rankList = new ArrayList<GameScore>();

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		createLogBar().applyGreenTheme();
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(new BackClickListener(this));
		logBar.pageNameText.setText("合家欢之打金块");

		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}		
		webView.getSettings().setJavaScriptEnabled(true);	
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.loadUrl("file:///android_asset/dajinkuai/index.html");
		webView.setWebChromeClient(new GameChromeClient(this));
		webView.setWebViewClient(webClient);
		
		// This is a local start time in seconds; the page's reported start time, also divided to
		// seconds, replaces it before a score is submitted.
		startTime = System.currentTimeMillis() / 1000;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_game);

		initWebView();
	}

	private WebViewClient webClient = new GameWebViewClient(this);

	final void loadRankList() {

		FamiApi.getJinkuaiRank(getCurrentMember().getUid(), new RankListCallback(
				this));
	}

	final void submitScore() {

		// rank is the 1-based position of the first entry the score beats, or 0 when it beats
		// none. For example, with ranked scores 90, 50, 20 and a score of 60, rank is 2.
		int rank = 0;
		for (int i = 0; i < rankList.size(); i++) {
			if (score > TextUtil.parseIntOr(rankList.get(i).getJinkuai_score(),
					0)) {
				rank = i + 1;
				break;
			}
		}

		String friends = "";

		// Collects the nicknames of every ranked entry with a lower score, comma-joined; the
		// trailing comma is cut below. With the example above, these are the entries scoring 50
		// and 20.
		for (int i = 0; i < rankList.size(); i++)
			friends = score > TextUtil.parseIntOr(rankList.get(i)
					.getJinkuai_score(), 0) ? friends
					+ rankList.get(i).getNickname() + "," : friends;

		if (!TextUtil.isEmpty(friends))
			friends = friends.substring(0, friends.length() - 1);

		FamiApi.insertJinkuaiLog(getCurrentMember().getUid(), gameType + "",
				score + "", startTime + "", elapsedTime + "", bonusTime + "",
				isShared ? "1" : "0", rank + "", friends,
				new SubmitScoreCallback(this));

	}

	@Override
	public void onBackPressed() {
		// The page is told to stop before the dialog appears; only the dialog's exit button
		// actually leaves.
		webView.loadUrl("javascript:jinkuaiStopH5()");
		showConfirmDialog("确认退出游戏吗?", "取消", "退出", null,
				new ExitClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.loadUrl("javascript:jinkuaiStopH5()");
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	/**
	 * Lets the listeners reach the Activity's default back handling, bypassing the confirming
	 * override above.
	 */
	void superOnBackPressed() {
		super.onBackPressed();
	}
}
