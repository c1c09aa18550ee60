/*
 * A click listener that does nothing, so a view takes its taps without acting.
 */
package com.renvador.app.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // empty click listener
    }
}
