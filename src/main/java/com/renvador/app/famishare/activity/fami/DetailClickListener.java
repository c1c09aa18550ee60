/*
 * Routes clicks on FamilyDetailActivity's views by id. The share row logs an event and opens the
 * photo picker for this family, the head left text acts as back, and the head right button asks to
 * confirm quitting; any other id is ignored.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.util.EventLogger;

import java.util.ArrayList;

class DetailClickListener implements View.OnClickListener {

    final FamilyDetailActivity activity;

    DetailClickListener(FamilyDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_share:
                EventLogger.logEvent(activity, "Family_SendMsg", "");
                Intent intent = new Intent(activity, FamiPhotoSelecterActivity.class);
                ArrayList<String> selectedList = new ArrayList<>();
                // The list is created empty just above, so the picker always receives an empty
                // String array under this extra.
                intent.putExtra("selected_photo_list",
                        selectedList.toArray(new String[selectedList.size()]));
                intent.putExtra("fid", activity.famiId);
                // The picker's result comes back through the activity's onActivityResult with
                // request code 12.
                activity.startActivityForResult(intent, 12);
                break;
            case R.id.head_left_tv:
                activity.onBackPressed();
                break;
            case R.id.head_right_btn:
                activity.confirmQuit();
                break;
            default:
                break;
        }
    }

}
