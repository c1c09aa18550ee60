/*
 * Covers the image viewers. The first test puts a photo on the server's image host, posts a share
 * that uses it, and opens it from the detail screen in ImagePagerActivity. There it is zoomed by a
 * synthetic pinch, saved to DCIM, and set as the welcome image. The second test starts
 * FamiPhotoAnimActivity and waits until it starts the pager for a result. It passes the pager's
 * return back, then draws the animation view until the activity finishes. Native graphics mode is
 * needed for real bitmap decoding and drawing.
 */
package com.renvador.app.famishare.activity.share;

import static com.renvador.app.TestSupport.*;
import static com.renvador.app.famishare.activity.share.ShareDetailTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.renvador.app.famishare.R;
import com.renvador.app.lib.imgbrowser.ImagePagerActivity;
import com.renvador.app.lib.subscaleview.SubsamplingScaleImageView;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.DigestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/** The image browser opens a share's photo, zooms it by pinch, saves it and sets it as start screen; the zoom-transition viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBrowserTest {

	@Test
	public void opensASharesPhotoZoomsAndSavesIt() throws Exception {
		// pic is the path stored in the share. It also names the saved file and the welcome image.
		String me = user("Mum"), pic = "photo/test/garden.jpg";
		circle(me, "Home", user("Dad"));
		// main opens the app as this user before the share is posted.
		main(me);
		// the photo on the image host, as the app's upload puts it
		HttpURLConnection put = (HttpURLConnection) new URL(server().url() + "/images.example/" + pic).openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		put.getOutputStream().write(Files.readAllBytes(Paths.get(image("garden", 400, 300))));
		// getResponseCode is what sends the PUT and waits for it, so the upload is finished before
		// the share refers to it.
		put.getResponseCode();
		// The share's photo_list gives the size as 400×300, matching the generated image.
		String mid = post(me, "Garden", "photo_list", "[{\"pic\":\"" + pic + "\",\"width\":400,\"height\":300}]");
		FamiShareDetailActivity detail = detail(mid, me, "Garden");
		// The detail screen loads its content asynchronously, so the single-image view may not
		// exist yet.
		assertTrue(waitFor(() -> detail.findViewById(R.id.iv_oneimage) != null));
		detail.findViewById(R.id.iv_oneimage).performClick();
		ImagePagerActivity pager = next(detail, ImagePagerActivity.class);
		final SubsamplingScaleImageView image = (SubsamplingScaleImageView) pager.findViewById(R.id.image);
		// The scale stays 0 until the image has been decoded and fitted to the view.
		assertTrue(waitFor(() -> image.getScale() > 0));
		float fitted = image.getScale();
		pinch(image);
		// After the pinch the scale must be at least 1.5 times the fitted one.
		assertTrue(image.getScale() > fitted * 1.5f);

		pager.findViewById(R.id.downloadBtn).performClick();
		// The saved file is named after the MD5 hex of the pic path, with a .png ending, in DCIM.
		File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/" + DigestUtil.md5Hex(pic) + ".png");
		assertTrue(waitFor(saved::exists));

		image.performLongClick();
		android.view.ViewGroup actions = (android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llayout_actions);
		// The second action in the long-click dialog stores pic as the welcome image.
		actions.getChildAt(1).findViewById(R.id.text_action).performClick();
		assertEquals(pic, AppPrefs.getWelcomeUrl(pager));
	}

	@Test
	public void zoomViewerOpensTheBrowserAndZoomsBackOnReturn() throws Exception {
		String path = image("lake", 400, 300);
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList(path));
		// The thumbnail's size and position tell the viewer where its zoom starts from.
		FamiPhotoAnimActivity anim = Robolectric.buildActivity(FamiPhotoAnimActivity.class, new Intent()
				.putExtra("image_index", 0).putExtra("image_urls", urls).putExtra("thumb_urls", urls)
				.putExtra("width", 100).putExtra("height", 75).putExtra("locationX", 20).putExtra("locationY", 40))
				.setup().get();
		// The viewer starts the pager for a result only after a delay, so the test waits for it.
		assertTrue(waitFor(() -> shadowOf(anim).peekNextStartedActivityForResult() != null));
		Intent open = shadowOf(anim).getNextStartedActivityForResult().intent;
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
		pager.finish();
		// back passes the finished pager's result to the viewer, which starts the zoom back.
		back(anim, pager);
		assertTrue(waitFor(() -> {
			// Each draw on a 320×470 bitmap moves the animation on, until the viewer finishes.
			anim.animView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470,
					android.graphics.Bitmap.Config.ARGB_8888)));
			return anim.isFinishing();
		}));
	}

	/** Two fingers moving apart over the middle of the view. */
	static void pinch(View v) {
		// Both fingers stay centred on the middle of the view throughout.
		float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// The first finger goes down alone, 60 px diagonally from the centre.
		v.dispatchTouchEvent(touch(down, 0, MotionEvent.ACTION_DOWN, cx, cy, 60, 1));
		// The pointer index 1 is shifted into the action bits, so this marks the second finger
		// going down.
		v.dispatchTouchEvent(touch(down, 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx, cy, 60, 2));
		for (int i = 1; i <= 10; i++) {
			// Ten moves, 20 ms apart, spread the fingers out: d grows by 9, from 69 at i=1 to 150
			// at i=10, which is 2.5 times the starting 60.
			v.dispatchTouchEvent(touch(down, 10 + i * 20, MotionEvent.ACTION_MOVE, cx, cy, 60 + i * 9, 2));
		}
		// The second finger lifts at the last spread, then the first finger ends the gesture.
		v.dispatchTouchEvent(touch(down, 240, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx, cy, 150, 2));
		v.dispatchTouchEvent(touch(down, 260, MotionEvent.ACTION_UP, cx, cy, 150, 1));
	}

	/**
	 * Builds an event with n fingers, where d is each finger's offset from the centre. Finger 0
	 * sits at (cx−d, cy−d) and finger 1 at (cx+d, cy+d), so with one finger only finger 0 is used.
	 */
	static MotionEvent touch(long down, long at, int action, float cx, float cy, float d, int n) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? cx - d : cx + d;
			coords[i].y = i == 0 ? cy - d : cy + d;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The event time is down plus at. Meta and button states are 0, both precisions are 1, and
		// the source is the touchscreen.
		return MotionEvent.obtain(down, down + at, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
