/*
 * Robolectric tests, with native graphics so real image files decode, of writing and posting a
 * share and of the photo screens around it. Tests create image files with image before building
 * any screen, so the gallery query finds them. The feed button starts the picker for a result.
 * back hands the picker's answer to the main screen, which then starts the post screen. Submitting
 * puts the share in ShareCache and the task queue, and runServices uploads the photos and the
 * share. Other tests cover the cap on photos, the system share sheet, deleting from the preview,
 * and the camera and crop results.
 */
package com.renvador.app.famishare.activity.share;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.fragment.FamiShareFragment;
import com.renvador.app.util.ExifHelper;
import com.renvador.app.util.ShareCache;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** From the feed, pick photos in the gallery, write, post; the task queue sends it with its photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePostTest {
	/**
	 * There is no login method here, so each test calls main itself before building screens that
	 * need a signed-in user.
	 */
	String me = user("Mum"), other = user("Dad"), fid = circle(me, "Home", other);

	@Test
	public void postTwoGalleryPhotosFromTheFeed() throws Exception {
		image("a", 400, 300);
		image("b", 300, 400);
		MainActivity main = main(me);
		fragment(main, FamiShareFragment.class).getView().findViewById(R.id.sub_btn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		final FamiPhotoSelecterActivity picker = Robolectric.buildActivity(FamiPhotoSelecterActivity.class, pick.intent)
				.setup().windowFocusChanged(true).get();
		final GridView grid = (GridView) picker.findViewById(R.id.photoGridView);
		// Two images give three cells: child 0 is the camera cell, as the camera test's click on
		// camera_lin shows, and children 1 and 2 are the photos.
		assertTrue(waitFor(() -> grid.getChildCount() == 3));
		// A bare ACTION_UP at (5, 5) opens the folder chooser; the wait also requires the slide-in
		// animation to be gone, so the folder list can take a click.
		picker.allImgLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(waitFor(() -> picker.dirBgLayout.isShown() && picker.dirLayout.getAnimation() == null));
		// Entry 1 switches the grid to the folder whose label then reads Test.
		picker.dirList.performItemClick(picker.dirList.getChildAt(1), 1, 1);
		assertTrue(waitFor(() -> !picker.dirBgLayout.isShown()));
		assertEquals("Test", picker.allImgText.getText().toString());
		grid.getChildAt(1).findViewById(R.id.selectIcoWrap).performClick();
		grid.getChildAt(2).findViewById(R.id.selectIcoWrap).performClick();
		StartApp.idle(200);
		picker.findViewById(R.id.doneTv).performClick();
		// back returns the picker's result to main, which starts the post screen for a result; the
		// next check reads that intent.
		back(main, picker);

		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		final FamiSharePostActivity post = Robolectric.buildActivity(FamiSharePostActivity.class, open.intent).setup().get();
		assertEquals(2, post.photoAdapter.getPathCount());
		EditText text = (EditText) post.findViewById(R.id.content_et);
		shadowOf(post).setCurrentFocus(text);
		text.setText("Sunday picnic");
		// Submitting needs target circles, so the test waits for selectedFids to load first.
		assertTrue(waitFor(() -> !post.selectedFids.isEmpty()));
		post.findViewById(R.id.sub_btn).performClick();
		assertTrue(waitFor(post::isFinishing));
		back(main, post);
		// The share is at the head of ShareCache as soon as the screen closes, before anything has
		// been sent.
		assertEquals("Sunday picnic", ShareCache.getShares().get(0).getContent());

		StartApp.runServices();
		// Waiting for both the stored share and at least two stored objects makes sure both photo
		// uploads have landed before the fields are read.
		assertTrue(waitFor(() -> stored("shares", "content", "Sunday picnic") != null && server().list("objects").size() >= 2));
		JsonObject stored = stored("shares", "content", "Sunday picnic");
		assertEquals(me, stored.get("uid").getAsString());
		assertEquals(2, stored.getAsJsonArray("photo_list").size());
		for (int i = 0; i < 2; i++) {
			JsonObject photo = stored.getAsJsonArray("photo_list").get(i).getAsJsonObject();
			assertNotNull(server().stored(photo.get("pic").getAsString()));
			// The images are 400x300 and 300x400, so each photo's width plus height is 700
			// whichever order the uploads end in.
			assertEquals(700, photo.get("width").getAsInt() + photo.get("height").getAsInt());
		}
	}

	@Test
	public void refusesAnEmptyPostAndKeepsAtMostNinePhotos() throws Exception {
		main(me);
		final FamiSharePostActivity empty = Robolectric.buildActivity(FamiSharePostActivity.class).setup().get();
		// The post screen waits for circles even with no content, so the refusal that follows
		// comes from the empty text and photo list, not from missing circles.
		assertTrue(waitFor(() -> !empty.selectedFids.isEmpty()));
		empty.findViewById(R.id.sub_btn).performClick();
		assertEquals("请输入内容或选择照片", toast());
		assertTrue(!empty.isFinishing());

		String[] eleven = new String[11];
		for (int i = 0; i < eleven.length; i++) {
			eleven[i] = "/sdcard/DCIM/p" + i + ".jpg";
		}
		// With dataType 1, the paths come in through ret_photo_list; eleven go in and the adapter
		// keeps nine.
		FamiSharePostActivity full = Robolectric.buildActivity(FamiSharePostActivity.class,
				new Intent().putExtra("dataType", 1).putExtra("ret_photo_list", eleven)).setup().get();
		assertEquals(9, full.photoAdapter.getPathCount());
	}

	@Test
	public void systemShareSheetOpensThePostScreenWithTheImage() throws Exception {
		String path = image("shared", 400, 300);
		main(me);
		// The send intent is what another app's share sheet produces. The manifest must resolve it
		// to the post screen first, and the file path of the stream Uri becomes the first photo.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		assertEquals(FamiSharePostActivity.class.getName(), app().getPackageManager()
				.queryIntentActivities(send, 0).get(0).activityInfo.name);
		FamiSharePostActivity post = Robolectric.buildActivity(FamiSharePostActivity.class, send).setup().get();
		assertEquals(path, post.photoAdapter.getPaths().get(0));
	}

	@Test
	public void previewDeletesAPhotoFromThePost() throws Exception {
		main(me);
		String[] two = {image("x", 400, 300), image("y", 400, 300)};
		FamiSharePostActivity post = Robolectric.buildActivity(FamiSharePostActivity.class,
				new Intent().putExtra("dataType", 1).putExtra("ret_photo_list", two)).setup().get();
		GridView grid = (GridView) post.findViewById(R.id.photo_create_grid);
		// Clicking cell 1 previews the second of two photos, so the counter reads 2/2.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		FamiPhotoActivity preview = next(post, FamiPhotoActivity.class);
		assertEquals("2/2", ((TextView) preview.findViewById(R.id.countTv)).getText().toString());
		preview.findViewById(R.id.photo_bt_del).performClick();
		// On this dialog the text_cancel button carries out the delete, as the single remaining
		// path shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();
		StartApp.idle(200);
		assertEquals(1, post.photoAdapter.getPathCount());
		// The path left is the first one, so the photo removed was the one shown in the preview.
		assertEquals(two[0], post.photoAdapter.getPaths().get(0));
	}

	@Test
	public void cameraPhotoIsKeptAndCropReturnsItsPath() throws Exception {
		image("c", 400, 300);
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		main(me);
		FamiPhotoSelecterActivity picker = Robolectric.buildActivity(FamiPhotoSelecterActivity.class)
				.setup().windowFocusChanged(true).get();
		final GridView grid = (GridView) picker.findViewById(R.id.photoGridView);
		assertTrue(waitFor(() -> grid.getChildCount() == 2));
		// the host has no media scanner for the file-uri conversion Android does for older apps' camera intents
		picker.getApplicationInfo().targetSdkVersion = 30;
		grid.getChildAt(0).findViewById(R.id.camera_lin).performClick();
		StartApp.idle(200);
		ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The test acts as the camera: it writes a real image to the EXTRA_OUTPUT path and returns
		// RESULT_OK with no data intent, so the picker must find the shot by that path alone.
		String shot = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		Files.copy(Paths.get(image("shot", 300, 200)), Paths.get(shot));
		shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// After the capture the picker opens a preview for a result; tapping done there makes the
		// shot's path the only entry of ret_photo_list.
		ShadowActivity.IntentForResult keep = shadowOf(picker).getNextStartedActivityForResult();
		FamiPhotoActivity preview = Robolectric.buildActivity(FamiPhotoActivity.class, keep.intent).setup().get();
		preview.findViewById(R.id.doneTv).performClick();
		back(picker, preview);
		assertEquals(shot, shadowOf(picker).getResultIntent().getStringArrayExtra("ret_photo_list")[0]);
		// A copy is also written to ExifHelper.getSaveDir() under the shot's name, with .fami
		// replaced by .png. Comparing byte lengths means the wait passes only once the copy is
		// complete.
		String copy = ExifHelper.getSaveDir() + new File(shot).getName().replace(".fami", ".png");
		assertTrue(waitFor(() -> new File(copy).length() == new File(shot).length()));

		// The selectPicWithCrop action puts the picker in crop mode. Tapping a photo's bgAlpha
		// starts the CROP intent, and on RESULT_OK the picker answers with the path of that
		// intent's output Uri, even though the data intent is empty.
		FamiPhotoSelecterActivity cropper = Robolectric.buildActivity(FamiPhotoSelecterActivity.class,
				new Intent().putExtra("action", "selectPicWithCrop")).setup().windowFocusChanged(true).get();
		final GridView cells = (GridView) cropper.findViewById(R.id.photoGridView);
		assertTrue(waitFor(() -> cells.getChildCount() == 2));
		cells.getChildAt(1).findViewById(R.id.bgAlpha).performClick();
		StartApp.idle(200);
		ShadowActivity.IntentForResult crop = shadowOf(cropper).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(cropper).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertEquals(((Uri) crop.intent.getParcelableExtra("output")).getPath(),
				shadowOf(cropper).getResultIntent().getStringExtra("path"));
	}
}
