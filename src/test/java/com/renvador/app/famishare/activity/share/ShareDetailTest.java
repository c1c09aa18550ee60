package com.renvador.app.famishare.activity.share;

import static com.renvador.app.famishare.activity.share.ShareTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.service.FamiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J24: a share's detail with another member's comment and like; commenting and deleting from it. */
@RunWith(RobolectricTestRunner.class)
public class ShareDetailTest {

	@Test
	public void showsOthersCommentAndLikeAndSendsAComment() throws Exception {
		login();
		String mid = share(me, "Beach day");
		call(other, "message/add_message_comment", "mid", mid, "content", "Lovely!");
		call(other, "message/add_message_like", "mid", mid);
		FamiShareDetailActivity detail = detail(mid, me, "Lovely!");
		assertTrue(shows(detail, "Dad"));

		EditText box = (EditText) detail.findViewById(R.id.comment_et);
		box.setText("Thanks");
		shadowOf(detail).setCurrentFocus(box);
		detail.findViewById(R.id.comment_btn).performClick();
		assertTrue(waitFor(() -> shows(detail, "Thanks")));
		Robolectric.buildService(FamiService.class).create();
		assertTrue(waitFor(() -> commentsOf(mid).contains("Thanks")));
	}

	@Test
	public void deletingOwnShareQueuesTheDelete() throws Exception {
		login();
		String mid = share(me, "Old news");
		FamiShareDetailActivity detail = detail(mid, me, "Old news");
		detail.showDeleteDialog(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		assertTrue(detail.isFinishing());
		assertEquals("del", shadowOf(detail).getResultIntent().getStringExtra("action"));
		Robolectric.buildService(FamiService.class).create();
		assertTrue(waitFor(() -> "1".equals(stored(mid).get("is_del").getAsString())));
	}

	@Test
	public void aShareDeletedElsewhereClosesTheDetail() throws Exception {
		login();
		String mid = share(other, "Gone soon");
		detail(mid, other, "Gone soon").finish();
		call(other, "message/del_message", "mid", mid);
		Activity again = detail(mid, other, "Gone soon");
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && StartApp.texts(
				ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享已删除无法查看")));
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		assertTrue(again.isFinishing());
	}

	static JsonObject stored(String mid) {
		for (JsonObject s : server.list("shares")) {
			if (mid.equals(s.get("mid").getAsString())) {
				return s;
			}
		}
		return null;
	}

	static String commentsOf(String mid) {
		return String.valueOf(stored(mid).get("comments"));
	}
}
