/*
 * Opens FamiSameCirclesActivity with the activity's commonFids under "same", the same key
 * InviteContactsClickListener uses for this list. No result is requested back.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;

/**
 * 共同亲友圈点击更多
 */
 class SameCirclesClickListener implements View.OnClickListener{
    final FamiUserInfoActivity activity;
    SameCirclesClickListener(FamiUserInfoActivity activity){
        this.activity  = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, FamiSameCirclesActivity.class);
        intent.putExtra("same", activity.commonFids);
        activity.startActivity(intent);

    }
}
