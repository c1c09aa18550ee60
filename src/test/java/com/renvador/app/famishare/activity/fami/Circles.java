package com.renvador.app.famishare.activity.fami;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.fragment.FamiCirclesFragment;
import com.renvador.app.service.FamiCacheRefreshService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.FamiServer;

/** State for the circle tests: users and circles on the stand-in, a logged-in user on the circles tab. */
class Circles {
	static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 100000));
	final FamiServer server = StartApp.startServer();
	final Map<String, String> mobiles = new HashMap<String, String>();

	String user(String nickname) {
		String mobile = String.format("137%08d", next.incrementAndGet());
		String uid = server.addUser(mobile, nickname, "pw123456");
		mobiles.put(uid, mobile);
		return uid;
	}

	/** A circle owned by uid holding the given members; gives its fid. */
	String circle(String uid, String name, String... members) {
		StringBuilder list = new StringBuilder("[");
		for (String m : members) {
			list.append(list.length() > 1 ? "," : "").append('"').append(m).append('"');
		}
		return call(uid, "family/create_family", "name", name, "user_list", list + "]").getAsJsonObject("data").get("fid").getAsString();
	}

	JsonObject call(String uid, String path, String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return server.call(uid, path, m);
	}

	/** The circle fid as the stand-in keeps it, or null. */
	JsonObject stored(String fid) {
		for (JsonObject c : server.list("circles")) {
			if (fid.equals(c.get("fid").getAsString())) {
				return c;
			}
		}
		return null;
	}

	/** Logs uid in through the login screen and gives the main screen, its caches loaded. */
	MainActivity login(String uid) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit)).setText(mobiles.get(uid));
		((EditText) login.findViewById(R.id.edit2)).setText("pw123456");
		login.findViewById(R.id.btn_login).performClick();
		MainActivity main = (MainActivity) StartApp.follow(login, 3000);
		Robolectric.buildService(FamiCacheRefreshService.class).create();
		StartApp.idle(1000);
		return main;
	}

	/** The circles tab's grid, the tab shown (it opens from the friends tab). */
	static GridView grid(MainActivity main) {
		main.findViewById(R.id.rlayout_main_friends).performClick();
		StartApp.idle(500);
		main.findViewById(R.id.rlayout_circles).performClick();
		StartApp.idle(500);
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof FamiCirclesFragment) {
				return (GridView) f.getView().findViewById(R.id.grid);
			}
		}
		return null;
	}

	/** The position of the row showing text, or -1. */
	static int find(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (StartApp.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the circle named name in the circles tab and gives its detail screen. */
	static FamilyDetailActivity open(MainActivity main, String name) {
		GridView grid = grid(main);
		grid.performItemClick(null, find(grid, name), 0);
		return next(main, FamilyDetailActivity.class);
	}

	/** Builds the activity that from started (for a result or not), shown and focused as the user sees it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
		StartApp.idle(1000);
		return a;
	}

	/** Hands the result that child finished with back to from, as the system does. */
	static void back(Activity from, Activity child) {
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		StartApp.idle(1000);
	}

	/** Clicks the button of the dialog shown last. */
	static void dialog(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
		StartApp.idle(1000);
	}

	/** The text of the toast shown last, or null. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	static void click(View v) {
		v.performClick();
		StartApp.idle(1000);
	}
}
