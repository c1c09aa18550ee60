/*
 * Opens a circle from MainActivity through openCircle and reads its FamilyDetailActivity, whose
 * recycler view holds a header followed by the shares. The field initialisers create ann, bob and
 * ann's circle with bob in it for every test, because JUnit builds a new instance for each test
 * method. ann's view checks the owner-only controls and the posting and member-list flows. bob's
 * view checks quitting.
 */
package com.renvador.app.famishare.activity.fami;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the circles tab a member opens a circle: its header, its shares, posting to it, its member list; a member who is not the owner quits it. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailTest {
	String ann = user("安娜"), bob = user("鲍勃");
	String fid = circle(ann, "安家", bob);

	@Test
	public void showsHeaderSharesAndMembers() {
		post(bob, "周末快乐");
		FamilyDetailActivity d = openCircle(main(ann), "安家");
		List<String> texts = StartApp.texts(d.recyclerView);
		// StartApp.texts gathers the strings shown in the recycler view, and the failure message
		// prints all of them.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("安家", "2个成员，0张照片", "亲友成员(2)", "鲍勃")));
		// The shares lie under the header: the user scrolls to them.
		d.recyclerView.scrollBy(0, 2000);
		StartApp.idle(500);
		texts = StartApp.texts(d.recyclerView);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("周末快乐", "0张")));
		// The owner gets the settings entry and no quit menu.
		assertEquals(View.VISIBLE, d.recyclerView.findViewById(R.id.rlayout_manager).getVisibility());
		assertEquals(View.INVISIBLE, d.logBar.headRightBtn.getVisibility());

		// Posting to the circle: the photo picker, then the composer, both for this circle.
		click(d.shareLayout);
		Intent pick = shadowOf(d).getNextStartedActivity();
		assertEquals(fid, pick.getStringExtra("fid"));
		// An empty selected_photo_list returned with request code 1 is enough for the detail
		// screen to open the composer, which also carries the fid.
		shadowOf(d).receiveResult(pick, 1, new Intent().putExtra("selected_photo_list", new String[0]));
		assertEquals(fid, shadowOf(d).getNextStartedActivity().getStringExtra("fid"));

		click(d.recyclerView.findViewById(R.id.llayout_members));
		FamiMembersActivity members = next(d, FamiMembersActivity.class);
		// The invite row, then the owner, then the others by letter.
		assertEquals("[您可以给有 P 的亲友设置资料, 添加亲友, 管理员, 安娜, 安娜, " + mobiles.get(ann) + ", B, 鲍勃, 鲍勃, " + mobiles.get(bob) + "]",
				StartApp.texts(members.memberListView).toString());
	}

	@Test
	public void memberWhoIsNotTheOwnerQuits() {
		MainActivity main = main(bob);
		FamilyDetailActivity d = openCircle(main, "安家");
		assertEquals(View.GONE, d.recyclerView.findViewById(R.id.rlayout_manager).getVisibility());
		click(d.logBar.headRightBtn);
		dialog(R.id.text_ok);
		// Confirming the dialog removes bob's uid from uid_list and finishes the screen. row
		// returns -1 because the circle has left the main screen's list.
		assertFalse(stored("circles", "fid", fid).get("uid_list").toString().contains(bob));
		assertTrue(d.isFinishing());
		assertEquals(-1, row(circles(main), "安家"));
	}
}
