package com.renvador.app.famishare.activity.friends;

import android.view.View;

/* 关闭对话框*/
class DismissClickListener implements View.OnClickListener {
    final FamiUserInfoActivity activity;
    DismissClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes callDialog only, and the activity stays open.
        activity.callDialog.dismiss();
    }
}
