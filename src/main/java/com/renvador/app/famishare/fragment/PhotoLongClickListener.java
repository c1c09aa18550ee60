/*
 * Long-press handler for the detail photo that offers actions only for remote images.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.util.TextUtil;

class PhotoLongClickListener implements View.OnLongClickListener {
    final FamiPhotoDetailFragment fragment;

    PhotoLongClickListener(FamiPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // 保存图片
        boolean isLocal = TextUtil.isLocalFile(fragment.url);
        // A remote url opens a two-row dialog: row 0 saves the photo to the phone, row 1 makes it
        // the welcome screen. Each row maps to the listener at the same index in the second array.
        if (!isLocal) {
            View.OnClickListener saveToPhone = new SaveToPhoneListener(this);
            View.OnClickListener setStartupPhoto = new SetStartupScreenListener(this);
            View.OnClickListener clearStartupPhoto = new ClearStartupScreenListener(this);
            fragment.showActionDialog(new String[]{"保存到手机", "设置为启动画面"}, new View.OnClickListener[]{saveToPhone, setStartupPhoto});
            // Returning false does not report the long press as consumed, even though the dialog
            // was shown.
            return false;
        } else {
            // Local files get no dialog and the press is reported as consumed.
            return true;
        }
    }
}
