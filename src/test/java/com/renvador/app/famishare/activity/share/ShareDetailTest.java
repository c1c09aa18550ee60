/*
 * Robolectric tests of the share detail screen. The detail helper builds the screen with the mid
 * and mUid extras, the way the feed opens it, and MemberAndVisitorsTest reuses it. Comments, likes
 * and deletions are made with call before the screen opens, so its first load sees them. Anything
 * the screen writes goes through a task queue, and the server is checked only after
 * StartApp.runServices has drained that queue.
 */
package com.renvador.app.famishare.activity.share;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A share's detail with another member's comment and like; commenting and deleting from it. */
@RunWith(RobolectricTestRunner.class)
public class ShareDetailTest {
	String me = user("Mum"), other = user("Dad"), fid = circle(me, "Home", other);

	@Before
	public void login() {
		main(me);
	}

	/** Opens the detail screen of a share of uid, as the feed does, and waits until it shows text. */
	static FamiShareDetailActivity detail(String mid, String uid, String text) {
		FamiShareDetailActivity detail = Robolectric.buildActivity(FamiShareDetailActivity.class,
				new Intent().putExtra("mid", mid).putExtra("mUid", uid)).setup().get();
		// The result of waitFor is not asserted, so a caller that depends on the text must check
		// it again.
		waitFor(() -> shows(detail, text));
		return detail;
	}

	@Test
	public void showsOthersCommentAndLikeAndSendsAComment() {
		String mid = post(me, "Beach day");
		call(other, "message/add_message_comment", "mid", mid, "content", "Lovely!");
		call(other, "message/add_message_like", "mid", mid);
		FamiShareDetailActivity detail = detail(mid, me, "Lovely!");
		assertTrue(shows(detail, "Dad"));

		EditText box = (EditText) detail.findViewById(R.id.comment_et);
		box.setText("Thanks");
		shadowOf(detail).setCurrentFocus(box);
		detail.findViewById(R.id.comment_btn).performClick();
		assertTrue(waitFor(() -> shows(detail, "Thanks")));
		// The new comment appears on screen at once, but the server gets it only when the queued
		// services run, so the stored check comes after runServices.
		StartApp.runServices();
		assertTrue(waitFor(() -> String.valueOf(stored("shares", "mid", mid).get("comments")).contains("Thanks")));
	}

	@Test
	public void deletingOwnShareQueuesTheDelete() {
		String mid = post(me, "Old news");
		FamiShareDetailActivity detail = detail(mid, me, "Old news");
		// The delete dialog is opened directly with index 0. Confirming it finishes the screen
		// with action del in its result, and the server shows is_del as 1 only after the queue has
		// run.
		detail.showDeleteDialog(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		assertTrue(detail.isFinishing());
		assertEquals("del", shadowOf(detail).getResultIntent().getStringExtra("action"));
		StartApp.runServices();
		assertTrue(waitFor(() -> "1".equals(stored("shares", "mid", mid).get("is_del").getAsString())));
	}

	@Test
	public void aShareDeletedElsewhereClosesTheDetail() {
		String mid = post(other, "Gone soon");
		// The first visit is closed before the share is deleted, so the second visit loads a share
		// the server no longer has; confirming the dialog that follows must close the screen.
		detail(mid, other, "Gone soon").finish();
		call(other, "message/del_message", "mid", mid);
		Activity again = detail(mid, other, "Gone soon");
		assertTrue(waitFor(() -> dialogShows("分享已删除无法查看")));
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		assertTrue(again.isFinishing());
	}
}
