/*
 * Forwards each keyboard height change, unchanged, to FamiShareFragment.onKeyboardHeightChanged;
 * the listener keeps no state of its own.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.lib.anim.OnKeyboardHeightListener;

/**
 * 将高度变化转交给分享页处理
 */
class ShareTabSelectListener implements OnKeyboardHeightListener {
    final FamiShareFragment fragment;

    ShareTabSelectListener(FamiShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeightChanged(int height) {
        fragment.onKeyboardHeightChanged(height);
    }
}
