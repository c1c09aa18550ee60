/*
 * On each layout pass, reports how much shorter the view is than its window's root view.
 */
package com.renvador.app.lib.anim;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final OnKeyboardHeightListener listener;

    KeyboardLayoutListener(View view, final OnKeyboardHeightListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        // For example, a root 1920 px high and a view 1200 px high give 720; the value is sent on
        // every pass, even when unchanged or zero.
        final int keyboardHeight = view.getRootView().getHeight() - view.getHeight();
        listener.onHeightChanged(keyboardHeight);
    }
}
