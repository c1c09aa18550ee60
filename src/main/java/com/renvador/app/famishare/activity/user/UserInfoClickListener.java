/*
 * Routes every tap on the profile screen by view id. Field rows start an editor for a result with
 * request codes 1 to 6, passing the current value under an extra keyed by that code as a string.
 * UserInfoActivity.onActivityResult reads each answer back under the same key. The allow toggle
 * calls the server directly, and cancel, the overlay and the back text close the selector or
 * leave.
 */
package com.renvador.app.famishare.activity.user;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.EventLogger;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.rlayout_head:
                EventLogger.logEvent(activity, "My_Info_Face", "");
                i = new Intent(activity, FamiPhotoSelecterActivity.class);
                // The picker gets a one-slot empty selection and the crop action, and it answers
                // request 1 with the cropped file path under "path".
                i.putExtra("selected_photo_list", new String[1]);
                i.putExtra("action", "selectPicWithCrop");
                activity.startActivityForResult(i, 1);
                break;
            case R.id.rlayout_allow:
            case R.id.text_check:

                // The icon flips at once to the opposite of the current isCanEdit, and that
                // opposite value is sent. AllowSwitchCallback then re-fetches the member, and
                // UserInfoCallback sets the icon from the server's answer.
                activity.allowCheckText.setBackgroundResource(activity.getCurrentMember().isCanEdit() ? R.drawable.ck_close : R.drawable.ck_open);
                FamiApi.setAllowUpdateInfo(activity.getCurrentMember().getUid(), !activity.getCurrentMember().isCanEdit(), new AllowSwitchCallback(this));
                break;
            case R.id.rlayout_uname:
                EventLogger.logEvent(activity, "My_Info_Name", "");
                i = new Intent(activity, ChangeUNameActivity.class);
                i.putExtra("2", activity.nickname);
                activity.startActivityForResult(i, 2);
                break;
            case R.id.rlayout_sex:
                EventLogger.logEvent(activity, "My_Info_Sex", "");
                i = new Intent(activity, ChangeUSexActivity.class);
                i.putExtra("3", activity.gender);
                activity.startActivityForResult(i, 3);
                break;
            case R.id.rlayout_birth:
                i = new Intent(activity, ChangeUBirthActivity.class);
                i.putExtra("4", activity.birthday);
                activity.startActivityForResult(i, 4);
                break;
            case R.id.rlayout_area:
                EventLogger.logEvent(activity, "My_Info_City", "");
                i = new Intent(activity, ChangeUAreaActivity.class);
                // The area editor starts with an empty "5" extra, and its answer comes back under
                // "5" as id, "split", name.
                i.putExtra("5", "");
                activity.startActivityForResult(i, 5);
                break;
            case R.id.rlayout_sign:
                i = new Intent(activity, ChangeUSignActivity.class);
                i.putExtra("6", activity.signature);
                activity.startActivityForResult(i, 6);
                break;
            case R.id.text_cancel:
                activity.hidePhotoSelector();
                break;
            case R.id.rlayout_alpha:
                activity.hidePhotoSelector();
                break;
            case R.id.head_left_tv:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
