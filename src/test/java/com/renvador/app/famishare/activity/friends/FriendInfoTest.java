package com.renvador.app.famishare.activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J37: a friend's page from the friends tab: photos, same circles, remark, adding the friend to circles. */
@RunWith(RobolectricTestRunner.class)
public class FriendInfoTest {
	Friends s = new Friends();
	String me = s.user("王明"), li = s.user("李华");
	String home = s.circle(me, "王家", li);
	ListView friends;

	/** Logs me in and opens li's page from the friends tab. */
	FamiUserInfoActivity openLi() {
		Activity main = s.login(me);
		friends = (ListView) Friends.friendsTab(main).findViewById(R.id.list);
		friends.performItemClick(null, 1, 0);
		return Friends.next(main, FamiUserInfoActivity.class);
	}

	@Test
	public void friendPageShowsPhotosSameCirclesAndTakesARemark() {
		s.call(li, "message/pub_message", "content", "hi", "fid_list", "[" + home + "]", "photo_list", "[{\"pic\":\"photo/a.jpg\"}]");
		FamiUserInfoActivity info = openLi();
		assertEquals(View.VISIBLE, info.findViewById(R.id.img_p1).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.img_p2).getVisibility());
		assertEquals("[王家]", StartApp.texts(info.findViewById(R.id.list)).toString());

		info.findViewById(R.id.text_remark).performClick();
		FamiUserRemarkActivity remark = Friends.next(info, FamiUserRemarkActivity.class);
		((EditText) remark.findViewById(R.id.edit)).setText("老李");
		remark.findViewById(R.id.sub_btn).performClick();
		Friends.back(info, remark);
		assertEquals("老李", ((android.widget.TextView) info.findViewById(R.id.text_name)).getText().toString());
		assertEquals("[{\"uid\":\"" + li + "\",\"remark\":\"老李\"}]", s.call(me, "friends/get_member_remark").get("data").toString());
		assertTrue(StartApp.texts(friends).toString(), StartApp.texts(friends).contains("老李"));
	}
}
