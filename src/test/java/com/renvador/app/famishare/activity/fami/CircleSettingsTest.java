/*
 * Runs one long owner session through FamiSettingsActivity and its child screens, and checks the
 * stored circle after each step. Rename, logo, invite permission, member removal, hand-over and
 * quit happen in that order. The removed member is already gone when the hand-over list opens.
 * Only after the hand-over does ann see the quit button, so her quit leaves bob alone in uid_list.
 */
package com.renvador.app.famishare.activity.fami;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The owner renames the circle, changes its avatar, allows invites, removes a member, hands it over, then quits it. */
@RunWith(RobolectricTestRunner.class)
public class CircleSettingsTest {
	String ann = user("安娜"), bob = user("鲍勃"), cat = user("凯特");
	String fid = circle(ann, "安家", bob, cat);

	@Test
	public void ownerChangesEverythingThenHandsOverAndQuits() throws Exception {
		// Invites start off, so the allow toggle can be seen switching is_allow to "1".
		call(ann, "family/set_allow_invite", "fid", fid, "is_allow", "0");
		MainActivity main = main(ann);
		FamilyDetailActivity d = openCircle(main, "安家");
		click(d.recyclerView.findViewById(R.id.rlayout_manager));
		FamiSettingsActivity set = next(d, FamiSettingsActivity.class);

		click(set.findViewById(R.id.rlayout_faminame));
		FamiNameActivity name = next(set, FamiNameActivity.class);
		name.nameEditText.setText("安家大院");
		click(name.saveButton);
		// back closes the child screen and returns to the settings screen. The name is then read
		// from the server store, not from the screen.
		back(set, name);
		assertEquals("安家大院", stored("circles", "fid", fid).get("name").getAsString());

		// The photo picker hands back a cropped picture.
		click(set.findViewById(R.id.rlayout_pic));
		// The picker returns RESULT_OK with the path of an 8x8 image. After 1000 ms, the logo
		// stored on the circle names a non-empty file on the server.
		shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("path", image("logo", 8, 8)));
		StartApp.idle(1000);
		assertTrue(server().stored(stored("circles", "fid", fid).get("logo").getAsString()).length > 0);

		click(set.findViewById(R.id.rlayout_allow));
		assertEquals("1", stored("circles", "fid", fid).get("is_allow").getAsString());

		// A long press removes a member.
		click(set.findViewById(R.id.rlayout_member));
		FamiMembersActivity members = next(set, FamiMembersActivity.class);
		// The long-click listener is called directly at cat's row, and the confirm dialog then
		// removes cat from both the list and the stored circle.
		members.memberListView.getOnItemLongClickListener().onItemLongClick(members.memberListView, null, row(members.memberListView, "凯特"), 0);
		dialog(R.id.text_ok);
		assertEquals(-1, row(members.memberListView, "凯特"));
		assertFalse(stored("circles", "fid", fid).get("uid_list").toString().contains(cat));

		// Handing over: the picker lists the members but the owner.
		click(set.findViewById(R.id.rlayout_manager));
		FamiMembersActivity pick = next(set, FamiMembersActivity.class);
		// row gives -1 for the owner, who is not offered as a successor.
		assertEquals(-1, row(pick.memberListView, "安娜"));
		pick.memberListView.performItemClick(null, row(pick.memberListView, "鲍勃"), 0);
		back(set, pick);
		// Going back from the settings screen to the detail screen lets it show the quit button,
		// now that ann is no longer the owner.
		back(d, set);
		assertEquals(bob, stored("circles", "fid", fid).get("uid").getAsString());
		assertEquals(View.VISIBLE, d.logBar.headRightBtn.getVisibility());
		// The main screen lists the circle under its new name.
		assertTrue(row(circles(main), "安家大院") >= 0);

		click(d.logBar.headRightBtn);
		dialog(R.id.text_ok);
		JsonObject circle = stored("circles", "fid", fid);
		// After ann quits, bob is the only member left.
		assertEquals("[\"" + bob + "\"]", circle.get("uid_list").toString());
		assertTrue(d.isFinishing());
		assertEquals(-1, row(circles(main), "安家大院"));
	}
}
