package com.renvador.app.famishare.activity.fami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;

/** The circle rules the screens rest on: who may invite, when the owner may quit, whom the circle may go to. */
@RunWith(RobolectricTestRunner.class)
public class CircleRulesTest {
	Circles s = new Circles();
	String ann = s.user("安娜"), bob = s.user("鲍勃");
	String fid = s.circle(ann, "安家", bob);

	FamiSettingsActivity settings(MainActivity main) {
		FamilyDetailActivity d = Circles.open(main, "安家");
		Circles.click(d.recyclerView.findViewById(R.id.rlayout_manager));
		return Circles.next(d, FamiSettingsActivity.class);
	}

	@Test
	public void memberWhoIsNotTheOwnerInvitesContactsOnlyWhenAllowed() {
		s.call(ann, "family/set_allow_invite", "fid", fid, "is_allow", "0");
		FamilyDetailActivity d = Circles.open(s.login(bob), "安家");
		Circles.click(d.recyclerView.findViewById(R.id.llayout_invitate_contacts));
		assertEquals("管理员不允许其他人邀请亲友", Circles.toast());
		assertNull(shadowOf(d).getNextStartedActivity());

		s.call(ann, "family/set_allow_invite", "fid", fid, "is_allow", "1");
		d.sendRefreshCircles();
		StartApp.idle(1500);
		String zhang = String.format("138%08d", Circles.next.incrementAndGet());
		RoboCursor phones = new RoboCursor();
		phones.setColumnNames(Arrays.asList("display_name", "data1"));
		phones.setResults(new Object[][] {{"张三", "+86 " + zhang}, {"安娜", s.mobiles.get(ann)}});
		shadowOf(d.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
		Circles.click(d.recyclerView.findViewById(R.id.llayout_invitate_contacts));
		FamiDetailInvitateContactsActivity invite = Circles.next(d, FamiDetailInvitateContactsActivity.class);
		// 安娜 is in the circle already.
		assertEquals("[张三, 张三, " + zhang + "]", StartApp.texts(invite.contactListView).toString());
		invite.contactListView.performItemClick(null, 0, 0);
		Circles.click(invite.logBar.subBtn);
		assertTrue(invite.isFinishing());
		assertEquals(3, s.stored(fid).getAsJsonArray("uid_list").size());
		assertTrue(s.server.list("users").toString().contains(zhang));
	}

	@Test
	public void ownerQuitsOnlyAsTheLastMember() {
		MainActivity main = s.login(ann);
		FamiSettingsActivity set = settings(main);
		Circles.click(set.findViewById(R.id.text_del));
		Circles.dialog(R.id.text_cancel);
		assertEquals("请先将亲友圈转让给其他成员", Circles.toast());
		assertFalse(set.isFinishing());

		s.call(bob, "family/exit_family", "fid", fid);
		Circles.click(set.findViewById(R.id.text_del));
		Circles.dialog(R.id.text_cancel);
		assertTrue(set.isFinishing());
		assertNull(s.stored(fid));
		assertEquals(-1, Circles.find(Circles.grid(main), "安家"));
	}

	@Test
	public void circleGoesOnlyToSomeoneInIt() {
		FamiSettingsActivity set = settings(s.login(ann));
		Circles.click(set.findViewById(R.id.rlayout_manager));
		FamiMembersActivity pick = Circles.next(set, FamiMembersActivity.class);
		// 鲍勃 leaves while the picker still lists him.
		s.call(bob, "family/exit_family", "fid", fid);
		pick.memberListView.performItemClick(null, Circles.find(pick.memberListView, "鲍勃"), 0);
		Circles.back(set, pick);
		assertEquals(ann, s.stored(fid).get("uid").getAsString());
	}
}
