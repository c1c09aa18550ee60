/*
 * Handles each number sent by ShareProgressTask by showing its digits in three image views and
 * capturing the container view as a bitmap saved to a file. It builds a FamiShare of type "2" with
 * that image as its single photo and hands it to ShareTasks.addShare for the current member. Each
 * message therefore adds one share, and the message with what 200 also finishes the activity.
 */
package com.renvador.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.ExifHelper;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.ShareTasks;
import com.renvador.app.util.TextUtil;

import java.io.File;
import java.util.ArrayList;

class ShareHandler extends Handler {
    private final TestShareActivity activity;

    ShareHandler(TestShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 按位显示当前数字
        String number = msg.what + "";
        String num1;
        String num2;
        String num3;


        // All three digit views are cleared first, so a one-digit number such as 7 leaves the
        // second and third views empty.
        activity.num1Image.setImageBitmap(null);
        activity.num2Image.setImageBitmap(null);
        activity.num3Image.setImageBitmap(null);

        // For 123, j=0 shows "1" in num1Image, j=1 shows "2" in num2Image and j=2 shows "3" in
        // num3Image. Digits beyond the third fall to default and are not shown.
        for (int j = 0; j < number.length(); j++) {
            switch (j) {
                case 0:
                    num1 = number.substring(0, 1);
                    activity.num1Image.setImageResource(TestShareActivity.getDigitDrawable(num1));
                    break;
                case 1:
                    num2 = number.substring(1, 2);
                    activity.num2Image.setImageResource(TestShareActivity.getDigitDrawable(num2));
                    break;
                case 2:
                    num3 = number.substring(2, 3);
                    activity.num3Image.setImageResource(TestShareActivity.getDigitDrawable(num3));
                    break;
                default:
                    break;
            }
        }

        // 截取容器视图保存为图片
        activity.container.setDrawingCacheEnabled(true);
        // The cache bitmap is copied before setDrawingCacheEnabled(false) below, because disabling
        // the cache discards the cached bitmap.
        Bitmap com = Bitmap.createBitmap(activity.container.getDrawingCache());
        String path = "";

        File file = BitmapSaver.saveBitmap(path, com);
        activity.container.setDrawingCacheEnabled(false);
        ArrayList<String> photoList = new ArrayList<>();
        photoList.add(file.getPath());

        String lat = AppPrefs.getLatitude(activity);
        String lng = AppPrefs.getLongitude(activity);
        String cityCode = AppPrefs.getCityCode(activity);
        if (TextUtil.isEmpty("")) {
            lat = "";
            lng = "";
            cityCode = "";
        }

        FamiShare share = new FamiShare();
        String mid = "0";
        share.setMid(mid);
        // The same instant gives client_sign in milliseconds and add_time in seconds: 5250 ms
        // yields "5250" and "5".
        long currentTimeMillis = System.currentTimeMillis();
        long add_time = currentTimeMillis / 1000;
        share.setClient_sign(currentTimeMillis + "");

        share.setUid(activity.getCurrentMember().getUid());
        share.setContent("");
        share.setAdd_time(add_time + "");
        share.setComment_list(new ArrayList<>());
        share.setLike_list(new ArrayList<>());
        share.setLat(lat);
        share.setLng(lng);
        share.setCity_code(cityCode);
        share.setAddress("");
        share.setType("2");

        ArrayList<FamiShare.Photo> photo_list = new ArrayList<>();
        for (String photoUrl : photoList) {
            FamiShare.Photo photoItem = new FamiShare.Photo();
            try {
                photoItem.setUrl(photoUrl);
                // 只读取图片尺寸
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills
                // outWidth and outHeight.
                opts.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(photoUrl, opts);
                // An EXIF rotation of 90 or 270 means the stored image is sideways, so width and
                // height are swapped. A 640x480 file rotated 90 records width 480 and height 640.
                if (ExifHelper.getExifRotation(photoUrl) == 90 || ExifHelper.getExifRotation(photoUrl) == 270) {
                    photoItem.setHeight(opts.outWidth);
                    photoItem.setWidth(opts.outHeight);
                } else {
                    photoItem.setHeight(opts.outHeight);
                    photoItem.setWidth(opts.outWidth);
                }
                photoItem.setThumb_url(photoUrl);
            } catch (Exception e) {
                HeartBeatReporter.reportException(e);
                e.printStackTrace();
            }

            photo_list.add(photoItem);
        }
        share.setPhoto_list(photo_list);

        // A new share starts with zero likes and comments, marked not liked by its author, and
        // takes the member's fid_list.
        share.setLike_count("0");
        share.setIs_like(activity.getCurrentMember().getUid(),false);
        share.setComment_count("0");
        share.setFid_list(activity.getCurrentMember().getFid_list());

        ShareTasks.addShare(activity,activity.getCurrentMember().getUid(),share);

        // 200 is the last number ShareProgressTask sends.
        if (200 == msg.what) {
            activity.finish();
        }
    }
}
