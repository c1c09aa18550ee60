/*
 * Starts the app's services and receivers under Robolectric and checks their effects on the server
 * from TestSupport. records() dumps one field of every server record of a kind, one value per
 * line. recorded() polls that dump until a text appears. The tests cover circle refresh on
 * broadcast, heartbeats and push receipts, uploading logs and the database on admin pushes, the
 * crash handler, and the receivers and sync account the app registers.
 */
package com.renvador.app.service;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LogActivity;
import com.renvador.app.famishare.activity.SplashActivity;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.MemberStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The services and receivers the app starts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	/** The values of field in the stand-in's records of kind, one a line. */
	static String records(String kind, String field) {
		// Starting with a newline and ending every value with one lets callers match a whole value
		// by wrapping it in newlines. A record without the field adds an empty line.
		StringBuilder out = new StringBuilder("\n");
		for (JsonObject o : server().list(kind)) {
			out.append(o.has(field) ? o.get(field).getAsString() : "").append('\n');
		}
		return out.toString();
	}

	static boolean recorded(String kind, String field, String text, int seconds) {
		// Polls for up to the given seconds. It returns false if the text never appears.
		return waitFor(seconds, () -> records(kind, field).contains(text));
	}

	@Test
	public void refreshBroadcastLoadsANewCircle() {
		String me = signIn(user("Ann")), bob = user("Bob");
		circle(me, "Home", bob);
		// Creating the service loads the circles, after which the member store knows Bob's
		// nickname.
		Robolectric.buildService(FamiCacheRefreshService.class).create();
		StartApp.idle(1000);
		assertEquals("Bob", MemberStore.findMember(bob).getNickname());
		assertTrue(PushTest.broadcast("load_fami_circles_success"));

		// A circle created after the first load shows in FamiCircleCache only after the
		// "refresh_fami_circles" broadcast.
		String fid = circle(bob, "Trip", me);
		app().sendBroadcast(new Intent("refresh_fami_circles"));
		StartApp.idle(1000);
		assertEquals("Trip", FamiCircleCache.getCircleById(fid).getName());
	}

	@Test
	public void heartbeatAndPushReceiptsReachTheStandIn() {
		String me = signIn(user("Ann"));
		// The push arrives before the background service starts, so a receipt is waiting to be
		// reported.
		PushTest.push("wechat", "bind", "{}");
		Robolectric.buildService(FamiBackgroundService.class).create();
		// Wrapping the uid in newlines keeps it from matching a longer uid that contains it.
		assertTrue(recorded("heartbeats", "uid", "\n" + me + "\n", 5));
		assertTrue(recorded("receipts", "uid", "\n" + me + "\n", 15));
	}

	@Test
	public void uploadCommandsPutTheLogsAndTheDatabaseInTheUploadStore() {
		String me = signIn(user("Ann"));
		// FamiService.tasks is static, so it is cleared before the service is created for this
		// test.
		FamiService.tasks = null;
		Robolectric.buildService(FamiBackgroundService.class).create();
		Robolectric.buildService(FamiService.class).create();
		// The command name is sent spelled as it stands. The uploaded log is then stored under a
		// key ending in "_" + uid + "a.log".
		PushTest.push("admin", "change_user_conifg_for_need_upload_log", "{\"need_upload_log\":\"1\"}");
		assertTrue(recorded("objects", "key", "_" + me + "a.log", 15));
		PushTest.push("admin", "change_user_conifg_for_need_upload_db", "{\"need_upload_db\":\"1\"}");
		assertTrue(recorded("objects", "key", "_" + me + "a.db", 15));
		for (JsonObject o : server().list("objects")) {
			String key = o.get("key").getAsString();
			if (key.endsWith("_" + me + "a.log")) {
				// Only the log objects are read back, and each must contain "TaskManager" entries.
				// LogActivity must show the same text.
				assertTrue(new String(server().stored(key)).contains("TaskManager"));
			}
		}
		TextView shown = (TextView) Robolectric.buildActivity(LogActivity.class).setup().get().findViewById(R.id.text_log_content);
		assertTrue(shown.getText().toString().contains("TaskManager"));
	}

	@Test
	public void crashIsWrittenToTheCrashLogAndReported() {
		String me = signIn(user("Ann"));
		// External storage is marked mounted so the crash log can be written to the external cache
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom " + me));
		// The error record's text holds the exception line for this message, ended by the newline
		// that records() adds.
		assertTrue(recorded("errors", "error_info", "IllegalStateException: boom " + me + "\n", 5));
		String[] logs = app().getExternalCacheDir().list();
		// The file list is joined with commas and must contain a name of the form crash-….log.
		assertTrue(String.join(",", logs).matches(".*crash-.*\\.log.*"));
	}

	@Test
	public void receiversAndSyncAccountAreWired() {
		signIn(user("Ann"));
		// Drains the services started by sign-in, so only those started by the connectivity
		// broadcast are counted below.
		while (shadowOf(app()).getNextStartedService() != null) {
			// the services the start itself started
		}
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		StartApp.idle(500);
		List<String> started = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
			started.add(i.getComponent().getClassName());
		}
		assertTrue(started.contains(FamiService.class.getName()));
		assertTrue(started.contains(FamiCacheRefreshService.class.getName()));
		assertTrue(started.contains(FamiBackgroundService.class.getName()));

		// Pending heartbeat entries are cleared so the wake-up entry is the only new one.
		HeartBeatReporter.getPending().clear();
		app().sendBroadcast(new Intent("com.renvador.app.famishare.wakeup").putExtra("way", "Test"));
		StartApp.idle(500);
		// The extra "way" value "Test" shows up appended as "AppWakeUpTest".
		assertTrue(GsonHolder.getGson().toJson(HeartBeatReporter.getPending()).contains("AppWakeUpTest"));

		Account account = SplashActivity.createAccount(app());
		Robolectric.buildActivity(SplashActivity.class).setup();
		// After the splash screen is set up, exactly one periodic sync is registered for the
		// account under that authority.
		assertEquals(1, ContentResolver.getPeriodicSyncs(account, "com.example.app.famishare.provider").size());
		assertNotNull(Robolectric.buildService(com.renvador.app.pro.SyncService.class).create().get().onBind(new Intent()));
	}
}
