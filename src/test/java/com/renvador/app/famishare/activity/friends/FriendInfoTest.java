/*
 * Tests FamiUserInfoActivity and the screens it opens. me owns a circle, home, that li belongs to.
 * openLi logs me in, opens the friends tab and clicks row 1, and keeps that list in friends so
 * that later checks can read the tab again. The tests cover remarks, the circle picker for adding
 * li to circles with and without room for a new circle, and editing the profile of an invitee who
 * has not joined. After each flow the server store is checked.
 */
package com.renvador.app.famishare.activity.friends;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.fragment.FamiFriendsFragment;
import com.renvador.app.famishare.activity.user.ChangeUNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend's page from the friends tab: photos, same circles, remark, adding the friend to circles. */
@RunWith(RobolectricTestRunner.class)
public class FriendInfoTest {
	String me = user("王明"), li = user("李华");
	String home = circle(me, "王家", li);
	/**
	 * Set by openLi, and null until it has run.
	 */
	ListView friends;

	/** Logs me in and opens li's page from the friends tab. */
	FamiUserInfoActivity openLi() {
		MainActivity main = main(me);
		friends = (ListView) tab(main, R.id.rlayout_main_friends, FamiFriendsFragment.class).getView().findViewById(R.id.list);
		// Row 1 of the friends list holds li in this setup.
		friends.performItemClick(null, 1, 0);
		return next(main, FamiUserInfoActivity.class);
	}

	@Test
	public void friendPageShowsPhotosSameCirclesAndTakesARemark() {
		// li posts one photo to home through the message API, so li's page shows a single
		// thumbnail: img_p1 is visible and img_p2 is gone.
		call(li, "message/pub_message", "content", "hi", "fid_list", "[" + home + "]", "photo_list", "[{\"pic\":\"photo/a.jpg\"}]");
		FamiUserInfoActivity info = openLi();
		assertEquals(View.VISIBLE, info.findViewById(R.id.img_p1).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.img_p2).getVisibility());
		assertEquals("[王家]", StartApp.texts(info.findViewById(R.id.list)).toString());

