/*
 * Tests FamiFriendInvitateFromContactsActivity, reached from the friends tab. contacts seeds the
 * phone book, and openContacts opens the screen and idles 1000 ms for it to load. One test chooses
 * contacts and circles, then checks the stored circles, users and contacts. The other checks that
 * an empty phone book shows the hint and that the invite button starts nothing. names reads only
 * the visible text_space and text_name views.
 */
package com.renvador.app.famishare.activity.friends;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.fragment.FamiFriendsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Inviting phone contacts into circles from the friends tab. */
@RunWith(RobolectricTestRunner.class)
public class InviteContactsTest {
	String me = user("王明"), li = user("李华");
	String home = circle(me, "王家", li);

	FamiFriendInvitateFromContactsActivity openContacts() {
		MainActivity main = main(me);
		tab(main, R.id.rlayout_main_friends, FamiFriendsFragment.class).getView().findViewById(R.id.rlayout_contancts).performClick();
		FamiFriendInvitateFromContactsActivity contacts = next(main, FamiFriendInvitateFromContactsActivity.class);
		StartApp.idle(1000);
		return contacts;
	}

	@Test
	public void invitesTwoContactsIntoChosenCircles() {
		String mum = mobile(), zhang = mobile();
		// Four contacts: one with a +86 prefix, li who is already a member, and the short number
		// 110, which does not appear in the list at all.
		contacts("妈妈", "+86 " + mum, "张三", zhang, "李华", mobiles.get(li), "短号", "110");
		FamiFriendInvitateFromContactsActivity contacts = openContacts();
		// The recommended 妈妈 comes first and is chosen already; 李华 is a member and is left out.
		assertEquals("[推荐亲友, 妈妈, M, 妈妈, Z, 张三]", names(contacts.listView).toString());
		// One more click brings the choice to two contacts, as the circle sizes below show.
		contacts.listView.performItemClick(null, 2, 0);
		contacts.findViewById(R.id.rlayout_invitate).performClick();
		FamiCircleSelectActivity pick = next(contacts, FamiCircleSelectActivity.class);
		pick.findViewById(R.id.rlayout_invitate).performClick();
		// Nothing chosen yet: the picker stays.
		assertTrue(!pick.isFinishing());
		// 王家, and the option to create a circle for them.
		((ListView) pick.findViewById(R.id.list)).performItemClick(null, 0, 0);
		((ListView) pick.findViewById(R.id.list)).performItemClick(null, 1, 0);
		pick.findViewById(R.id.rlayout_invitate).performClick();
		back(contacts, pick);
		// 王家 grows from 2 members to 4. The created circle holds me and the two invitees, which
		// makes 3.
		assertEquals(4, circlesOf(me).get("王家").getAsJsonArray("uid_list").size());
		assertEquals(3, circlesOf(me).get("王明的亲友圈2").getAsJsonArray("uid_list").size());
		assertTrue(server().list("users").toString().contains(zhang));
		// Inviting stores both a user record and a contacts record for zhang.
		assertTrue(server().list("contacts").toString().contains(zhang));
	}

	@Test
	public void withoutContactsTheListShowsTheHint() {
		contacts();
		FamiFriendInvitateFromContactsActivity contacts = openContacts();
		// With no contacts, shownMembers is empty and the list's only text is the hint. Tapping
		// invite then starts no activity.
		assertEquals(0, contacts.shownMembers.size());
		assertEquals("[未获得通讯录权限，点此查看如何开启]", StartApp.texts(contacts.listView).toString());
		contacts.findViewById(R.id.rlayout_invitate).performClick();
		assertEquals(null, org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity());
	}

	/**
	 * Walks only the list's current child views, so only rows that have been laid out are read.
	 * For each row it adds text_space and then text_name, each only when present and visible.
	 */
	static java.util.List<String> names(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			for (int id : new int[] {R.id.text_space, R.id.text_name}) {
				View v = row.findViewById(id);
				if (v != null && v.getVisibility() == View.VISIBLE) {
					out.add(((android.widget.TextView) v).getText().toString());
				}
			}
		}
		return out;
	}
}
