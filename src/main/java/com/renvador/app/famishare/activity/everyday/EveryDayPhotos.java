/*
 * Static helpers for the daily photo list. syncPhotos requests the list from the server for
 * today's date and hands the reply to EveryDayPhotoCallback. findToday reads the stored list for
 * today's entry. mergeUnique appends incoming photos whose dates are not yet stored. The shared
 * generator is created lazily in syncPhotos, so the callback's cache-file lookups rely on
 * syncPhotos having run first.
 */
package com.renvador.app.famishare.activity.everyday;

import android.content.Context;

import com.renvador.app.bean.EveryDayPhoto;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.CacheFileNameGenerator;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EveryDayPhotos {
    static CacheFileNameGenerator generator;

    public static void syncPhotos(boolean open, String lastPhotoId) {
        if (generator == null) {
            generator = new CacheFileNameGenerator();
        }

        // open becomes the callback's refreshing flag. The date sent is the device's current day
        // as yyyy-MM-dd.
        FamiApi.getYituList(SessionKey.UID, TextUtil.formatTimestamp(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd"), lastPhotoId, new EveryDayPhotoCallback(open));
    }

    /** Today's photo in the stored list (the last one dated today), or null. */
    static EveryDayPhoto findToday(Context context, Type listType) {
        ArrayList<EveryDayPhoto> photoList = GsonHolder.getGson().fromJson(AppPrefs.getEveryDayPhotoList(context), listType);
        String today = TextUtil.formatTimestamp(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        EveryDayPhoto todayPhoto = null;
        if (photoList != null) {
            for (EveryDayPhoto p : photoList) {
                if (today.equals(p.getDatetime())) {
                    todayPhoto = p;
                }
            }
        }
        return todayPhoto;
    }

    // 按日期去重：已存在的从 incomings 中移除，其余逐个加入 origins
    public static void mergeUnique(ArrayList<EveryDayPhoto> incomings, ArrayList<EveryDayPhoto> origins) {
        for (EveryDayPhoto incoming : incomings) {
            String datetime = incoming.getDatetime();

            boolean found = false;

            if (origins != null) {
                for (EveryDayPhoto origin : origins) {
                    if (origin.getDatetime().equals(datetime)) {
                        found = true;
                        break;
                    }
                }
            }

            if (found) {
                // Removing from a list inside its own for-each would break the iterator, so the
                // method returns right after the removal and starts the scan again. On the new
                // pass, photos already appended are found in origins and are removed from
                // incomings as well.
                incomings.remove(incoming);
                mergeUnique(incomings, origins);
                return;
            }

            origins.add(incoming);
        }
    }
}