		info.findViewById(R.id.text_remark).performClick();
		FamiUserRemarkActivity remark = next(info, FamiUserRemarkActivity.class);
		((EditText) remark.findViewById(R.id.edit)).setText("老李");
		remark.findViewById(R.id.sub_btn).performClick();
		back(info, remark);
		assertEquals("老李", ((TextView) info.findViewById(R.id.text_name)).getText().toString());
		// The remark is saved on me's side, keyed by li's uid. get_member_remark returns exactly
		// that one entry.
		assertEquals("[{\"uid\":\"" + li + "\",\"remark\":\"老李\"}]", call(me, "friends/get_member_remark").toString());
		// friends is the tab list that openLi kept, and it now shows the remark.
		assertTrue(StartApp.texts(friends).toString(), StartApp.texts(friends).contains("老李"));
	}

	/** The circles the picker offers, in order. */
	static String names(FamiCircleSelectOrNewActivity pick) {
		StringBuilder b = new StringBuilder();
		for (com.renvador.app.bean.FamiCircle c : pick.shownCircles) {
			b.append(b.length() > 0 ? "," : "").append(c.getName());
		}
		return b.toString();
	}

	@Test
	public void withNoOtherCircleTheFriendGoesIntoANewOne() {
		FamiUserInfoActivity info = openLi();
		info.findViewById(R.id.text_addcircle).performClick();
		FamiCircleSelectOrNewActivity pick = next(info, FamiCircleSelectOrNewActivity.class);
		// With one own circle, the picker offers that circle followed by the create entry. Row 1
		// then picks the create entry.
		assertEquals("王家,创建新亲友圈", names(pick));
		((ListView) pick.findViewById(R.id.list)).performItemClick(null, 1, 0);
		FamiFriendInvitateCreateCircleActivity name = next(pick, FamiFriendInvitateCreateCircleActivity.class);
		assertEquals("王明的亲友圈2", ((EditText) name.findViewById(R.id.edit)).getText().toString());
		name.findViewById(R.id.rlayout_sure).performClick();
		back(pick, name);
		assertTrue(pick.isFinishing());
		// circlesOf(li) maps circle names to stored records, so the new circle is looked up by the
		// prefilled name it was given.
		assertTrue(circlesOf(li).containsKey("王明的亲友圈2"));
	}

	@Test
	public void atTheCircleLimitOnlyExistingCirclesAreOffered() {
		String own = "";
		// Nine more circles, from 圈2 to 圈10, bring me to ten. own keeps their names in creation
		// order, each followed by a comma, so appending 王家 gives the expected picker string.
		for (int i = 2; i <= 10; i++) {
			circle(me, "圈" + i);
			own += "圈" + i + ",";
		}
		FamiUserInfoActivity info = openLi();
		info.findViewById(R.id.text_addcircle).performClick();
		FamiCircleSelectOrNewActivity pick = next(info, FamiCircleSelectOrNewActivity.class);
		// Ten own circles reach the stand-in's limit: no create option; the circle li is in comes last.
		assertEquals(own + "王家", names(pick));
		// Nothing is selected yet, so the confirm button is disabled.
		assertTrue(!pick.logBar.subBtn.isEnabled());
		((ListView) pick.findViewById(R.id.list)).performItemClick(null, 2, 0);
		assertEquals("确定(1)", pick.logBar.subBtn.getText().toString());
		pick.logBar.subBtn.performClick();
		back(info, pick);
		// li ends up in exactly home and 圈4.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("王家", "圈4")), circlesOf(li).keySet());
	}

	@Test
	public void aClearedRemarkIsNotSaved() {
		// The remark is set through the API first, so both the page and the editor start with it.
		call(me, "friends/update_member_remark", "view_uid", li, "remark", "老李");
		FamiUserInfoActivity info = openLi();
		assertEquals("老李", ((TextView) info.findViewById(R.id.text_name)).getText().toString());
		info.findViewById(R.id.text_remark).performClick();
		FamiUserRemarkActivity remark = next(info, FamiUserRemarkActivity.class);
		assertEquals("老李", ((EditText) remark.findViewById(R.id.edit)).getText().toString());
		remark.findViewById(R.id.text_clear).performClick();
		// After clearing, submit is disabled. The editor action that follows does not close the
		// screen, and the stored remark stays.
		assertTrue(!remark.findViewById(R.id.sub_btn).isEnabled());
		((EditText) remark.findViewById(R.id.edit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
		assertTrue(!remark.isFinishing());
		assertTrue(call(me, "friends/get_member_remark").toString().contains("老李"));
	}

	@Test
	public void theOwnerCompletesTheProfileOfAnInviteeWhoHasNotJoined() {
		String mobile = mobile();
		// addmembers_to_family with a mobile and a nickname creates a member who has not joined.
		// That member is row 2 in the friends tab.
		call(me, "family/addmembers_to_family", "fid_list", "[" + home + "]", "user_list",
				"[{\"mobile\":\"" + mobile + "\",\"nickname\":\"小妹\"}]");
		MainActivity main = main(me);
		((ListView) tab(main, R.id.rlayout_main_friends, FamiFriendsFragment.class).getView().findViewById(R.id.list)).performItemClick(null, 2, 0);
		FamiUserInfoActivity info = next(main, FamiUserInfoActivity.class);
		// rlayout_ring is shown for this member and leads to the profile editor.
		assertEquals(View.VISIBLE, info.findViewById(R.id.rlayout_ring).getVisibility());
		info.findViewById(R.id.rlayout_ring).performClick();
		FamiMemberChangeInfo change = next(info, FamiMemberChangeInfo.class);
		change.findViewById(R.id.text_name).performClick();
		ChangeUNameActivity name = next(change, ChangeUNameActivity.class);
		((EditText) name.findViewById(R.id.edit)).setText("李小妹");
		name.findViewById(R.id.sub_btn).performClick();
		back(change, name);
		change.findViewById(R.id.text_password).performClick();
		ChangeMemberPwd pwd = next(change, ChangeMemberPwd.class);
		((EditText) pwd.findViewById(R.id.edit)).setText("abc");
		pwd.findViewById(R.id.sub_btn).performClick();
		// The three-character password keeps the screen open, while the eight-character one below
		// is accepted.
		assertTrue(!pwd.isFinishing());
		((EditText) pwd.findViewById(R.id.edit)).setText("abc12345");
		pwd.findViewById(R.id.sub_btn).performClick();
		back(change, pwd);
		change.findViewById(R.id.rlayout_save).performClick();
		StartApp.idle(1000);
		assertTrue(change.isFinishing());
		// The stored user is matched as JSON text with mobile, password and nickname in this
		// order, so a different field order in the record would fail the check.
		assertTrue(server().list("users").toString().contains("\"mobile\":\"" + mobile + "\",\"password\":\"abc12345\",\"nickname\":\"李小妹\""));
	}
}
