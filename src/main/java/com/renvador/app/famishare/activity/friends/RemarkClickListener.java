/*
 * Opens FamiUserRemarkActivity for this friend with request code 1, after logging a Friends_Remark
 * event. Extra "1" carries the mobile number, and extra "11" carries the current remark, or the
 * nickname when the remark is empty.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;

import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;

class RemarkClickListener implements View.OnClickListener{

    final FamiUserInfoActivity activity;
    RemarkClickListener(FamiUserInfoActivity activity){
      this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        EventLogger.logEvent(activity, "Friends_Remark", "");
        activity.startActivityForResult(new Intent(activity, FamiUserRemarkActivity.class)
                .putExtra("1", activity.member.getMobile())
                .putExtra("11", TextUtil.isEmpty(activity.remark) ? activity.member.getNickname() : activity.remark), 1);
    }
}
