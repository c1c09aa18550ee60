/*
 * Stores the fragment's image path as the welcome URL in AppPrefs and shows a success toast, the
 * same preference write SetStartScreenListener makes but with no event logged.
 */
package com.renvador.app.lib.imgbrowser;

import android.view.View;

import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ToastUtil;

class ClearCacheListener implements View.OnClickListener {
    final ImageLongClickListener parent;

    ClearCacheListener(ImageLongClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        AppPrefs.setWelcomeUrl(this.parent.fragment.getActivity(), this.parent.fragment.url);
        ToastUtil.showText(this.parent.fragment.getActivity(), "清除成功");
    }
}
