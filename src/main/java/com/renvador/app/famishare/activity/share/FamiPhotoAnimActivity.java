/*
 * Plays a picture's enter transition from its on-screen thumbnail, then hands off to a full image
 * pager. onCreate places a TransitionImageView at the rectangle given by the width, height,
 * locationX and locationY extras and shows the thumbnail at "image_index". After 500 ms it runs
 * StartImagePagerRunnable. When request 1 returns OK, the returned image is shown and the enter
 * animation is replayed from the matching entry of "locations". FinishOnValueListener is attached
 * to the view's transform events.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.lib.TransitionImageView;
import com.renvador.app.util.TextUtil;

import java.io.File;
import java.util.ArrayList;

public class FamiPhotoAnimActivity extends BaseActivity {

	String path = "";
	TransitionImageView animView;
	ArrayList<int[]> locations;
	int index = 0;

	boolean animateEnabled = true;
	ArrayList<String> imageUrls;
	ArrayList<String> thumbUrls;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled; the result must carry "path" and "index".
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				path = data.getExtras().getString("path");
				// This local index shadows the field and picks the position in locations, e.g.
				// index 2 uses locations.get(2)[0] as x and [1] as y.
				int index = data.getExtras().getInt("index");
				// TextUtil.isLocalFile chooses whether the path is loaded as a File or as a URL;
				// the same choice is made in onCreate.
				if (TextUtil.isLocalFile(path)) {
					ImageLoaderBuilder.create(this).setFile(new File(path)).build().display(animView);
				} else {
					ImageLoaderBuilder.create(this).setUrl(path).build().display(animView);
				}

				animView.setOnTransformListener(new FinishOnValueListener(this));

				int width = getIntent().getIntExtra("width", 0);
				int height = getIntent().getIntExtra("height", 0);

				// Without a "locations" extra, the view keeps the rectangle set earlier and the
				// animation starts from there.
				if (locations != null) {
					animView.setLocation(width, height, locations.get(index)[0], locations.get(index)[1]);
				}

				animView.playEnterAnimation();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		index = getIntent().getExtras().getInt("image_index");
		imageUrls = (ArrayList<String>) getIntent().getExtras().getStringArrayList("image_urls");
		thumbUrls = (ArrayList<String>) getIntent().getExtras().getStringArrayList("thumb_urls");

		// The thumbnail list decides the first picture, so "thumb_urls" must contain image_index.
		path = thumbUrls.get(index);

		int x = getIntent().getIntExtra("locationX", 0);
		int y = getIntent().getIntExtra("locationY", 0);
		locations = (ArrayList<int[]>) getIntent().getExtras().get("locations");

		int width = getIntent().getIntExtra("width", 0);
		int height = getIntent().getIntExtra("height", 0);

		animView = new TransitionImageView(this);
		animView.setLocation(width, height, x, y);

		// prepare is called before the view is attached and the image is loaded.
		animView.prepare();
		animView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		animView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(animView);

		if (TextUtil.isLocalFile(path)) {
			ImageLoaderBuilder.create(this).setFile(new File(path)).build().display(animView);
		} else {
			ImageLoaderBuilder.create(this).setUrl(path).build().display(animView);
		}

		// The 500 ms delay gives the thumbnail time to appear before StartImagePagerRunnable runs.
		new Handler().postDelayed(new StartImagePagerRunnable(this), 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing 0, 0 while finishing turns off the default close transition.
		if (isFinishing()) {
			overridePendingTransition(0, 0);
		}
	}
}
