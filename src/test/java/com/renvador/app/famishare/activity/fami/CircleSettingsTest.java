package com.renvador.app.famishare.activity.fami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** J34: the owner renames the circle, changes its avatar, allows invites, removes a member, hands it over, then quits it. */
@RunWith(RobolectricTestRunner.class)
public class CircleSettingsTest {
	Circles s = new Circles();
	String ann = s.user("安娜"), bob = s.user("鲍勃"), cat = s.user("凯特");
	String fid = s.circle(ann, "安家", bob, cat);

	@Test
	public void ownerChangesEverythingThenHandsOverAndQuits() throws Exception {
		s.call(ann, "family/set_allow_invite", "fid", fid, "is_allow", "0");
		MainActivity main = s.login(ann);
		FamilyDetailActivity d = Circles.open(main, "安家");
		Circles.click(d.recyclerView.findViewById(R.id.rlayout_manager));
		FamiSettingsActivity set = Circles.next(d, FamiSettingsActivity.class);

		Circles.click(set.findViewById(R.id.rlayout_faminame));
		FamiNameActivity name = Circles.next(set, FamiNameActivity.class);
		name.nameEditText.setText("安家大院");
		Circles.click(name.saveButton);
		Circles.back(set, name);
		assertEquals("安家大院", s.stored(fid).get("name").getAsString());

		// The photo picker hands back a cropped picture.
		Circles.click(set.findViewById(R.id.rlayout_pic));
		File pic = new File(set.getCacheDir(), "logo.png");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pic));
		shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("path", pic.getPath()));
		StartApp.idle(1000);
		assertTrue(s.server.stored(s.stored(fid).get("logo").getAsString()).length > 0);

		Circles.click(set.findViewById(R.id.rlayout_allow));
		assertEquals("1", s.stored(fid).get("is_allow").getAsString());

		// A long press removes a member.
		Circles.click(set.findViewById(R.id.rlayout_member));
		FamiMembersActivity members = Circles.next(set, FamiMembersActivity.class);
		members.memberListView.getOnItemLongClickListener().onItemLongClick(members.memberListView, null, Circles.find(members.memberListView, "凯特"), 0);
		Circles.dialog(R.id.text_ok);
		assertEquals(-1, Circles.find(members.memberListView, "凯特"));
		assertFalse(s.stored(fid).get("uid_list").toString().contains(cat));

		// Handing over: the picker lists the members but the owner.
		Circles.click(set.findViewById(R.id.rlayout_manager));
		FamiMembersActivity pick = Circles.next(set, FamiMembersActivity.class);
		assertEquals(-1, Circles.find(pick.memberListView, "安娜"));
		pick.memberListView.performItemClick(null, Circles.find(pick.memberListView, "鲍勃"), 0);
		Circles.back(set, pick);
		Circles.back(d, set);
		assertEquals(bob, s.stored(fid).get("uid").getAsString());
		assertEquals(View.VISIBLE, d.logBar.headRightBtn.getVisibility());
		assertTrue(Circles.find(Circles.grid(main), "安家大院") >= 0);

		Circles.click(d.logBar.headRightBtn);
		Circles.dialog(R.id.text_ok);
		JsonObject circle = s.stored(fid);
		assertEquals("[\"" + bob + "\"]", circle.get("uid_list").toString());
		assertTrue(d.isFinishing());
		assertEquals(-1, Circles.find(Circles.grid(main), "安家大院"));
	}
}
