/*
 * Decides what a long press on the image does.
 */
package com.renvador.app.lib.imgbrowser;

import android.view.View;

import com.renvador.app.util.TextUtil;

class ImageLongClickListener implements View.OnLongClickListener {
    final ImageDetailFragment fragment;

    ImageLongClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onLongClick(View v) {
        // Local files get no menu; returning true reports the press as consumed.
        if (TextUtil.isLocalFile(this.fragment.url)) {
            return true;
        } else {
            SaveToPhotoListener saveToPhotoListener = new SaveToPhotoListener(this);
            SetStartScreenListener setStartScreenListener = new SetStartScreenListener(this);
            ClearCacheListener clearCacheListener = new ClearCacheListener(this);
            // Titles and listeners are matched by index, so both arrays must keep the same order
            // and length; showSpinnerDialog ignores mismatched arrays.
            this.fragment.showSpinnerDialog(new String[]{"保存到手机", "设置为启动画面"}, new View.OnClickListener[]{saveToPhotoListener, setStartScreenListener});
            return false;
        }
    }
}
