package com.renvador.app.service;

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
import com.renvador.app.famishare.activity.setting.SignIn;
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

/** J3, J5, J6, J8: the services and receivers the app starts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	/** The values of field in the stand-in's records of kind, one a line. */
	static String records(String kind, String field) {
		StringBuilder out = new StringBuilder("\n");
		for (JsonObject o : SignIn.server.list(kind)) {
			out.append(o.has(field) ? o.get(field).getAsString() : "").append('\n');
		}
		return out.toString();
	}

	static boolean waitFor(String kind, String field, String text, int seconds) {
		for (int i = 0; i < seconds * 10 && !records(kind, field).contains(text); i++) {
			StartApp.idle(100);
		}
		return records(kind, field).contains(text);
	}

	@Test
	public void refreshBroadcastLoadsANewCircle() {
		String me = SignIn.login("Ann");
		String bob = SignIn.server.addUser("135" + (10000000 + Math.abs(me.hashCode()) % 89999999), "Bob", "pw123456");
		SignIn.call("family/create_family", "name", "Home", "user_list", "[\"" + bob + "\"]");
		Robolectric.buildService(FamiCacheRefreshService.class).create();
		StartApp.idle(1000);
		assertEquals("Bob", MemberStore.findMember(bob).getNickname());
		assertTrue(PushTest.broadcast("load_fami_circles_success"));

		java.util.Map<String, String> trip = new java.util.HashMap<String, String>();
		trip.put("name", "Trip");
		trip.put("user_list", "[\"" + me + "\"]");
		String fid = SignIn.server.call(bob, "family/create_family", trip).getAsJsonObject("data").get("fid").getAsString();
		PushTest.app().sendBroadcast(new Intent("refresh_fami_circles"));
		StartApp.idle(1000);
		assertEquals("Trip", FamiCircleCache.getCircleById(fid).getName());
	}

	@Test
	public void heartbeatAndPushReceiptsReachTheStandIn() {
		String me = SignIn.login("Ann");
		PushTest.push("wechat", "bind", "{}");
		Robolectric.buildService(FamiBackgroundService.class).create();
		assertTrue(waitFor("heartbeats", "uid", "\n" + me + "\n", 5));
		assertTrue(waitFor("receipts", "uid", "\n" + me + "\n", 15));
	}

	@Test
	public void uploadCommandsPutTheLogsAndTheDatabaseInTheUploadStore() {
		String me = SignIn.login("Ann");
		FamiService.tasks = null;
		Robolectric.buildService(FamiBackgroundService.class).create();
		Robolectric.buildService(FamiService.class).create();
		PushTest.push("admin", "change_user_conifg_for_need_upload_log", "{\"need_upload_log\":\"1\"}");
		assertTrue(waitFor("objects", "key", "_" + me + "a.log", 15));
		PushTest.push("admin", "change_user_conifg_for_need_upload_db", "{\"need_upload_db\":\"1\"}");
		assertTrue(waitFor("objects", "key", "_" + me + "a.db", 15));
		for (JsonObject o : SignIn.server.list("objects")) {
			String key = o.get("key").getAsString();
			if (key.endsWith("_" + me + "a.log")) {
				assertTrue(new String(SignIn.server.stored(key)).contains("TaskManager"));
			}
		}
		TextView shown = (TextView) Robolectric.buildActivity(LogActivity.class).setup().get().findViewById(R.id.text_log_content);
		assertTrue(shown.getText().toString().contains("TaskManager"));
	}

	@Test
	public void crashIsWrittenToTheCrashLogAndReported() {
		String me = SignIn.login("Ann");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom " + me));
		assertTrue(waitFor("errors", "error_info", "IllegalStateException: boom " + me + "\n", 5));
		String[] logs = PushTest.app().getExternalCacheDir().list();
		assertTrue(String.join(",", logs).matches(".*crash-.*\\.log.*"));
	}

	@Test
	public void receiversAndSyncAccountAreWired() {
		SignIn.login("Ann");
		while (shadowOf(PushTest.app()).getNextStartedService() != null) {
			// the services the start itself started
		}
		PushTest.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		StartApp.idle(500);
		List<String> started = new ArrayList<String>();
		for (Intent i; (i = shadowOf(PushTest.app()).getNextStartedService()) != null; ) {
			started.add(i.getComponent().getClassName());
		}
		assertTrue(started.contains(FamiService.class.getName()));
		assertTrue(started.contains(FamiCacheRefreshService.class.getName()));
		assertTrue(started.contains(FamiBackgroundService.class.getName()));

		HeartBeatReporter.getPending().clear();
		PushTest.app().sendBroadcast(new Intent("com.renvador.app.famishare.wakeup").putExtra("way", "Test"));
		StartApp.idle(500);
		assertTrue(GsonHolder.getGson().toJson(HeartBeatReporter.getPending()).contains("AppWakeUpTest"));

		Account account = SplashActivity.createAccount(PushTest.app());
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(1, ContentResolver.getPeriodicSyncs(account, "com.example.app.famishare.provider").size());
		assertNotNull(Robolectric.buildService(com.renvador.app.pro.SyncService.class).create().get().onBind(new Intent()));
	}
}
