/*
 * Dialog action that logs an event, stores the current photo url as the welcome-screen URL in
 * preferences and confirms with a toast. ClearStartupScreenListener reverses it by storing an
 * empty string.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.ToastUtil;

class SetStartupScreenListener implements View.OnClickListener {
    final PhotoLongClickListener owner;

    SetStartupScreenListener(PhotoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(owner.fragment.getActivity(), "Msg_BigPhoto_StartPage", "");
        AppPrefs.setWelcomeUrl(owner.fragment.getActivity(), owner.fragment.url);
        ToastUtil.showText(owner.fragment.getActivity(), "启动画面设置成功，下次打开家信就可以看见啦");
    }
}
