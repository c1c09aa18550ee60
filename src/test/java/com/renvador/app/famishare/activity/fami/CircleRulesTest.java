/*
 * Tests the server-side rules behind the circle screens, each against a fresh owner ann, member
 * bob and circle fid. settings goes from MainActivity through the detail screen's manager entry to
 * FamiSettingsActivity. The tests change server state with call, sometimes while a screen is still
 * open, and check both what the screen shows and the stored circle.
 */
package com.renvador.app.famishare.activity.fami;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The circle rules the screens rest on: who may invite, when the owner may quit, whom the circle may go to. */
@RunWith(RobolectricTestRunner.class)
public class CircleRulesTest {
	String ann = user("安娜"), bob = user("鲍勃");
	String fid = circle(ann, "安家", bob);

	/**
	 * Only usable with the owner's MainActivity, because the manager entry is hidden from other
	 * members, as CircleDetailTest checks.
	 */
	FamiSettingsActivity settings(MainActivity main) {
		FamilyDetailActivity d = openCircle(main, "安家");
		click(d.recyclerView.findViewById(R.id.rlayout_manager));
		return next(d, FamiSettingsActivity.class);
	}

	@Test
	public void memberWhoIsNotTheOwnerInvitesContactsOnlyWhenAllowed() {
		call(ann, "family/set_allow_invite", "fid", fid, "is_allow", "0");
		FamilyDetailActivity d = openCircle(main(bob), "安家");
		click(d.recyclerView.findViewById(R.id.llayout_invitate_contacts));
		assertEquals("管理员不允许其他人邀请亲友", toast());
		// With invites off, a member's tap shows the refusal toast and starts nothing.
		assertNull(shadowOf(d).getNextStartedActivity());

		call(ann, "family/set_allow_invite", "fid", fid, "is_allow", "1");
		// sendRefreshCircles and a 1500 ms idle bring the new allow flag into the screen that is
		// already open before the second tap.
		d.sendRefreshCircles();
		StartApp.idle(1500);
		String zhang = mobile();
		// contacts takes pairs of name and number. zhang is stored with a +86 prefix, yet the
		// invite list shows the number without it.
		contacts("张三", "+86 " + zhang, "安娜", mobiles.get(ann));
		click(d.recyclerView.findViewById(R.id.llayout_invitate_contacts));
		FamiDetailInvitateContactsActivity invite = next(d, FamiDetailInvitateContactsActivity.class);
		// 安娜 is in the circle already.
		assertEquals("[张三, 张三, " + zhang + "]", StartApp.texts(invite.contactListView).toString());
		invite.contactListView.performItemClick(null, 0, 0);
		click(invite.logBar.subBtn);
		assertTrue(invite.isFinishing());
		// Inviting one contact makes three members and creates a user record for that number.
		assertEquals(3, stored("circles", "fid", fid).getAsJsonArray("uid_list").size());
		assertTrue(server().list("users").toString().contains(zhang));
	}

	@Test
	public void ownerQuitsOnlyAsTheLastMember() {
		MainActivity main = main(ann);
		FamiSettingsActivity set = settings(main);
		click(set.findViewById(R.id.text_del));
		// In this dialog text_cancel is the button that goes ahead. With bob still in the circle,
		// the owner gets the hand-over toast and the screen stays open.
		dialog(R.id.text_cancel);
		assertEquals("请先将亲友圈转让给其他成员", toast());
		assertFalse(set.isFinishing());

		call(bob, "family/exit_family", "fid", fid);
		click(set.findViewById(R.id.text_del));
		dialog(R.id.text_cancel);
		assertTrue(set.isFinishing());
		// Once bob has left, the owner is the last member, and quitting deletes the circle record,
		// so stored returns null.
		assertNull(stored("circles", "fid", fid));
		assertEquals(-1, row(circles(main), "安家"));
	}

	@Test
	public void circleGoesOnlyToSomeoneInIt() {
		FamiSettingsActivity set = settings(main(ann));
		click(set.findViewById(R.id.rlayout_manager));
		FamiMembersActivity pick = next(set, FamiMembersActivity.class);
		// 鲍勃 leaves while the picker still lists him.
		call(bob, "family/exit_family", "fid", fid);
		// bob is still listed in the picker even though he has left. Picking him does not hand the
		// circle over, so its uid stays ann.
		pick.memberListView.performItemClick(null, row(pick.memberListView, "鲍勃"), 0);
		back(set, pick);
		assertEquals(ann, stored("circles", "fid", fid).get("uid").getAsString());
	}
}
