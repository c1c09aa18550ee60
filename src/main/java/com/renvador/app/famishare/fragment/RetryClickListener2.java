/*
 * Click handler that forwards every click on its view to the fragment's openPhotoSelecter method.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final FamiShareFragment fragment;

    RetryClickListener2 (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPhotoSelecter();
    }
}
