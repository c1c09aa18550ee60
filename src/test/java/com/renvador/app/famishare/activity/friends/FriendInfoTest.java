package com.renvador.app.famishare.activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.user.ChangeUNameActivity;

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
		assertEquals("老李", ((TextView) info.findViewById(R.id.text_name)).getText().toString());
		assertEquals("[{\"uid\":\"" + li + "\",\"remark\":\"老李\"}]", s.call(me, "friends/get_member_remark").get("data").toString());
		assertTrue(StartApp.texts(friends).toString(), StartApp.texts(friends).contains("老李"));
	}

	/** The circles the picker offers, in order. */
	static String names(FamiCircleSelectOrNewActivity pick) {
		StringBuilder b = new StringBuilder();
		for (com.renvador.app.bean.FamiCircle c : pick.circles3) {
			b.append(b.length() > 0 ? "," : "").append(c.getName());
		}
		return b.toString();
	}

	@Test
	public void withNoOtherCircleTheFriendGoesIntoANewOne() {
		FamiUserInfoActivity info = openLi();
		info.findViewById(R.id.text_addcircle).performClick();
		FamiCircleSelectOrNewActivity pick = Friends.next(info, FamiCircleSelectOrNewActivity.class);
		assertEquals("王家,创建新亲友圈", names(pick));
		((ListView) pick.findViewById(R.id.list)).performItemClick(null, 1, 0);
		FamiFriendInvitateCreateCircleActivity name = Friends.next(pick, FamiFriendInvitateCreateCircleActivity.class);
		assertEquals("王明的亲友圈2", ((EditText) name.findViewById(R.id.edit)).getText().toString());
		name.findViewById(R.id.rlayout_sure).performClick();
		Friends.back(pick, name);
		assertTrue(pick.isFinishing());
		assertTrue(s.circlesOf(li).containsKey("王明的亲友圈2"));
	}

	@Test
	public void atTheCircleLimitOnlyExistingCirclesAreOffered() {
		for (int i = 2; i <= 5; i++) {
			s.circle(me, "圈" + i);
		}
		FamiUserInfoActivity info = openLi();
		info.findViewById(R.id.text_addcircle).performClick();
		FamiCircleSelectOrNewActivity pick = Friends.next(info, FamiCircleSelectOrNewActivity.class);
		// Five own circles reach the limit: no create option; the circle li is in comes last.
		assertEquals("圈2,圈3,圈4,圈5,王家", names(pick));
		assertTrue(!pick.logBar.subBtn.isEnabled());
		((ListView) pick.findViewById(R.id.list)).performItemClick(null, 2, 0);
		assertEquals("确定(1)", pick.logBar.subBtn.getText().toString());
		pick.logBar.subBtn.performClick();
		Friends.back(info, pick);
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("王家", "圈4")), s.circlesOf(li).keySet());
	}

	@Test
	public void aClearedRemarkIsNotSaved() {
		s.call(me, "friends/update_member_remark", "view_uid", li, "remark", "老李");
		FamiUserInfoActivity info = openLi();
		assertEquals("老李", ((TextView) info.findViewById(R.id.text_name)).getText().toString());
		info.findViewById(R.id.text_remark).performClick();
		FamiUserRemarkActivity remark = Friends.next(info, FamiUserRemarkActivity.class);
		assertEquals("老李", ((EditText) remark.findViewById(R.id.edit)).getText().toString());
		remark.findViewById(R.id.text_clear).performClick();
		assertTrue(!remark.findViewById(R.id.sub_btn).isEnabled());
		((EditText) remark.findViewById(R.id.edit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
		assertTrue(!remark.isFinishing());
		assertTrue(s.call(me, "friends/get_member_remark").get("data").toString().contains("老李"));
	}

	@Test
	public void theOwnerCompletesTheProfileOfAnInviteeWhoHasNotJoined() {
		String mobile = Friends.mobile();
		s.call(me, "family/addmembers_to_family", "fid_list", "[" + home + "]", "user_list",
				"[{\"mobile\":\"" + mobile + "\",\"nickname\":\"小妹\"}]");
		Activity main = s.login(me);
		((ListView) Friends.friendsTab(main).findViewById(R.id.list)).performItemClick(null, 2, 0);
		FamiUserInfoActivity info = Friends.next(main, FamiUserInfoActivity.class);
		assertEquals(View.VISIBLE, info.findViewById(R.id.rlayout_ring).getVisibility());
		info.findViewById(R.id.rlayout_ring).performClick();
		FamiMemberChangeInfo change = Friends.next(info, FamiMemberChangeInfo.class);
		change.findViewById(R.id.text_name).performClick();
		ChangeUNameActivity name = Friends.next(change, ChangeUNameActivity.class);
		((EditText) name.findViewById(R.id.edit)).setText("李小妹");
		name.findViewById(R.id.sub_btn).performClick();
		Friends.back(change, name);
		change.findViewById(R.id.text_password).performClick();
		ChangeMemberPwd pwd = Friends.next(change, ChangeMemberPwd.class);
		((EditText) pwd.findViewById(R.id.edit)).setText("abc");
		pwd.findViewById(R.id.sub_btn).performClick();
		assertTrue(!pwd.isFinishing());
		((EditText) pwd.findViewById(R.id.edit)).setText("abc12345");
		pwd.findViewById(R.id.sub_btn).performClick();
		Friends.back(change, pwd);
		change.findViewById(R.id.rlayout_save).performClick();
		StartApp.idle(1000);
		assertTrue(change.isFinishing());
		assertTrue(s.server.list("users").toString().contains("\"mobile\":\"" + mobile + "\",\"password\":\"abc12345\",\"nickname\":\"李小妹\""));
	}
}
