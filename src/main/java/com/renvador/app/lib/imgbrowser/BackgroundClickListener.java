/*
 * Tapping the background closes the host activity; getActivity() returns null once the fragment is
 * detached.
 */
package com.renvador.app.lib.imgbrowser;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final ImageDetailFragment fragment;

    BackgroundClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
