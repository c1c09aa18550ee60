package com.renvador.app.famishare.activity.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.fragment.FamiFriendsFragment;
import com.renvador.app.service.FamiCacheRefreshService;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.FamiServer;

/** State for the friends tests: users and circles on the stand-in, a logged-in user, the caches loaded by the app. */
class Friends {
	static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 100000));
	final FamiServer server = StartApp.startServer();

	static Map<String, String> f(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	static String mobile() {
		return String.format("139%08d", next.incrementAndGet());
	}

	final Map<String, String> mobiles = new HashMap<String, String>();

	String user(String nickname) {
		String mobile = mobile();
		String uid = server.addUser(mobile, nickname, "pw123456");
		mobiles.put(uid, mobile);
		return uid;
	}

	/** A circle owned by uid holding the given members; gives its fid. */
	String circle(String uid, String name, String... members) {
		StringBuilder list = new StringBuilder("[");
		for (String m : members) {
			list.append(list.length() > 1 ? "," : "").append("{\"uid\":\"").append(m).append("\"}");
		}
		JsonObject env = call(uid, "family/create_family", "name", name, "user_list", list + "]");
		return env.getAsJsonObject("data").get("fid").getAsString();
	}

	JsonObject call(String uid, String path, String... kv) {
		return server.call(uid, path, f(kv));
	}

	/** Logs uid in through the login screen and gives the screen that follows (the main screen). */
	Activity login(String uid) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit)).setText(mobiles.get(uid));
		((EditText) login.findViewById(R.id.edit2)).setText("pw123456");
		login.findViewById(R.id.btn_login).performClick();
		Activity main = StartApp.follow(login, 3000);
		// The system starts the cache service that the app asks for.
		Robolectric.buildService(FamiCacheRefreshService.class).create();
		StartApp.idle(1000);
		return main;
	}

	/** Builds the activity that from started (for a result or not), shown and focused as the user sees it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
		StartApp.idle(800);
		return a;
	}

	/** Hands the result that child finished with back to from, as the system does. */
	static void back(Activity from, Activity child) {
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		StartApp.idle(1000);
	}

	/** The stand-in's stored circles holding uid, by name. */
	Map<String, JsonObject> circlesOf(String uid) {
		Map<String, JsonObject> m = new HashMap<String, JsonObject>();
		for (JsonObject c : server.list("circles")) {
			if (c.get("uid_list").toString().contains("\"" + uid + "\"")) {
				m.put(c.get("name").getAsString(), c);
			}
		}
		return m;
	}

	/** Opens the friends tab of the main screen and gives the tab's view. */
	static View friendsTab(Activity main) {
		main.findViewById(R.id.rlayout_main_friends).performClick();
		StartApp.idle(500);
		for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (f instanceof FamiFriendsFragment) {
				return f.getView();
			}
		}
		return null;
	}
}
