/*
 * Callback for the invite request. On error it shows the server message, or a default failure text
 * when that is empty. On success it notifies the activity, runs its cleanup, then closes it.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class InviteResponseHandler extends ApiRequest {
        InviteResponseHandler(FamiDetailInvitateContactsActivity iActivity, LoadingDialog dialog) {
            super(dialog);
            this.activity = iActivity;
        }

        final FamiDetailInvitateContactsActivity activity;

        @Override
        public void onError(int code, int errorCode, String msg) {
            // The superclass, built with the loading dialog, is called first in both paths, before
            // any activity work.
            super.onError(code, errorCode, msg);
            ToastUtil.showText(activity, TextUtil.isEmpty(msg) ? "邀请失败" : msg);
        }

        @Override
        public void onSuccess(String response) throws JSONException {
            super.onSuccess(response);
            // finish comes last, so the finish hook and cleanup run while the activity is still
            // open.
            activity.onInviteFinished();
            activity.cleanUp();
            activity.finish();
        }
    }
