/*
 * On click, asks FamiApi to remove the current member from the activity's family, with
 * QuitCallback handling the reply and the activity's overlayHelper passed as its loading dialog.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

import com.renvador.app.net.FamiApi;

/**
 * 退出家庭监听
 */
class QuitClickListener implements View.OnClickListener {
    final FamilyDetailActivity activity;

    QuitClickListener(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FamiApi.exitFamily(activity.getCurrentMember().getUid(), activity.famiId, new QuitCallback(this, activity.overlayHelper));
    }

}
