/*
 * Registers a global layout listener on rootView that reports the keyboard height on each layout
 * pass; attach keeps no reference to it.
 */
package com.renvador.app.lib.anim;

import android.view.View;

public class KeyboardHeightHelper {

    public static void attach(View rootView, OnKeyboardHeightListener keyboardHeightListener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(rootView, keyboardHeightListener)
        );
    }
}
