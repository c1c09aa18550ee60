/*
 * Runs on the thread its Handler binds to and turns save-progress messages into toasts. Message
 * code 0 carries the saved file path, 1 marks a failure and 2 carries a percentage. Any other code
 * is ignored.
 */
package com.renvador.app.famishare.fragment;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;

import com.renvador.app.util.ToastUtil;

class PhotoSaveHandler extends Handler {
    final FamiPhotoDetailFragment fragment;

    PhotoSaveHandler(FamiPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                String path = (String) msg.obj;
                // The path must contain a '/', since only the folder part is shown; e.g.
                // /sdcard/Pictures/a.jpg shows /sdcard/Pictures.
                ToastUtil.showText(fragment.getActivity(), "图片已保存至" + path.substring(0, path.lastIndexOf("/")) + "文件夹");
                if (fragment.getActivity() != null) {
                    // Asks the media scanner to index the new file so it appears in the gallery.
                    // This is skipped once the fragment has no activity.
                    MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{path}, null, null);
                }
                break;
            case 1:
                ToastUtil.showText(fragment.getActivity(), "下载失败");
                break;
            case 2:
                // obj must be an Integer here, e.g. 40 shows a progress toast ending in 40%.
                int progress = (Integer) msg.obj;
                ToastUtil.showText(fragment.getActivity(), "下载进度: " + progress + "%");
                break;
        }
    }
}
