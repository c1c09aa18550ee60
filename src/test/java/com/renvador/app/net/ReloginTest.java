/*
 * Checks how ApiRequest and FamiApi handle session keys against the server from TestSupport. Each
 * request gets a Seen callback that records the data or the error code. answer() waits for it and
 * held() compares the server's session record with the app's static MultipartParams.sessionKey and
 * SessionKey.UID. The tests cover a blank key on a fresh device, an expired key, sessions ended
 * for phone and WeChat users, and a login elsewhere that clears the user and opens the login
 * screen. After each case the original request must still get its answer.
 */
package com.renvador.app.net;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sessions: a fresh device's key, and the key reset, relogin and kick-out that the error codes drive. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {

	/** A request whose outcome the test reads. */
	static class Seen extends ApiRequest {
		/**
		 * Stays null until a success arrives, so a non-null value marks success.
		 */
		String data;
		/**
		 * -1 means no error yet. Any code of 0 or more ends the wait in answer().
		 */
		int error = -1;

		@Override
		public void onSuccess(String msg) throws org.json.JSONException {
			// The base handling runs first, so ApiRequest's own session handling is still
			// exercised.
			super.onSuccess(msg);
			data = msg;
		}

		@Override
		public void onError(int type, int code, String msg) {
			super.onError(type, code, msg);
			error = code;
		}
	}

	Seen last;

	Seen seen() {
		// Each new request replaces last, so answer() always reads the latest request.
		return last = new Seen();
	}

	/** What the last request handed its caller once it ended: the data, or null on an error. */
	String answer() {
		// Waits up to 5 seconds. The result is null on an error and also on a timeout.
		waitFor(5, () -> last.data != null || last.error >= 0);
		return last.data;
	}

	@Before
	public void setUp() {
		server();
		// Both flags are static and a previous test in the same JVM may leave them set, so they
		// are cleared before each test.
		ApiRequest.reLoginRunning = false;
		ApiRequest.sessionKeyResetting = false;
	}

	/** Whether the stand-in keeps the key the app holds now, for uid. */
	boolean held(String uid) {
		JsonObject s = stored("sessions", "key", MultipartParams.sessionKey);
		// All three must agree: the server knows the current key, it belongs to uid, and the app's
		// SessionKey.UID is the same uid.
		return s != null && s.get("uid").getAsString().equals(uid) && uid.equals(SessionKey.UID);
	}

	@Test
	public void freshDeviceGetsKeyAndGuestReloginsWithoutUser() {
		AppPrefs.clearUser(app());
		// A blank key and uid stand for a device that has never signed in. The first request must
		// obtain a key for the guest uid "0".
		MultipartParams.sessionKey = "";
		SessionKey.UID = "";
		FamiApi.getStartImage("", seen());
		assertTrue(answer().contains("start_image_url"));
		assertTrue(held("0"));

		String old = MultipartParams.sessionKey;
		// Ending the guest's sessions forces the next request to get a new key, again under "0".
		server().endSessions("0");
		FamiApi.getArea("0", seen());
		assertTrue(answer().startsWith("["));
		assertNotEquals(old, MultipartParams.sessionKey);
		assertTrue(held("0"));
	}

	@Test
	public void expiredKeyIsResetAndRequestReplayed() {
		String uid = signIn(user("钱一"));
		String old = MultipartParams.sessionKey;
		server().expireSessions(uid);
		FamiApi.getUserInfo(uid, uid, seen());
		// mobiles maps each uid to its test mobile. Finding it in the answer shows the replayed
		// request got the real user data.
		assertTrue(answer().contains(mobiles.get(uid)));
		assertNotEquals(old, MultipartParams.sessionKey);
		// The new key is also saved to prefs, not only to the static field.
		assertEquals(MultipartParams.sessionKey, AppPrefs.getSessionKey(app()));
		assertTrue(held(uid));
	}

	@Test
	public void endedSessionReloginsByPhoneOrWechatAndReplays() {
		String uid = signIn(user("钱二"));
		server().endSessions(uid);
		FamiApi.getUserInfo(uid, uid, seen());
		assertTrue(answer().contains(mobiles.get(uid)));
		assertTrue(held(uid));

		// Called with a null caller, so the WeChat login needs no session. The app then switches
		// to this account's stored user, source, openid and uid.
		FamiMember member = GsonHolder.getGson().fromJson(call(null, "user/wechat_login", "openid", "wx-" + uid, "nickname", "钱三"), FamiMember.class);
		AppPrefs.setUser(app(), member);
		AppPrefs.setFromSource(app(), "wechat");
		AppPrefs.setOpenId(app(), "wx-" + uid);
		SessionKey.UID = member.getUid();
		// "ended" is not a key the server ever issued.
		MultipartParams.sessionKey = "ended";
		// the heartbeat answers an unknown key with 40012
		FamiApi.sendHeartBeat("[]", seen());
		assertTrue(answer() != null);
		assertTrue(held(member.getUid()));
	}

	@Test
	public void loginOnAnotherDeviceKicksOutAndLaterReloginsStillRun() {
		String uid = signIn(user("钱四"));
		// A second login of the same account through the API, followed by ending the app's
		// sessions, makes the app's request end in a kick-out. The user is cleared and the login
		// screen is started.
		call(uid, "user/login", "mobile", mobiles.get(uid), "password", PASSWORD);
		server().endSessions(uid);
		FamiApi.getUserInfo(uid, uid, seen());
		StartApp.idle(1500);
		assertEquals("", AppPrefs.getUser(app()));
		assertEquals(FamiLoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		// After signing in again, a later ended session must still relogin and replay. So the
		// kick-out does not block later relogins.
		signIn(uid);
		server().endSessions(uid);
		FamiApi.getUserInfo(uid, uid, seen());
		assertTrue(answer().contains(mobiles.get(uid)));
	}
}
