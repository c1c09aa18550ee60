package com.renvador.app.famishare.activity.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.service.FamiCacheRefreshService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import server.FamiServer;

/** Set-up shared by the sharing tests: two members of one circle on the stand-in, the first logged in. */
class ShareTestSupport {
	static FamiServer server;
	static String me, other, fid;

	/** Seeds the two members and their circle, logs the first in through LoginActivity and gives the main screen. */
	static Activity login() {
		server = StartApp.startServer();
		// each Robolectric sandbox (graphics mode) keeps its own stand-in; point the app at this one
		System.setProperty("famishare.server", server.url());
		String mobile = "139" + (10000000 + new Random().nextInt(89999999));
		me = server.addUser(mobile, "Mum", "secret1");
		other = server.addUser("138" + mobile.substring(3), "Dad", "secret2");
		fid = call(me, "family/create_family", "name", "Home", "user_list", "[\"" + other + "\"]").getAsJsonObject("data")
				.get("fid").getAsString();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit)).setText(mobile);
		((EditText) login.findViewById(R.id.edit2)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		Activity main = StartApp.follow(login, 3000);
		Robolectric.buildService(FamiCacheRefreshService.class).create().startCommand(0, 1);
		StartApp.idle(1000);
		while (shadowOf(main).getNextStartedActivity() != null | shadowOf(main).getNextStartedActivityForResult() != null) {
			// screens the start opened on its own (e.g. a second main screen) are not the test's
		}
		return main;
	}

	static JsonObject call(String uid, String path, String... kv) {
		Map<String, String> fields = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			fields.put(kv[i], kv[i + 1]);
		}
		return server.call(uid, path, fields);
	}

	/** Posts a share as uid to the circle, its photos uploaded to the image host first; gives its mid. */
	static String share(String uid, String content, String... photoPaths) throws Exception {
		JsonArray photos = new JsonArray();
		for (String path : photoPaths) {
			String key = "photo/test/" + new File(path).getName();
			HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/images.example/" + key).openConnection();
			put.setRequestMethod("PUT");
			put.setDoOutput(true);
			put.getOutputStream().write(Files.readAllBytes(new File(path).toPath()));
			put.getResponseCode();
			JsonObject photo = new JsonObject();
			photo.addProperty("pic", key);
			photo.addProperty("width", 400);
			photo.addProperty("height", 300);
			photos.add(photo);
		}
		return call(uid, "message/pub_message", "content", content, "fid_list", "[\"" + fid + "\"]", "photo_list",
				photos.toString()).getAsJsonObject("data").get("mid").getAsString();
	}

	/** Opens the detail screen of a share of uid, as the feed does, and waits until it shows text. */
	static FamiShareDetailActivity detail(String mid, String uid, final String text) throws Exception {
		final FamiShareDetailActivity detail = Robolectric.buildActivity(FamiShareDetailActivity.class,
				new Intent().putExtra("mid", mid).putExtra("mUid", uid)).setup().get();
		waitFor(() -> shows(detail, text));
		return detail;
	}

	static boolean shows(Activity activity, String text) {
		return String.join("\n", StartApp.texts(activity.getWindow().getDecorView())).contains(text);
	}

	/** Writes a JPEG of w x h (large enough for the picker) and lists it in MediaStore; gives its path. */
	static String addImage(String name, int w, int h) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Test");
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		int[] pixels = new int[w * h];
		Random random = new Random(name.hashCode());
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | random.nextInt(0xffffff);
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.BUCKET_ID, "test");
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Test");
		values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
		if (mediaApp != RuntimeEnvironment.getApplication()) {
			mediaApp = RuntimeEnvironment.getApplication();
			Media.rows.clear();
			Robolectric.setupContentProvider(Media.class, "media");
		}
		Media.rows.add(values);
		return file.getAbsolutePath();
	}

	static Object mediaApp;

	/** The device's media store as the picker reads it: the images added by addImage. */
	public static class Media extends ContentProvider {
		static final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = rows.size() - 1; i >= 0; i--) {
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? i + 1 : rows.get(i).get(projection[c]);
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Runs the main looper until check holds (at most 10 s). */
	static boolean waitFor(java.util.concurrent.Callable<Boolean> check) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (check.call()) {
				return true;
			}
			StartApp.idle(100);
		}
		return check.call();
	}

	/** Starts the activity that {@code from} asked for last, with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the result that {@code child} finished with back to {@code parent}. */
	static void deliver(Activity parent, Activity child, Intent started) {
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
