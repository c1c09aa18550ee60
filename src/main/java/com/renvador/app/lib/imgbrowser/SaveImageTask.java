/*
 * Loads an image synchronously on the AsyncTask background thread and hands it to the activity's
 * saveBitmap with a .png path under the external DCIM directory. It then toasts the outcome on the
 * UI thread. doInBackground delegates to saveImage and onPostExecute to showSaveResult. The saved
 * path flows from one to the other, with null marking failure.
 */
package com.renvador.app.lib.imgbrowser;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.DigestUtil;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

class SaveImageTask extends AsyncTask<String, Integer, String> {

    final ImagePagerActivity activity;
    private final String url;


    SaveImageTask(ImagePagerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    protected String saveImage(String... args) {
        String path = null;
        Bitmap bitmap = null;
        // A load failure is reported and leaves bitmap null. Saving is still attempted, and
        // saveBitmap's result alone decides success.
        try {
            bitmap = ImageLoaderBuilder
                .create(activity)
                .setUrl(url)
                .loadSync();
        } catch(Exception e) {
            HeartBeatReporter.reportException(e);
            e.printStackTrace();
        }

        // An empty URL gets a time-based name: current millis plus a random offset in [1000,
        // 10000), from (0..1) * 9 + 1 scaled by 1000. Because the sum is a double, the name is
        // that double's string form.
        if (url.equals("")) {
            path = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + Environment.DIRECTORY_DCIM
                + "/" + String.valueOf(System.currentTimeMillis() + (Math.random()* 9.0 + 1.0) * 1000)
                + ".png";
        } else {
            // Otherwise the file name is the URL's MD5 hex, so saving the same URL again targets
            // the same path.
            path = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + Environment.DIRECTORY_DCIM
                + "/"
                + DigestUtil.md5Hex(url)
                + ".png";
        }
        boolean result = activity.saveBitmap(bitmap, path);
        // null tells showSaveResult that saving failed.
        return result ? path : null;
    }

    protected void showSaveResult(String result) {
        super.onPostExecute(result);
        // Any non-empty path counts as success.
        if(!TextUtil.isEmpty(result)) {
            ToastUtil.showText(activity.context, activity.resources.getString(R.string.photo_has_save_to_ablum));
        } else {
            ToastUtil.showText(activity.context, "下载失败");
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showSaveResult(result);
    }
}
