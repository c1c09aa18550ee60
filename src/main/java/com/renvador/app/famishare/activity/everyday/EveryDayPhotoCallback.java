/*
 * Handles the server reply listing daily photos. It merges the received list into the list kept in
 * preferences, skipping entries whose date is already stored, and saves the merged list back. For
 * every stored photo it then deletes the matching file in the disk-cache directory and loads the
 * image again. When built with refreshing set, it also looks for the stored photo dated today,
 * sets the pop-up flag, and loads that image; EveryDayOpenMainListener opens EveryDayActivity when
 * that load completes. displayOptions is rebuilt on each successful reply and shared by all these
 * loads.
 */
package com.renvador.app.famishare.activity.everyday;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.EveryDayPhoto;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

class EveryDayPhotoCallback extends ApiRequest {
    DisplayImageOptions displayOptions;
    /**
     * Fixed at construction. True means a successful reply should also try to open today's photo
     * screen.
     */
    private final boolean refreshing;

    EveryDayPhotoCallback(boolean open) {
        this.refreshing = open;
    }

    @Override
    public void onError(int code, int subCode, String url) {
        super.onError(code, subCode, url);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        super.onSuccess(json);

        // An empty URI shows a flat placeholder color. Images are kept in both memory and disk
        // caches, are not rescaled, and are decoded as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(
                        new ColorDrawable(Color.parseColor("#F3F3F5")))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        String localCache = AppPrefs.getEveryDayPhotoList(FamiApplication.instance);
        // A null parse result is replaced with an empty list, so the merge below always has a list
        // to append to.
        ArrayList<EveryDayPhoto> localPhotoList = GsonHolder.getGson().fromJson(localCache, new LocalPhotoListToken(this).getType());

        if (localPhotoList == null) {
            localPhotoList = new ArrayList<>();
        }

        ArrayList<EveryDayPhoto> incomingPhotoList = GsonHolder.getGson().fromJson(json, new IncomingPhotoListToken(this).getType());

        if (incomingPhotoList == null) {
            incomingPhotoList = new ArrayList<>();
        }

        // After this call localPhotoList holds the stored photos first, followed by each incoming
        // photo whose date was not already present.
        EveryDayPhotos.mergeUnique(incomingPhotoList, localPhotoList);

        AppPrefs.setEveryDayPhotoList(FamiApplication.instance, GsonHolder.getGson().toJson(localPhotoList));

        // 删除旧的磁盘缓存后重新加载图片
        for (EveryDayPhoto photo : localPhotoList) {
            // The name is built from the full image URL by the shared generator and looked up in
            // the image loader's disk-cache directory.
            String cacheFileName = EveryDayPhotos.generator.generate("https://images.example/" + photo.getImage_url());
            String dir = ImageLoader.getInstance().getDiskCache().getDirectory().getPath();
            File cacheFile = new File(dir + File.separator + cacheFileName);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            // SimpleImageLoadingListener has empty callbacks, so this load only fills the caches
            // enabled in displayOptions.
            ImageLoader.getInstance().loadImage("https://images.example/" + photo.getImage_url(), displayOptions, new SimpleImageLoadingListener());
        }

        if (refreshing) {
            // Today's date is formatted as yyyy-MM-dd, the same form as the photo datetime field,
            // and the two are compared as strings.
            String todayText = TextUtil.formatTimestamp(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd");

            EveryDayPhoto newestPhoto = null;

            // The loop has no break, so when several stored photos carry today's date, the last
            // one wins.
            for (EveryDayPhoto photo : localPhotoList) {
                if (todayText.equals(photo.getDatetime())) {
                    newestPhoto = photo;
                }
            }

            final EveryDayPhoto finalPhoto = newestPhoto;
            if (finalPhoto != null) {
                // The flag is stored before the image load starts, so it is set even if the load
                // fails or never completes.
                AppPrefs.setPopEveryDay(FamiApplication.instance, true);

                // A target of its own: loadImage's target is keyed by the URI, the same key as the
                // preload above, and that load showing first would cancel this one.
                ImageLoader.getInstance().displayImage("https://images.example/" + finalPhoto.getImage_url(),
                        new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP), displayOptions, new EveryDayOpenMainListener(this));
            }
        }
    }
}
