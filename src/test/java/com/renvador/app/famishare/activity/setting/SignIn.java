/*
 * Shared set-up helpers kept in static fields. login starts the server, creates a user with a
 * random 137 number, and logs it in through LoginActivity. uid, mobile and server then serve the
 * later calls: call and user act as that uid. enter keeps the main-screen intent in main and
 * drains every other started intent, so tests build the screens they need themselves.
 */
package com.renvador.app.famishare.activity.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.TextUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import server.FamiServer;

/** Set-up for the daily photo, game, settings and profile tests: a fresh user on the stand-in, logged in on this phone. */
public class SignIn {
	/**
	 * Every user created by login gets this password.
	 */
	public static final String PASSWORD = "pw123456";
	/**
	 * Set by each login, so call and user always use the latest server.
	 */
	public static FamiServer server;
	/**
	 * Hold the user that login created last, so they are overwritten on every login.
	 */
	public static String uid, mobile;
	/** The main screen's intent that the login started (not yet built). */
	public static Intent main;

	/** Adds a user named nickname and logs it in through LoginActivity; gives its uid. */
	public static String login(String nickname) {
		// A server is started on every login, so calls made earlier go to an older server.
		server = StartApp.startServer();
		// The suffix ranges from 10000000 to 99999998, so every number has 11 digits. For example,
		// nextInt returning 0 gives 13710000000.
		mobile = "137" + (10000000 + new Random().nextInt(89999999));
		// The server adds the account and returns its uid, which is kept in uid.
		uid = server.addUser(mobile, nickname, PASSWORD);
		enter(mobile, PASSWORD);
		return uid;
	}

	/** Logs in on the login screen; the main screen it starts is kept in main, not opened. */
	public static void enter(String mobile, String password) {
		// The saved user is cleared first, so that the wait below sees only this login.
		AppPrefs.clearUser(RuntimeEnvironment.getApplication());
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit)).setText(mobile);
		((EditText) login.findViewById(R.id.edit2)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Waits at most 50 rounds of 100 ms for a saved user. After that it goes on without one.
		for (int i = 0; i < 50 && TextUtil.isEmpty(AppPrefs.getUser(RuntimeEnvironment.getApplication())); i++) {
			StartApp.idle(100);
		}
		// The first started intent is kept in main.
		main = shadowOf(login).getNextStartedActivity();
		// Each call removes one started intent, so the empty loop runs until none remain. Later
		// reads of the next started activity then see only new ones.
		while (shadowOf(login).getNextStartedActivity() != null) {
			// other screens started on the way: the tests open theirs directly
		}
	}

	/** The stand-in's reply data for path run as uid. */
	public static JsonElement call(String path, String... kv) {
		Map<String, String> fields = new HashMap<String, String>();
		// kv holds keys and values in turn. An odd length throws ArrayIndexOutOfBoundsException on
		// kv[i + 1].
		for (int i = 0; i < kv.length; i += 2) {
			fields.put(kv[i], kv[i + 1]);
		}
		// Gives null when the reply has no data member.
		return server.call(uid, path, fields).get("data");
	}

	/** The text of the last toast shown (ToastUtil's own layout), or null. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// The text is read from toast_text inside the toast's view, not from the toast itself.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** The stand-in's stored user record of uid. */
	public static JsonObject user() {
		// Searches the stored users one by one for the current uid and gives null when none
		// matches.
		for (JsonObject u : server.list("users")) {
			if (uid.equals(u.get("uid").getAsString())) {
				return u;
			}
		}
		return null;
	}
}
