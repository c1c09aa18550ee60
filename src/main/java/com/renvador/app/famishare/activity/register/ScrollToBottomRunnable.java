/*
 * Scrolls the picker's selected-member strip fully to its right end; InvitateItemClickListener
 * posts it after a member is added.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final InvitateItemClickListener clickListener;

    ScrollToBottomRunnable(InvitateItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.members.scrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
