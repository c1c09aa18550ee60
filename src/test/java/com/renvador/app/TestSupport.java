package com.renvador.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.fami.FamilyDetailActivity;
import com.renvador.app.famishare.fragment.FamiCirclesFragment;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.ShareCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.FamiServer;

/**
 * What the tests share: users, circles and shares seeded on the server stand-in, logging in as a
 * user does, the main screen as the host shows it, the next screen, rows found by their text, the
 * last toast, and the phone's contacts and gallery.
 */
public class TestSupport {
	public static final String PASSWORD = "secret1";
	/**
	 * Seeding from nanoTime modulo 100000 makes numbers differ between runs, and each increment
	 * makes them differ within a run.
	 */
	static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 100000));
	/** The number of each user made by user(), by uid. */
	public static final Map<String, String> mobiles = new HashMap<String, String>();

	public static FamiServer server() {
		return StartApp.startServer();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A number the stand-in (started here) does not know yet. */
	public static String mobile() {
		server();
		// Example: a counter value of 4242 gives "13700004242", the prefix plus eight zero-padded
		// digits.
		return String.format("137%08d", next.incrementAndGet());
	}

	/** A registered user with a fresh number and PASSWORD; gives its uid. */
	public static String user(String nickname) {
		String mobile = mobile();
		String uid = server().addUser(mobile, nickname, PASSWORD);
		// signIn and main find a user's number here; a uid not made by user() maps to null.
		mobiles.put(uid, mobile);
		return uid;
	}

	/** Runs path with the fields kv on the stand-in as uid, the way that member's phone would; gives the reply's data. */
	public static JsonElement call(String uid, String path, String... kv) {
		Map<String, String> fields = new HashMap<String, String>();
		// Arguments come as key, value pairs; an odd count leaves the last key without a value and
		// throws.
		for (int i = 0; i < kv.length; i += 2) {
			fields.put(kv[i], kv[i + 1]);
		}
		return server().call(uid, path, fields).get("data");
	}

	/** Someone not registered yet, as a circle's member list names them. */
	public static String invitee(String mobile, String nickname) {
		return "{\"mobile\":\"" + mobile + "\",\"nickname\":\"" + nickname + "\"}";
	}

	/** A circle of owner holding members (uids or invitees); gives its fid. */
	public static String circle(String owner, String name, String... members) {
		StringBuilder list = new StringBuilder();
		for (String m : members) {
			// Entries starting with "{" go in as objects and the rest as quoted uids, e.g. a uid
			// plus invitee(number, "Gran") gives ["uid",{"mobile":...,"nickname":"Gran"}].
			list.append(list.length() > 0 ? "," : "").append(m.startsWith("{") ? m : "\"" + m + "\"");
		}
		return call(owner, "family/create_family", "name", name, "user_list", "[" + list + "]").getAsJsonObject().get("fid").getAsString();
	}

	/** A share of uid with content and the other fields (e.g. fid_list; all its circles without); gives its mid. */
	public static String post(String uid, String content, String... kv) {
		// The copy leaves two free slots at the end, filled with the content pair.
		String[] all = Arrays.copyOf(kv, kv.length + 2);
		all[kv.length] = "content";
		all[kv.length + 1] = content;
		return call(uid, "message/pub_message", all).getAsJsonObject().get("mid").getAsString();
	}

	/** The stand-in's first record of kind whose field is value, or null. */
	public static JsonObject stored(String kind, String field, String value) {
		for (JsonObject o : server().list(kind)) {
			// Only primitive fields are compared, as strings, so a stored number 5 matches the
			// value "5".
			if (o.has(field) && o.get(field).isJsonPrimitive() && value.equals(o.get(field).getAsString())) {
				return o;
			}
		}
		return null;
	}

	/** The stand-in's circles holding uid, by name. */
	public static Map<String, JsonObject> circlesOf(String uid) {
		Map<String, JsonObject> m = new HashMap<String, JsonObject>();
		for (JsonObject c : server().list("circles")) {
			// Searching for the quoted uid in the serialized list keeps uid "12" from matching
			// "123".
			if (c.get("uid_list").toString().contains("\"" + uid + "\"")) {
				m.put(c.get("name").getAsString(), c);
			}
		}
		return m;
	}

	/** Types mobile and password on the login screen and taps login. */
	public static Activity login(String mobile, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit)).setText(mobile);
		((EditText) login.findViewById(R.id.edit2)).setText(password);
		// The click only sends the request; the login finishes later on the looper.
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Logs uid in (see below); gives uid. */
	public static String signIn(String uid) {
		signIn(mobiles.get(uid), PASSWORD);
		return uid;
	}

	/** Logs in until the app keeps the user; gives the first screen the login started, not opened (nor the others). */
	public static Intent signIn(String mobile, String password) {
		// Clearing first makes the wait below see only this login's user.
		AppPrefs.clearUser(app());
		Activity login = login(mobile, password);
		// If the login never succeeds, the wait gives up after 10 s and the method goes on.
		waitFor(() -> AppPrefs.getUser(app()).length() > 0);
		Intent first = shadowOf(login).getNextStartedActivity();
		// Drains the remaining starts so a later next does not pick them up.
		while (shadowOf(login).getNextStartedActivity() != null) {
			// the tests open their screens themselves
		}
		return first;
	}

	/** Taps the button and follows the app to the screen that stays. */
	public static Activity tap(Activity screen, int button) {
		screen.findViewById(button).performClick();
		return StartApp.follow(screen, 3000);
	}

	/** Types text into the field, then taps the button (see tap). */
	public static Activity enter(Activity screen, int field, String text, int button) {
		((EditText) screen.findViewById(field)).setText(text);
		return tap(screen, button);
	}

	/** On the first screen of a code flow: types mobile, asks for a code and types it (the one the stand-in sent if null); gives the next screen. */
	public static Activity byCode(Activity first, String mobile, String code) {
		Activity input = enter(first, R.id.edit, mobile, R.id.btn_register);
		return enter(input, R.id.edit, code != null ? code : server().lastSmsCode(mobile), R.id.btn_next);
	}

	/**
	 * Logs uid in on a fresh phone (no relatives, circles or shares in memory) and follows the app to
	 * its main screen as the host shows it: the services it started run, its window gets the focus.
	 */
	public static MainActivity main(String uid) {
		MemberStore.clearMembers();
		FamiCircleCache.clear();
		// The share list can still be null before the app has loaded any shares.
		if (ShareCache.getShares() != null) {
			ShareCache.getShares().clear();
		}
		// The cast fails if the login does not end on the main screen.
		MainActivity main = (MainActivity) StartApp.follow(login(mobiles.get(uid), PASSWORD), 3000);
		StartApp.runServices();
		StartApp.idle(1000);
		main.onWindowFocusChanged(true);
		StartApp.idle(2000);
		// The non-short-circuit | reads both queues on every pass; with || the for-result queue
		// would only be drained while the plain one is already empty.
		while (shadowOf(main).getNextStartedActivity() != null | shadowOf(main).getNextStartedActivityForResult() != null) {
			// screens the start opened on its own are not the test's
		}
		return main;
	}

	/** Builds the screen that from started (for a result or not), shown and focused as the user sees it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Drops the for-result entry of the same start, if any, so a later next or drain does not
		// see it again.
		shadowOf(from).getNextStartedActivityForResult();
		// If nothing was started, intent is null and this line throws.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
		StartApp.idle(1000);
		return a;
	}

	/** Hands the result that child finished with back to from, as the system does. */
	public static void back(Activity from, Activity child) {
		// The child's own intent, result code and result data go back to from.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		StartApp.idle(1000);
	}

	public static void click(View v) {
		v.performClick();
		StartApp.idle(1000);
	}

	/** Taps the view under root that shows text. */
	public static void click(View root, String text) {
		// Every matching view under root is tapped, not just the first.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	/** Taps the button of the dialog shown last. */
	public static void dialog(int buttonId) {
		click(ShadowDialog.getLatestDialog().findViewById(buttonId));
	}

	/** Whether the dialog shown last shows text. */
	public static boolean dialogShows(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && StartApp.texts(d.getWindow().getDecorView()).contains(text);
	}

	/** The position of the row showing text, or -1. */
	public static int row(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no view to recycle; as a detached view, it is judged by
			// visibility alone.
			if (StartApp.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** The text of view id under root, or "" while it is not visible. */
	public static String text(View root, int id) {
		View v = root.findViewById(id);
		// Gone and invisible both give "".
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
	}

	/** The text of the last toast shown (ToastUtil's own layout), or null. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	public static boolean shows(Activity activity, String text) {
		// Joining with newlines means a text without a newline only matches inside one view's
		// text.
		return String.join("\n", StartApp.texts(activity.getWindow().getDecorView())).contains(text);
	}

	/** Runs the app until check holds (at most 10 s). */
	public static boolean waitFor(BooleanSupplier check) {
		return waitFor(10, check);
	}

	public static boolean waitFor(int seconds, BooleanSupplier check) {
		// Example: 10 seconds allow up to 100 checks with 100 ms of idling between them, and one
		// final check decides the result.
		for (int i = 0; i < seconds * 10 && !check.getAsBoolean(); i++) {
			StartApp.idle(100);
		}
		return check.getAsBoolean();
	}

	public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		// Gives the first fragment of that type, or null if the activity has none.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	/** Taps a tab of the main screen and gives its fragment. */
	public static <T extends Fragment> T tab(FragmentActivity main, int tabId, Class<T> type) {
		main.findViewById(tabId).performClick();
		StartApp.idle(1500);
		return fragment(main, type);
	}

	/** The grid of the circles tab (it opens from the friends tab). */
	public static GridView circles(MainActivity main) {
		// The circles tab only shows after the friends tab is open, so the friends tab is tapped
		// first; any fragment type will do for that tap.
		tab(main, R.id.rlayout_main_friends, Fragment.class);
		return (GridView) tab(main, R.id.rlayout_circles, FamiCirclesFragment.class).getView().findViewById(R.id.grid);
	}

	/** Taps the circle named name in the circles tab and gives its detail screen. */
	public static FamilyDetailActivity openCircle(MainActivity main, String name) {
		GridView grid = circles(main);
		// A missing name gives row -1.
		grid.performItemClick(null, row(grid, name), 0);
		return next(main, FamilyDetailActivity.class);
	}

	/** The phone's contacts: the given (name, number) rows. */
	public static void contacts(String... nameNumber) {
		Phone.contacts = nameNumber;
		// Registers Phone under the contacts authority; the rows are read at each query, so a
		// later call replaces them.
		Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
	}

	static Object mediaApp;

	/** A JPEG of w x h in the phone's gallery (its media store lists it); gives its path. */
	public static String image(String name, int w, int h) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Test");
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		int[] pixels = new int[w * h];
		// Seeding by the name's hash gives the same pixels for the same name.
		Random random = new Random(name.hashCode());
		for (int i = 0; i < pixels.length; i++) {
			// nextInt(0xffffff) gives 0 to 0xfffffe, and the alpha byte is set so every pixel is
			// opaque.
			pixels[i] = 0xff000000 | random.nextInt(0xffffff);
		}
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.BUCKET_ID, "test");
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Test");
		// DATE_MODIFIED is in seconds, hence the division by 1000.
		values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
		// The provider is registered once per application; a new application starts with an empty
		// media list.
		if (mediaApp != app()) {
			mediaApp = app();
			Phone.media.clear();
			Robolectric.setupContentProvider(Phone.class, "media");
		}
		Phone.media.add(values);
		return file.getAbsolutePath();
	}

	/** The phone's contacts and media store as the app reads them. */
	public static class Phone extends com.renvador.app.pro.SyncProvider {
		static String[] contacts = {};
		static final List<ContentValues> media = new ArrayList<ContentValues>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Any authority other than "media" is answered as the contacts list.
			if (!"media".equals(uri.getAuthority())) {
				MatrixCursor c = new MatrixCursor(new String[] {"display_name", "data1"});
				for (int i = 0; i < contacts.length; i += 2) {
					c.addRow(new Object[] {contacts[i], contacts[i + 1]});
				}
				return c;
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			// Rows come newest first; _ID is the position plus one, e.g. with three images the
			// first row has id 3.
			for (int i = media.size() - 1; i >= 0; i--) {
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					// A requested column the stored values lack comes back as null.
					row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? i + 1 : media.get(i).get(projection[c]);
				}
				cursor.addRow(row);
			}
			return cursor;
		}
	}
}
