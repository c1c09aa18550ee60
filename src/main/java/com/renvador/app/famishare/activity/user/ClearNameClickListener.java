/*
 * Empties the name field of ChangeUNameActivity when its bound view is clicked, leaving nameEdit
 * with zero-length text.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener {
    final ChangeUNameActivity activity;

    ClearNameClickListener(ChangeUNameActivity changeunameactivity)
    {
        activity = changeunameactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.nameEdit.setText("");
    }
}
