/*
 * Checks FeedbackActivity from an empty submit to a sent report. The text is capped at 240
 * characters, with a counter of what is left. Photos come back from the picker as a result, one is
 * removed by broadcast, and the rest is uploaded before the feedback record is stored. The
 * activity finishes once the report is sent.
 */
package com.renvador.app.famishare.activity.setting;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Feedback text (240 characters at most) with photos picked, one removed, the rest uploaded first. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void sendsTextWithThePhotosLeft() throws Exception {
		signIn(user("Cat"));
		FeedbackActivity feed = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Submitting with no text only shows a toast.
		feed.findViewById(R.id.sub_btn).performClick();
		assertEquals("请输入反馈内容", toast());

		EditText edit = (EditText) feed.findViewById(R.id.edit);
		// A 250-character string: new char[250] holds only '\0', which replace turns into 'x'.
		edit.setText(new String(new char[250]).replace('\0', 'x'));
		// The field keeps 240 of the 250 characters.
		assertEquals(240, edit.getText().length());
		// The counter shows how many characters are left, and at the cap that is 0.
		assertEquals("0", ((TextView) feed.findViewById(R.id.text_num)).getText().toString());
		edit.setText("The album is slow");

		((android.widget.GridView) feed.findViewById(R.id.photo_create_grid)).performItemClick(null, 0, 0);
		// The picker's result is delivered by hand with request code 1 and two generated images.
		shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivity(), 1,
				new Intent().putExtra("ret_photo_list", new String[] {image("a", 8, 8), image("b", 8, 8)}));
		// The removal arrives as a broadcast naming position 0, so photo "a" is dropped.
		feed.sendBroadcast(new Intent("com.renvador.app.famishare.del_selected_photo").putExtra("pos", 0));
		StartApp.idle(300);
		// Only "b" is left.
		assertEquals(1, feed.photoAdapter.getPathCount());

		feed.findViewById(R.id.sub_btn).performClick();
		StartApp.idle(3000);
		List<JsonObject> sent = server().list("feedback");
		JsonObject last = sent.get(sent.size() - 1);
		assertEquals("The album is slow", last.get("content").getAsString());
		// photo_list is stored as a JSON string, so it is parsed before it can be counted.
		com.google.gson.JsonArray photos = com.google.gson.JsonParser.parseString(last.get("photo_list").getAsString()).getAsJsonArray();
		assertEquals(1, photos.size());
		// The pic path in the report must point to an object the server actually stored.
		assertTrue(server().stored(photos.get(0).getAsJsonObject().get("pic").getAsString()) != null);
		assertTrue(feed.isFinishing());
	}
}
