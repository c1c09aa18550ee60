/*
 * Opens the screen for editing this friend's info, passing friendUid as "uid" and sameCircleFid as
 * "fid" with request code 2. It also hides tipLayout and sets a preference flag recording that the
 * edit screen was opened.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;

import com.renvador.app.util.AppPrefs;

/**
 * 编辑亲友信息
 */
class EditInfoClickListener implements View.OnClickListener{

    final FamiUserInfoActivity activity;
    EditInfoClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        activity.startActivityForResult(new Intent(activity, FamiMemberChangeInfo.class).putExtra("uid", activity.friendUid).putExtra("fid", activity.sameCircleFid), 2);
        activity.tipLayout.setVisibility(View.GONE);
        AppPrefs.setHasChangeMemberInfo(activity, true);
    }
}
