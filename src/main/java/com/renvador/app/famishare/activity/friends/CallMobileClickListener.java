/*
 * Offers to call the friend: if activity.member has a non-empty mobile number, it asks the
 * activity to show its call dialog for that number; otherwise the tap is ignored.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;

import com.renvador.app.util.TextUtil;

/*手机号码*/
class CallMobileClickListener implements View.OnClickListener{
    final FamiUserInfoActivity activity;

    CallMobileClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtil.isEmpty(activity.member.getMobile())) {
            activity.showCallDialog(activity.member.getMobile());
        }
    }
}
