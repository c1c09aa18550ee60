/*
 * Receives the pixel height computed by KeyboardLayoutListener on each layout pass.
 */
package com.renvador.app.lib.anim;

public interface OnKeyboardHeightListener {
    void onHeightChanged(final int height);
}
