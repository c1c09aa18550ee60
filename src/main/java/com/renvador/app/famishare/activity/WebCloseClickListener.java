/*
 * Back handler for the web screen header; it finishes the activity rather than stepping back in
 * the WebView history.
 */
package com.renvador.app.famishare.activity;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebCloseClickListener(final WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
