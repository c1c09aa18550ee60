/*
 * Wraps a click listener so the dialog is dismissed after it runs; a null listener makes the
 * button only dismiss. If the wrapped listener throws, dismiss is not reached.
 */
package com.renvador.app.util;

import android.view.View;

import com.renvador.app.lib.LoadingDialog;

class DismissClickListener implements View.OnClickListener {

    private final View.OnClickListener clickListener;
    private final LoadingDialog dialog;

    DismissClickListener(View.OnClickListener clickListener, final LoadingDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dialog.dismiss();
    }

}
