package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ToastUtil;

/**
 * Overwrites the stored welcome url with an empty string, then confirms with a toast.
 */
class ClearStartupScreenListener implements View.OnClickListener {
    final PhotoLongClickListener owner;

    ClearStartupScreenListener(PhotoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.setWelcomeUrl(owner.fragment.getActivity(), "");
        ToastUtil.showText(owner.fragment.getActivity(), "清除成功");
    }
}
