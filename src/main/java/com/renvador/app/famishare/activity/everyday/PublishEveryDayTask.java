/*
 * Background task that publishes a made daily photo as a share of type 2, built from the given
 * photo paths, the current member, and the stored location. The share is saved through
 * FamiCacheDao, passed to ShareTasks, broadcast as JSON, and set as the activity result.
 * onFinished then adds it to ShareCache, notifies adapters, and closes EveryDayMakeActivity.
 * location starts empty and may be set before the task runs. share is written in the background
 * and read in onFinished.
 */
package com.renvador.app.famishare.activity.everyday;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ExifHelper;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareTasks;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

class PublishEveryDayTask extends FamiAsyncTask {
    String location = "";
    private final ArrayList photoPaths;
    final EveryDayMakeActivity activity;
    FamiShare share;

    PublishEveryDayTask(EveryDayMakeActivity activity, ArrayList paths) {
        this.activity = activity;
        this.photoPaths = paths;
    }

    @Override
    public String runInBackground(String... params) {
        // Empty text and the two placeholder strings from resources all count as having no
        // location.
        if (location.equals("")
                || location.equals(activity.getResources().getString(R.string.location))
                || location.equals(activity.getResources().getString(R.string.location_ing))) {
            location = "";
        }

        String lat = AppPrefs.getLatitude(activity);
        String lng = AppPrefs.getLongitude(activity);
        String cityCode = AppPrefs.getCityCode(activity);

        // Without an address, the coordinates and city code are cleared as well, so a share never
        // carries a position without a place name.
        if (TextUtil.isEmpty(location)) {
            lat = "";
            lng = "";
            cityCode = "";
        }

        share = new FamiShare();
        share.setMid("0");

        long timeMillis = System.currentTimeMillis();
        // client_sign and add_time come from one clock reading: client_sign is in milliseconds and
        // add_time in whole seconds. For example, 5123 ms gives add_time 5.
        share.setClient_sign(String.valueOf(timeMillis));
        share.setUid(activity.getCurrentMember().getUid());
        share.setContent("");
        share.setAdd_time(String.valueOf(timeMillis / 1000));
        share.setComment_list(new ArrayList<>());
        share.setLike_list(new ArrayList<>());
        share.setLat(lat);
        share.setLng(lng);
        share.setCity_code(cityCode);
        share.setAddress(location);
        share.setType("2");

        ArrayList<FamiShare.Photo> photos = new ArrayList<>();

        // The list is raw, so each element is cast to String. This cast sits outside the try
        // below.
        for (Object o : photoPaths) {
            String photoPath = (String) o;
            FamiShare.Photo photo = new FamiShare.Photo();
            try {
                photo.setUrl(photoPath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoPath, options);

                int angle = (ExifHelper.getExifRotation(photoPath));
                // A 90 or 270 degree EXIF rotation swaps width and height. For example, a
                // 4000x3000 file rotated 90 degrees is recorded as 3000 wide and 4000 high.
                if (angle == 90 || angle == 270) {
                    photo.setHeight(options.outWidth);
                    photo.setWidth(options.outHeight);
                } else {
                    photo.setHeight(options.outHeight);
                    photo.setWidth(options.outWidth);
                }

                photo.setThumb_url(photoPath);
            } catch (Exception e) {
                HeartBeatReporter.reportException(e);
                e.printStackTrace();
            }

            photos.add(photo);
        }

        share.setPhoto_list(photos);
        share.setLike_count("0");
        share.setIs_like(activity.getCurrentMember().getUid(), false);
        share.setComment_count("0");
        share.setFid_list(activity.getCurrentMember().getFid_list());

        FamiCacheDao.getInstance(activity).saveShare(share, activity.getCurrentMember().getUid());

        ShareTasks.addShare(activity, activity.getCurrentMember().getUid(), share);

        // Receivers registered for this action get the new share as JSON.
        Intent ints = new Intent("famisharepost_local");
        ints.putExtra("share", GsonHolder.getGson().toJson(share));
        activity.sendBroadcast(ints);

        Intent intent = new Intent();
        intent.putExtra("strJson", String.valueOf(GsonHolder.getGson().toJson(share)));
        // The result code is 1, with the share JSON under the strJson key.
        activity.setResult(1, intent);

        int times;
        times = AppPrefs.getPostTimes(activity);
        // The post counter in preferences goes up by one for each publish.
        AppPrefs.setPostTimes(activity, times + 1);

        return null;
    }

    @Override
    public void onFinished(String result) {
        super.onFinished(result);
        // This runs after the background work, so share has already been built here.
        ShareCache.addOrUpdateShare(share);
        ShareCache.cleanShares(activity.getCurrentMember().getUid());
        ShareCache.notifyAdapters();

        activity.finish();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }
}
