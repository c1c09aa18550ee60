package com.renvador.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.famishare.activity.setting.SignIn;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.FamiServer;

/** Sessions: a fresh device's key, and the key reset, relogin and kick-out that the error codes drive. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {
	Application app = RuntimeEnvironment.getApplication();
	FamiServer server;

	/** A request whose outcome the test reads. */
	static class Seen extends ApiRequest {
		String data;
		int error = -1;

		@Override
		public void onSuccess(String msg) throws org.json.JSONException {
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
		return last = new Seen();
	}

	/** What the last request handed its caller once it ended: the data, or null on an error. */
	String answer() {
		for (int i = 0; i < 50 && last.data == null && last.error < 0; i++) {
			StartApp.idle(100);
		}
		return last.data;
	}

	@Before
	public void setUp() {
		server = StartApp.startServer();
		ApiRequest.reLoginRunning = false;
		ApiRequest.sessionKeyResetting = false;
	}

	/** Whether the stand-in keeps the key the app holds now, for uid. */
	boolean held(String uid) {
		for (JsonObject s : server.list("sessions")) {
			if (s.get("key").getAsString().equals(MultipartParams.sessionKey) && s.get("uid").getAsString().equals(uid)) {
				return uid.equals(SessionKey.UID);
			}
		}
		return false;
	}

	@Test
	public void freshDeviceGetsKeyAndGuestReloginsWithoutUser() {
		AppPrefs.clearUser(app);
		MultipartParams.sessionKey = "";
		SessionKey.UID = "";
		FamiApi.getStartImage("", seen());
		assertTrue(answer().contains("start_image_url"));
		assertTrue(held("0"));

		String old = MultipartParams.sessionKey;
		server.endSessions("0");
		FamiApi.getArea("0", seen());
		assertTrue(answer().startsWith("["));
		assertNotEquals(old, MultipartParams.sessionKey);
		assertTrue(held("0"));
	}

	@Test
	public void expiredKeyIsResetAndRequestReplayed() {
		String uid = SignIn.login("钱一");
		String old = MultipartParams.sessionKey;
		server.expireSessions(uid);
		FamiApi.getUserInfo(uid, uid, seen());
		assertTrue(answer().contains(SignIn.mobile));
		assertNotEquals(old, MultipartParams.sessionKey);
		assertEquals(MultipartParams.sessionKey, AppPrefs.getSessionKey(app));
		assertTrue(held(uid));
	}

	@Test
	public void endedSessionReloginsByPhoneOrWechatAndReplays() {
		String uid = SignIn.login("钱二");
		server.endSessions(uid);
		FamiApi.getUserInfo(uid, uid, seen());
		assertTrue(answer().contains(SignIn.mobile));
		assertTrue(held(uid));

		Map<String, String> wx = new HashMap<String, String>();
		wx.put("openid", "wx-" + uid);
		wx.put("nickname", "钱三");
		FamiMember member = GsonHolder.getGson().fromJson(server.call(null, "user/wechat_login", wx).get("data"), FamiMember.class);
		AppPrefs.setUser(app, member);
		AppPrefs.setFromSource(app, "wechat");
		AppPrefs.setOpenId(app, "wx-" + uid);
		SessionKey.UID = member.getUid();
		MultipartParams.sessionKey = "ended";
		// the heartbeat answers an unknown key with 40012
		FamiApi.sendHeartBeat("[]", seen());
		assertTrue(answer() != null);
		assertTrue(held(member.getUid()));
	}

	@Test
	public void loginOnAnotherDeviceKicksOutAndLaterReloginsStillRun() {
		String uid = SignIn.login("钱四");
		Map<String, String> other = new HashMap<String, String>();
		other.put("mobile", SignIn.mobile);
		other.put("password", SignIn.PASSWORD);
		server.call(uid, "user/login", other);
		server.endSessions(uid);
		FamiApi.getUserInfo(uid, uid, seen());
		StartApp.idle(1500);
		assertEquals("", AppPrefs.getUser(app));
		assertEquals(FamiLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		SignIn.enter(SignIn.mobile, SignIn.PASSWORD);
		server.endSessions(uid);
		FamiApi.getUserInfo(uid, uid, seen());
		assertTrue(answer().contains(SignIn.mobile));
	}
}
