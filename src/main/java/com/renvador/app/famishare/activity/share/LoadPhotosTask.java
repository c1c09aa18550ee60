/*
 * Loads the device's image buckets off the main thread and writes the results into fields of the
 * owning selector activity: photoHelper, buckets and allImages. onPreExecute shows a loading
 * dialog anchored to the return button. doInBackground fills those fields. onPostExecute then
 * dismisses the dialog and either shows a no-photos toast or calls initViews. Because of this
 * order, initViews runs only after the fields have been filled.
 */
package com.renvador.app.famishare.activity.share;

import android.os.AsyncTask;

import com.renvador.app.bean.ImageBucket;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.util.ImageBucketLoader;
import com.renvador.app.util.ImageItemComparator;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.R;

import java.util.ArrayList;
import java.util.Collections;

class LoadPhotosTask extends AsyncTask<String, Void, String> {
	
	final FamiPhotoSelecterActivity activity;
	
	LoadPhotosTask(FamiPhotoSelecterActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		activity.photoHelper = ImageBucketLoader.getInstance();
		activity.photoHelper.init(activity.getApplicationContext());
		long begin = System.currentTimeMillis();
		// Reuses the loader's static bucketList when one exists; otherwise getBuckets(true) builds
		// the list.
		if (ImageBucketLoader.bucketList == null) {
			activity.buckets = activity.photoHelper
					.getBuckets(true);
		} else {

			activity.buckets = ImageBucketLoader.bucketList;
		}
		// Clears the selected flag on every item, cached ones included, so selections from an
		// earlier visit do not carry over.
		for (int i = 0; i < activity.buckets.size(); i++) {
			for (ImageItem item : activity.buckets.get(i).imageList) {
				item.setSelected(false);
			}
		}
		activity.allImages = new ArrayList<ImageItem>();
		// The "empty" result tells onPostExecute to show the toast instead of building views.
		if (activity.buckets.size() == 0) {
			return "empty";
		}
		// If the first bucket is not the all-images bucket, every bucket's list is merged into a
		// new list. Otherwise that bucket's own list is used directly, so the sort below reorders
		// it in place.
		if (!activity.buckets.get(0).bucketName.equals(activity
				.getResources().getString(
						R.string.all_images))) {
			for (int i = 0; i < activity.buckets.size(); i++) {
				activity.allImages
						.addAll(activity.buckets.get(i).imageList);
			}
		} else {
			activity.allImages = activity.buckets.get(0).imageList;
		}
		Collections.sort(activity.allImages,
				new ImageItemComparator());
		long end = System.currentTimeMillis();
		LogUtil.log("FAMI_PHOTO", "COST TIME : " + (end - begin) + "ms");
		// prepend an "all images" bucket if none exists yet
		if (!activity.buckets.get(0).bucketName.equals(activity
				.getResources().getString(R.string.all_images))) {
			// The new bucket shares the allImages list object as its imageList, and count is fixed
			// at the size the list has now.
			ImageBucket bucket = new ImageBucket();
			bucket.bucketName = activity.getResources().getString(
					R.string.all_images);
			bucket.imageList = activity.allImages;
			bucket.count = bucket.imageList.size();
			activity.buckets.add(0, bucket);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.albumPopup.dismiss();
		if ("empty".equals(result)) {
			ToastUtil.showText(activity, "没有照片可以选择");
		} else {
			activity.initViews();
		}
	}

	@Override
	protected void onPreExecute() {
		activity.albumPopup = new LoadingDialog(activity
				.findViewById(R.id.return_btn));
		activity.albumPopup.show();
	}
	
}
