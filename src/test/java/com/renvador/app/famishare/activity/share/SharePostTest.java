package com.renvador.app.famishare.activity.share;

import static com.renvador.app.famishare.activity.share.ShareTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.fragment.FamiShareFragment;
import com.renvador.app.service.FamiService;
import com.renvador.app.util.ShareCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** J23: from the feed, pick photos in the gallery, write, post; the task queue sends it with its photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePostTest {

	@Test
	public void postTwoGalleryPhotosFromTheFeed() throws Exception {
		addImage("a", 400, 300);
		addImage("b", 300, 400);
		final FragmentActivity main = (FragmentActivity) login();
		Fragment feed = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			feed = f instanceof FamiShareFragment ? f : feed;
		}
		feed.getView().findViewById(R.id.sub_btn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		final FamiPhotoSelecterActivity picker = Robolectric.buildActivity(FamiPhotoSelecterActivity.class, pick.intent)
				.setup().windowFocusChanged(true).get();
		final GridView grid = (GridView) picker.findViewById(R.id.photoGridView);
		assertTrue(waitFor(() -> grid.getChildCount() == 3));
		grid.getChildAt(1).findViewById(R.id.selectIcoWrap).performClick();
		grid.getChildAt(2).findViewById(R.id.selectIcoWrap).performClick();
		StartApp_idle();
		picker.findViewById(R.id.doneTv).performClick();
		deliver(main, picker, pick.intent);

		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		final FamiSharePostActivity post = Robolectric.buildActivity(FamiSharePostActivity.class, open.intent).setup().get();
		assertEquals(2, post.photoAdapter.getPathCount());
		EditText text = (EditText) post.findViewById(R.id.content_et);
		shadowOf(post).setCurrentFocus(text);
		text.setText("Sunday picnic");
		assertTrue(waitFor(() -> !post.selectedFids.isEmpty()));
		post.findViewById(R.id.sub_btn).performClick();
		assertTrue(waitFor(post::isFinishing));
		deliver(main, post, open.intent);
		assertEquals("Sunday picnic", ShareCache.getShares().get(0).getContent());

		Robolectric.buildService(FamiService.class).create();
		assertTrue(waitFor(() -> share("Sunday picnic") != null && server.list("objects").size() >= 2));
		JsonObject stored = share("Sunday picnic");
		assertEquals(2, stored.getAsJsonArray("photo_list").size());
		for (int i = 0; i < 2; i++) {
			assertNotNull(server.stored(stored.getAsJsonArray("photo_list").get(i).getAsJsonObject().get("pic").getAsString()));
		}
	}

	static void StartApp_idle() {
		com.renvador.app.StartApp.idle(200);
	}

	static JsonObject share(String content) {
		for (JsonObject s : server.list("shares")) {
			if (content.equals(s.get("content").getAsString()) && me.equals(s.get("uid").getAsString())) {
				return s;
			}
		}
		return null;
	}
}
