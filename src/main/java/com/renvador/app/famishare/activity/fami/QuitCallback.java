/*
 * Handles the reply to the quit-family request sent by QuitClickListener. A failure shows a retry
 * toast after the base error handling. Success logs the quit event, sets the activity's
 * finishPending flag and asks it to refresh the circle and member lists.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

/**
 * 退出
 */
class QuitCallback extends ApiRequest {
    final QuitClickListener owner;

    QuitCallback(QuitClickListener owner, LoadingDialog dialogHelper) {
        super(dialogHelper);
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, int statusCode, String message) {
        super.onError(errorCode, statusCode, message);
        ToastUtil.showText(owner.activity, "操作失败，请重试");
    }

    @Override
    public void onSuccess(String data) {
        EventLogger.logEvent(owner.activity, "Family_Quit", "");
        owner.activity.finishPending = true;
        owner.activity.sendRefreshCircles();
        owner.activity.sendRefreshMembers();
    }

}
