package com.renvador.app.famishare.activity.game;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game page from assets, the rank list from the stand-in (best first), scores stored there, the share. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void showsTheRankAndStoresScores() {
		// The two other members log scores of 20 and 50 before the game opens, so the rank list
		// has a known order and known scores to pass.
		String uid = user("Gus"), hal = user("Hal"), ivy = user("Ivy");
		signIn(uid);
		circle(uid, "Home", hal, ivy);
		call(ivy, "assist/insert_jinkuai_log", "temp_score", "20");
		call(hal, "assist/insert_jinkuai_log", "temp_score", "50");

		FamiGameActivity game = Robolectric.buildActivity(FamiGameActivity.class).setup().get();
		assertEquals("file:///android_asset/dajinkuai/index.html", shadowOf(game.webView).getLastLoadedUrl());
		GameWebViewClient page = (GameWebViewClient) shadowOf(game.webView).getWebViewClient();
		// This is the page's ready signal. It makes the client fetch the circle's ranks and push
		// them into the page.
		page.shouldOverrideUrlLoading(game.webView, "famishare://LoadingReady");
		StartApp.idle(1500);
		String ranks = shadowOf(game.webView).getLastLoadedUrl();
		// Ranks come best first, so the member with 50 must appear before the member with 20.
		assertTrue(ranks, ranks.startsWith("javascript:setJinkuaiRankList_new('[") && ranks.indexOf("Hal") < ranks.indexOf("Ivy"));

		// Only the third field after the uid, 10 here, is checked: it becomes the stored
		// temp_score.
		page.shouldOverrideUrlLoading(game.webView, "famishare://insertJinkuaiLog&" + uid + "&1&10&1000&31000&30000&1");
		StartApp.idle(1000);
		page.shouldOverrideUrlLoading(game.webView, "famishare://insertJinkuaiLog&" + uid + "&1&30&40000&70000&30000&1");
		StartApp.idle(1500);
		List<JsonObject> logs = server().list("jinkuai");
		// The last two jinkuai records are the two logs just sent, in the order they were sent.
		JsonObject below = logs.get(logs.size() - 2), above = logs.get(logs.size() - 1);
		// A score of 10 is below both 20 and 50, so it is stored with ranking 0 and an empty
		// surpass list.
		assertEquals("10|0|", below.get("temp_score").getAsString() + "|" + below.get("ranking").getAsString() + "|" + below.get("surpass_list").getAsString());
		// A score of 30 lies between 50 and 20, so it gets ranking 2 and surpasses only the member
		// who scored 20.
		assertEquals("30|2|Ivy", above.get("temp_score").getAsString() + "|" + above.get("ranking").getAsString() + "|" + above.get("surpass_list").getAsString());

		page.shouldOverrideUrlLoading(game.webView, "famishare://forwardsH5");
		assertTrue(shadowOf(game).getNextStartedActivity().getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
		// Back press does not just close the screen: it first tells the page to stop through
		// jinkuaiStopH5.
		game.onBackPressed();
		assertEquals("javascript:jinkuaiStopH5()", shadowOf(game.webView).getLastLoadedUrl());
	}
}
