/*
 * Robolectric tests for two share screens: one lists another member's shares, the other lists who
 * viewed a share. Each test gets its users and circle from the field initializers and logs in
 * through login. It then seeds data with post or call before building the activity, because the
 * screen loads what already exists when it is set up. The offline test changes JVM-wide state, the
 * connectivity shadow and the server property, and a finally block puts both back before the page
 * is refreshed.
 */
package com.renvador.app.famishare.activity.share;

import static com.renvador.app.TestSupport.*;
import static com.renvador.app.famishare.activity.share.ShareDetailTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member's shares; the members who looked at a share. */
@RunWith(RobolectricTestRunner.class)
public class MemberAndVisitorsTest {
	/**
	 * Field initializers run for every test instance, so each test starts with two fresh users
	 * joined by a new circle, before login runs.
	 */
	String me = user("Mum"), other = user("Dad"), fid = circle(me, "Home", other);

	@Before
	public void login() {
		main(me);
	}

	@Test
	public void membersPageListsTheirShareAndOpensIt() {
		String mid = post(other, "Fishing trip");
		FamiShareByMemberActivity page = Robolectric.buildActivity(FamiShareByMemberActivity.class,
				new Intent().putExtra("otherId", other)).setup().get();
		assertTrue(waitFor(() -> shows(page, "Fishing trip")));
		assertTrue(shows(page, "Dad"));
		new ShareItemClickListener(page).onItemClick(page.listView, null, 1, 1);
		assertEquals(mid, shadowOf(page).getNextStartedActivity().getStringExtra("mid"));
	}

	@Test
	public void offlineMembersPageSaysSoAndLoadsOnceBackOnline() {
		post(other, "Garden party");
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		String url = System.getProperty("famishare.server");
		// With no active network and the server property pointing at an unreachable local port,
		// the first load has to fail; the finally block restores both even if an assertion throws,
		// or later requests in this JVM would keep failing.
		shadowOf(cm).setActiveNetworkInfo(null);
		System.setProperty("famishare.server", "http://127.0.0.1:1");
		FamiShareByMemberActivity page;
		try {
			page = Robolectric.buildActivity(FamiShareByMemberActivity.class, new Intent().putExtra("otherId", other))
					.setup().get();
			assertTrue(shows(page, "无法连接网络,请稍后再试"));
			// Lets the failed first load finish while the offline settings are still in force.
			StartApp.idle(1500);
		} finally {
			System.setProperty("famishare.server", url);
			shadowOf(cm).setActiveNetworkInfo(online);
		}
		// The manual refresh runs only after the network is restored, so it must fetch the share
		// and hide the empty layout.
		page.listView.refresh();
		assertTrue(waitFor(() -> shows(page, "Garden party")));
		assertEquals(View.GONE, page.emptyLayout.getVisibility());
	}

	@Test
	public void visitorsScreenListsAVisitAndOpensTheVisitor() {
		String mid = post(me, "New hat");
		// The visit is recorded as the other member, stamped with the current time in seconds, so
		// the detail should show a count of one and the visitors screen a label for today.
		call(other, "message/add_see_message_count_batch", "text_list",
				"[{\"mid\":\"" + mid + "\",\"add_time\":\"" + System.currentTimeMillis() / 1000 + "\",\"is_dynamic\":\"1\"}]");
		FamiShareDetailActivity detail = detail(mid, me, "查看1");
		detail.findViewById(R.id.text_look).performClick();
		FamiShareVistorActivity visitors = next(detail, FamiShareVistorActivity.class);
		assertTrue(shows(visitors, "Dad"));
		assertTrue(shows(visitors, "今天"));
		new VistorItemClickListener(visitors).onItemClick(null, null, 0, 0);
		Intent open = shadowOf(visitors).getNextStartedActivity();
		assertEquals(FamiUserInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(other, open.getStringExtra("uid"));
	}
}
