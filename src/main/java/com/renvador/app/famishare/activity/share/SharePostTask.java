/*
 * Builds and stores a new share from the post screen. onPreExecute captures the address label,
 * detaches the submit button's listener, hides the keyboard and shows the loading dialog.
 * runInBackground assembles a FamiShare from the text, location, photos and selected circle ids,
 * saves it to the local cache and ShareTasks, broadcasts it and sets the activity result.
 * onFinished shows points, updates ShareCache and closes the screen, and the address and share
 * fields carry state between these steps.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ExifHelper;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.KeyboardUtil;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareTasks;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.FamiViewHelper;

import java.util.ArrayList;

class SharePostTask extends
		com.renvador.app.activity.FamiAsyncTask {

	final FamiSharePostActivity activity;
	String address = "";
	private final ArrayList photoPaths;
	FamiShare share;

	SharePostTask(FamiSharePostActivity activity, ArrayList arraylist) {

		super();
		this.activity = activity;
		photoPaths = arraylist;
	}

	@Override
	public String runInBackground(String... params) {
		String lat;
		String lng;
		String cityCode;
		// Placeholder label texts, the default and the in-progress location strings, count as no
		// address. With no address the stored coordinates and city code are dropped too, so a post
		// without a place name carries no position.
		if (address.equals("") || address.equals(activity.getResources().getString(R.string.location))
				|| address.equals(activity.getResources().getString(R.string.location_ing))) {
			address = "";
		}
		lat = AppPrefs.getLatitude(activity);
		lng = AppPrefs.getLongitude(activity);
		cityCode = AppPrefs.getCityCode(activity);
		if (TextUtil.isEmpty(address)) {
			lat = "";
			lng = "";
			cityCode = "";
		}
		share = new FamiShare();
		share.setMid("0");
		// client_sign keeps the millisecond time while add_time uses whole seconds: 12345678 ms
		// gives sign "12345678" and add_time "12345".
		long currentTimeMillis = System.currentTimeMillis();
		String s = String.valueOf(currentTimeMillis / 1000L);
		share.setClient_sign(String.valueOf(currentTimeMillis));
		share.setUid(activity.getCurrentMember().getUid());
		share.setContent(activity.postContent);
		share.setAdd_time(s);
		share.setComment_list(new ArrayList<>());
		share.setLike_list(new ArrayList<>());
		share.setLat(lat);
		share.setLng(lng);
		share.setCity_code(cityCode);
		share.setAddress(address);

		ArrayList<FamiShare.Photo> photoList = new ArrayList<FamiShare.Photo>();
		for (String photoPath : (ArrayList<String>) photoPaths) {
			FamiShare.Photo photo = new FamiShare.Photo();
			try {
				photo.setUrl(photoPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Only the bounds are decoded, so the dimensions are read without loading pixels;
				// for example, a 4000x3000 file with EXIF rotation 90 is stored as 3000 wide and
				// 4000 high.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(photoPath, options);
				// 旋转90或270度的图片，宽高互换
				if (ExifHelper.getExifRotation(photoPath) != 90
						&& ExifHelper.getExifRotation(photoPath) != 270) {
					photo.setHeight(options.outHeight);
					photo.setWidth(options.outWidth);
				} else {
					photo.setHeight(options.outWidth);
					photo.setWidth(options.outHeight);
				}
				photo.setThumb_url(photoPath);
			} catch (Exception e) {
				HeartBeatReporter.reportException(e);
				e.printStackTrace();
			}
			photoList.add(photo);
		}

		share.setPhoto_list(photoList);
		share.setLike_count("0");
		share.setIs_like(activity.getCurrentMember().getUid(), false);
		share.setComment_count("0");
		// Each id from the comma-separated selectedFids is mapped through FamiCircleCache; an id
		// with no cached circle becomes an empty string, so the list keeps one entry per split id.
		String[] splitFid = activity.selectedFids.split(",");
		ArrayList<String> oldFids = new ArrayList<String>();
		for (String fid : splitFid) {
			oldFids.add(FamiCircleCache.getCircleById(fid) == null ? "" : FamiCircleCache.getCircleById(fid).getFid());
		}
		share.setFid_list(oldFids);
		share.setType(activity.shareType);
		FamiCacheDao.getInstance(activity).saveShare(share,
				activity.getCurrentMember().getUid());

		ShareTasks.addShare(activity,
				activity.getCurrentMember().getUid(), share);

		Intent intent = new Intent("famisharepost_local");
		intent.putExtra("share", GsonHolder.getGson().toJson(share));
		activity.sendBroadcast(intent);

		Intent intent1 = new Intent();
		intent1.putExtra("strJson", String.valueOf(GsonHolder.getGson().toJson(share)));

		activity.setResult(1, intent1);

		int postTimes = AppPrefs.getPostTimes(activity);
		postTimes = postTimes + 1;
		AppPrefs.setPostTimes(activity, postTimes);

		return null;
	}

	@Override
	public void onFinished(String s) {
		super.onFinished(s);
			FamiViewHelper.showPoints(
					activity,
							FamiConfig.getConfig().getChengZhangZhiConfig().getPub_message(),true);
			ShareCache.addOrUpdateShare(share);
			ShareCache.cleanShares(activity
									.getCurrentMember().getUid());
			ShareCache.notifyAdapters();
			activity.loadingDialog.dismiss();
			activity.finish();
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		address = activity.addressTextView.getText().toString();

		// Removing the submit listener stops a second tap from starting another post while this
		// one runs.
		activity.logBar.subBtn.setOnClickListener(null);
		KeyboardUtil.hideKeyboard(activity);
		activity.loadingDialog.show();
	}
}
