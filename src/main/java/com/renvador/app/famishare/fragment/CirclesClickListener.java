/*
 * Click handler that calls the circles fragment's createFamily() on every click, whichever view
 * was tapped.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

class CirclesClickListener implements View.OnClickListener {
    final FamiCirclesFragment fragment;

    CirclesClickListener(FamiCirclesFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View paramView) {
        fragment.createFamily();
    }
}
