package com.renvador.app.famishare.activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J38: inviting phone contacts into circles from the friends tab. */
@RunWith(RobolectricTestRunner.class)
public class InviteContactsTest {
	Friends s = new Friends();
	String me = s.user("王明"), li = s.user("李华");
	String home = s.circle(me, "王家", li);

	FamiFriendInvitateFromContactsActivity openContacts() {
		Activity main = s.login(me);
		Friends.friendsTab(main).findViewById(R.id.rlayout_contancts).performClick();
		FamiFriendInvitateFromContactsActivity contacts = Friends.next(main, FamiFriendInvitateFromContactsActivity.class);
		StartApp.idle(1000);
		return contacts;
	}

	@Test
	public void invitesTwoContactsIntoChosenCircles() {
		String mum = Friends.mobile(), zhang = Friends.mobile();
		PhoneBook.install("妈妈", "+86 " + mum, "张三", zhang, "李华", s.mobiles.get(li), "短号", "110");
		FamiFriendInvitateFromContactsActivity contacts = openContacts();
		// The recommended 妈妈 comes first and is chosen already; 李华 is a member and is left out.
		assertEquals("[推荐亲友, 妈妈, M, 妈妈, Z, 张三]", names(contacts.listView).toString());
		contacts.listView.performItemClick(null, 2, 0);
		contacts.findViewById(R.id.rlayout_invitate).performClick();
		FamiCircleSelectActivity pick = Friends.next(contacts, FamiCircleSelectActivity.class);
		pick.findViewById(R.id.rlayout_invitate).performClick();
		// Nothing chosen yet: the picker stays.
		assertTrue(!pick.isFinishing());
		// 王家, and the option to create a circle for them.
		((ListView) pick.findViewById(R.id.list)).performItemClick(null, 0, 0);
		((ListView) pick.findViewById(R.id.list)).performItemClick(null, 1, 0);
		pick.findViewById(R.id.rlayout_invitate).performClick();
		Friends.back(contacts, pick);
		assertEquals(4, s.circlesOf(me).get("王家").getAsJsonArray("uid_list").size());
		assertEquals(3, s.circlesOf(me).get("王明的亲友圈2").getAsJsonArray("uid_list").size());
		assertTrue(s.server.list("users").toString().contains(zhang));
		assertTrue(s.server.list("contacts").toString().contains(zhang));
	}

	@Test
	public void withoutContactsTheListShowsTheHint() {
		PhoneBook.install();
		FamiFriendInvitateFromContactsActivity contacts = openContacts();
		assertEquals(0, contacts.shownMembers.size());
		assertEquals("[未获得通讯录权限，点此查看如何开启]", StartApp.texts(contacts.listView).toString());
		contacts.findViewById(R.id.rlayout_invitate).performClick();
		assertEquals(null, org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity());
	}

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
