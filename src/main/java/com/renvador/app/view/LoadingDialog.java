/*
 * Shows a full-window PopupWindow over an anchor view, coping with an anchor that has no window
 * yet. show sets the wanted flag and either shows at once or posts itself to the anchor; run shows
 * only while the flag is still set, so a dismiss that arrives before the posted run cancels it.
 * The popup is built once and reused by every show and dismiss.
 */
package com.renvador.app.view;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvador.app.famishare.R;

/**
 * Loading indicator anchored to a View: while shown, it covers the anchor's window with a spinner
 * and a text, so the screen takes no taps until the request it waits for ends.
 */
public class LoadingDialog implements Runnable {

    private View anchorView;
    private PopupWindow popupWindow;
    private boolean showing;

    public LoadingDialog(View anchorView) {
        this(anchorView, null);
    }

    /**
     * A null text keeps the layout's own loading text.
     */
    public LoadingDialog(View anchorView, String text) {
        this.anchorView = anchorView;
        LoadingView loadingView = new LoadingView(anchorView.getContext());
        if (text != null) {
            ((TextView) loadingView.findViewById(R.id.tv_loading)).setText(text);
        }
        // -1 is MATCH_PARENT, so the popup covers the whole window.
        popupWindow = new PopupWindow(loadingView, -1, -1);
    }

    /**
     * Before the anchor is attached to a window, the popup is shown once it is.
     */
    public void show() {
        showing = true;
        if (anchorView.getWindowToken() == null) {
            // The post waits for the anchor's message queue; if the anchor still has no window by
            // then, run does nothing and the popup stays hidden.
            anchorView.post(this);
        } else {
            run();
        }
    }

    @Override
    public void run() {
        // The isShowing check keeps a second show from opening the popup twice.
        if (showing && !popupWindow.isShowing() && anchorView.getWindowToken() != null) {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        // Clearing the flag first stops a run that is still queued.
        showing = false;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
