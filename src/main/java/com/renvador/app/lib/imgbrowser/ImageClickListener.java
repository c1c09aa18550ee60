/*
 * Tapping the image closes the host activity; if the host is ImagePagerActivity, its finish
 * override also sets the result.
 */
package com.renvador.app.lib.imgbrowser;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageDetailFragment fragment;

    ImageClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
