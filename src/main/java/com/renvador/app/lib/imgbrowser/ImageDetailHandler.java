/*
 * Turns download messages into feedback for the user on the thread that created the handler: code
 * 0 means saved, 1 failed, 2 progress; any other code is ignored.
 */
package com.renvador.app.lib.imgbrowser;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;

import com.renvador.app.util.ToastUtil;

class ImageDetailHandler extends Handler {
    final ImageDetailFragment fragment;

    ImageDetailHandler(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // msg.obj is the saved file path, and the toast shows only its folder:
                // "/sdcard/Pictures/ab12.jpeg" gives "/sdcard/Pictures". The path needs a '/', or
                // substring(0, -1) throws.
                String path = (String) msg.obj;
                ToastUtil.showText(this.fragment.getActivity(), "图片已保存至" +
                        path.substring(0, path.lastIndexOf("/")) + "文件夹");
                // Scanning needs a Context, so it runs only while the fragment is attached; it
                // makes the new file visible to gallery apps.
                if (this.fragment.getActivity() != null) {
                    MediaScannerConnection.scanFile(this.fragment.getActivity(), new String[]{path}, null, null);
                }
                break;
            case 1:
                ToastUtil.showText(this.fragment.getActivity(), "下载失败");
                break;
            case 2:
                // msg.obj must be an Integer percentage.
                int progress = ((Integer) msg.obj).intValue();
                ToastUtil.showText(this.fragment.getActivity(), "下载进度: " + progress + "%");
        }

    }
}
