/*
 * Click handler that closes its FamiCircleSelectActivity when the bound view is tapped, without
 * setting a result.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;

class CircleSelectFinishListener implements View.OnClickListener {
    final FamiCircleSelectActivity activity;

    CircleSelectFinishListener(FamiCircleSelectActivity paramFamiCircleSelectActivity) {
        this.activity = paramFamiCircleSelectActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.finish();
    }
}
