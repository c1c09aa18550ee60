/*
 * Checks FamiSystemMessageActivity against messages stored in FamiCacheDao for the signed-in uid.
 * With no messages it shows the empty view. After two messages are inserted directly, a new
 * instance lists both. The change message leads to FamilyDetailActivity with its fid, and
 * confirming the clear removes every stored message and closes the screen.
 */
package com.renvador.app.famishare.activity.setting;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.fami.FamilyDetailActivity;
import com.renvador.app.util.FamiCacheDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** System messages kept by the push dispatcher: the rows, a link to the circle, clear all. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

	@Test
	public void listsLinksAndClearsSystemMessages() throws Exception {
		// signIn gives back the uid, which is the key the messages are stored under.
		String uid = signIn(user("Dan"));
		FamiSystemMessageActivity empty = Robolectric.buildActivity(FamiSystemMessageActivity.class).setup().get();
		// The empty view shows because nothing has been stored yet for this uid.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.rlayout_empty).getVisibility());

		FamiCacheDao dao = FamiCacheDao.getInstance(empty);
		// A family-info change with a fid in its data. Only this kind of message carries a link in
		// this test.
		dao.insertMsg(new JSONObject("{\"model\":\"change_family_info\",\"timestamp\":200,\"data\":{\"content\":\"Home was renamed\",\"fid\":\"7\"}}"), uid, "system_msg", "system_msg");
		dao.insertMsg(new JSONObject("{\"model\":\"exit_family\",\"timestamp\":100,\"data\":{\"content\":\"Bob left Home\"}}"), uid, "system_msg", "system_msg");
		// A new instance is built so that its list includes the two messages just inserted.
		FamiSystemMessageActivity messages = Robolectric.buildActivity(FamiSystemMessageActivity.class).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// row finds the position by the message text, so the check does not depend on list order.
		View row = list.getAdapter().getView(row(list, "Home was renamed"), null, list);
		// A change_family_info row carries its own label besides the content.
		assertTrue(StartApp.texts(row).contains("管理员修改亲友圈资料"));
		row.findViewById(R.id.text_action).performClick();
		Intent open = shadowOf(messages).getNextStartedActivity();
		assertEquals(FamilyDetailActivity.class.getName(), open.getComponent().getClassName());
		// The fid passed on is the one from the message data.
		assertEquals("7", open.getStringExtra("fid"));

		messages.findViewById(R.id.sub_btn).performClick();
		// In this dialog the button with id text_cancel is the one that goes on to clear the
		// messages.
		dialog(R.id.text_cancel);
		assertEquals("系统消息已清空", toast());
		assertTrue(messages.isFinishing());
		// The clear emptied the stored messages as well as the screen.
		assertEquals(0, dao.querySystemMsgs(uid).getCount());
	}
}
