/*
 * Builds the daily photo poster when the user saves. It captures the photo view and the time text
 * view as bitmaps, draws them over today's background image from the disk cache, and saves the
 * result to a file. After a successful save it reports the creation to the server and sets
 * RESULT_OK. It then either composes a QR share poster and sends it through WeChatShare, or shows
 * the points earned and closes the screen. In both cases the saved file path is passed to
 * sendShareMessage.
 */
package com.renvador.app.famishare.activity.everyday;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.famishare.R;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.view.FamiViewHelper;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

class SaveClickListener implements View.OnClickListener {
    final EveryDayMakeActivity activity;

    SaveClickListener(EveryDayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is built without a chosen photo path; a toast asks the user to pick one instead.
        if (TextUtil.isEmpty(activity.photoPath)) {
            ToastUtil.showText(activity, "请选择照片");
            return;
        }

        // 选中的照片
        activity.photoImage.setDrawingCacheEnabled(true);
        Bitmap originBitmap = Bitmap.createBitmap(activity.photoImage.getDrawingCache());
        activity.photoImage.setDrawingCacheEnabled(false);

        // 文本
        activity.timeText.setDrawingCacheEnabled(true);
        Bitmap timeBitmap = Bitmap.createBitmap(activity.timeText.getDrawingCache());
        activity.timeText.setDrawingCacheEnabled(false);

        // 底图
        File cachedFile = ImageLoader.getInstance().getDiskCache().get("https://images.example/" + activity.todayPhoto.getImage_url());
        // If today's background is missing from the disk cache or fails to decode, the click ends
        // silently and no poster is made.
        Bitmap backgroundBitmap = cachedFile == null ? null : BitmapFactory.decodeFile(cachedFile.getPath());
        if (backgroundBitmap == null) {
            return;
        }

        // 海报
        Bitmap bitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // The poster has the background's size. The background is drawn first, then the top 710
        // pixels are painted white and covered by the photo.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect src = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());

        canvas.drawBitmap(backgroundBitmap, null, src, paint);

        paint.setColor(Color.parseColor("#ffffff"));
        Rect bgRect = new Rect(0, 0, backgroundBitmap.getWidth(), 710);
        canvas.drawRect(bgRect, paint);

        // Takes the top slice of the photo capture, with its height scaled by 710 over the
        // background height. For example, a 1000-high capture over a 1420-high background uses
        // rows 0 to 500, stretched into the 710-pixel band at full poster width.
        Rect originRect = new Rect(0, 0, originBitmap.getWidth(), (int)(originBitmap.getHeight() * 710f / backgroundBitmap.getHeight()));
        Rect desRect = new Rect(0, 0, backgroundBitmap.getWidth(), 710);

        canvas.drawBitmap(originBitmap, originRect, desRect, paint);

        // The time text spans x 10 to 220 from y 30, and its height keeps the capture's aspect at
        // that 210 width. For example, a 420x60 capture gives 210/420*60 = 30, so y runs from 30
        // to 60.
        Rect textRect = new Rect(10, 30, 220, (int)(210f / timeBitmap.getWidth() * timeBitmap.getHeight()) + 30);
        canvas.drawBitmap(timeBitmap, null, textRect, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // The sources are recycled only after saving. bitmap itself is kept here because the share
        // branch still draws from it.
        File imageFile = BitmapSaver.saveBitmap(bitmap);

        if (originBitmap != null) {
            originBitmap.recycle();
        }

        if (timeBitmap != null) {
            timeBitmap.recycle();
        }

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }

        if (imageFile == null) {
            ToastUtil.showText(activity, "未知错误");
            return;
        }

        // Sent only once the poster file exists, with today's date as yyyy-MM-dd.
        FamiApi.getYituCreateCount(activity.getCurrentMember().getUid(), TextUtil.
                formatTimestamp(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd"), new ApiRequest());

        activity.setResult(Activity.RESULT_OK);
        activity.contentLayout.setDrawingCacheEnabled(false);

        final ArrayList<String> paths = new ArrayList<>();
        paths.add(imageFile.getPath());

        if (activity.shareCircleChecked) {
            Bitmap qrBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.ercode);
            // The avatar file comes from the disk cache. An empty avatar field replaces it with
            // the bundled default head.
            Bitmap avatarBitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache()
                    .get("https://images.example/" + activity.getCurrentMember().getAvatar()).getPath());
            if (TextUtil.isEmpty(activity.getCurrentMember().getAvatar())) {
                avatarBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.default_head);
            }
            String shareSentence = activity.getShareSentence();
            Bitmap shareBitmap = activity.composeShareImage(bitmap, null, avatarBitmap, qrBitmap,
                    "", shareSentence, activity.getCurrentMember().getNickname(), true);

            File shareImage = BitmapSaver.saveBitmap("", shareBitmap);

            if (qrBitmap != null) {
                qrBitmap.recycle();
            }

            if (avatarBitmap != null) {
                avatarBitmap.recycle();
            }

            if (bitmap != null) {
                bitmap.recycle();
            }

            if (shareBitmap != null) {
                shareBitmap.recycle();
            }

            // If the share poster could not be saved, the click stops here, before sharing or
            // sending the message.
            if (shareImage == null) {
                ToastUtil.showText(activity, "未知错误");
                return;
            }

            WeChatShare.shareImage(shareImage.getPath());

            activity.sendShareMessage(paths);
        } else {
            if (bitmap != null) {
                bitmap.recycle();
            }

            // The points shown are the create reward (the first-time value when firstCreate is
            // set) plus the pub_message value. Each is parsed with 0 as the fallback, so "5" and
            // "3" give 8.
            String points = activity.firstCreate
                    ? FamiConfig.getConfig().getChengZhangZhiConfig().getFirst_yitu_create()
                    : FamiConfig.getConfig().getChengZhangZhiConfig().getYitu_create();
            String pub_message = FamiConfig.getConfig().getChengZhangZhiConfig().getPub_message();
            String ads = pub_message;
            int pointsSum = TextUtil.parseIntOr(points, 0) + TextUtil.parseIntOr(ads, 0);

            FamiViewHelper.showPoints(activity, String.valueOf(pointsSum), true);

            activity.sendShareMessage(paths);

            activity.finish();
        }
    }
}
