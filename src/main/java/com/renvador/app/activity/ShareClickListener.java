/*
 * On click, starts one background ShareProgressTask unless activity.sharing is already set. The
 * flag is set before the thread starts, so repeated clicks start no second thread.
 */
package com.renvador.app.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final TestShareActivity activity;

    ShareClickListener(TestShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.sharing) {
            activity.sharing = true;
            new Thread(new ShareProgressTask(this)).start();
        }
    }


}
