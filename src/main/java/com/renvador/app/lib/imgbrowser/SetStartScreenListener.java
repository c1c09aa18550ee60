/*
 * Start-screen entry of the long-press menu: logs an event, stores the fragment's path as the
 * welcome URL in AppPrefs and confirms with a toast.
 */
package com.renvador.app.lib.imgbrowser;

import android.view.View;

import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.ToastUtil;

class SetStartScreenListener implements View.OnClickListener {
    final ImageLongClickListener parent;

    SetStartScreenListener(ImageLongClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        EventLogger.logEvent(this.parent.fragment.getActivity(), "Msg_BigPhoto_StartPage", "");
        // The stored value is the raw path as received in the arguments, without the host prefix
        // the loaders add.
        AppPrefs.setWelcomeUrl(this.parent.fragment.getActivity(), this.parent.fragment.url);
        ToastUtil.showText(this.parent.fragment.getActivity(), "启动画面设置成功，下次打开家信就可以看见啦");
    }
}
