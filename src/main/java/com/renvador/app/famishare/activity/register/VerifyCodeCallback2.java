/*
 * Routes the user after the entered verification code has been checked. Success sends them to
 * RegisterInputPwdActivity with the uid from the response. Certain server error codes instead open
 * the password, invitation-confirm or first-login password screen, each receiving the phone
 * number, and any other error is shown in red under the input. Every branch that navigates also
 * finishes this activity.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.text.Html;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.activity.register.firstlogin.RegisterFirstLoginInputPwdActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback2 extends ApiRequest {
    final RegisterInputCodeActivity activity;

    VerifyCodeCallback2(final RegisterInputCodeActivity registerInputCodeActivity, final LoadingDialog loadingDialog) {
        super(loadingDialog);
        this.activity = registerInputCodeActivity;
    }

    @Override
    public void onError(int i, int errorCode, String s) {
        super.onError(i, errorCode, s);
        // For this code the uid comes from the error payload's data string; navigation sits inside
        // the try, so data that does not parse as JSON leaves the user on this screen.
        if (errorCode == 41008) {
            String uid = "";
            String url = getDataString();
            try {
                JSONObject jsonObject = new JSONObject(url);
                // optString returns an empty string for a missing key, and the password screen
                // still opens with that empty uid.
                uid = jsonObject.optString("uid");
                activity.startActivity(new Intent(activity, RegisterInputPwdActivity.class).putExtra("uid", uid).putExtra("phone", activity.phone));
                activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
                url = "";
            }
            if (!TextUtil.isEmpty(url)) {
                int flag = TextUtil.parseIntOr(url, 0);
                switch (flag) {
                    default:
                        break;
                }
            }
        } else if (errorCode == 41002) {
            // This branch needs no payload; only the phone number is passed on.
            Intent intent = new Intent(activity, RegisterInputMkSureInfoActivity.class);
            intent.putExtra("phone", activity.phone);
            activity.startActivity(intent);
            activity.finish();
        } else if (errorCode == 41004) {
            String json = getDataString();
            String uid = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                uid = jsonObject.optString("uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Navigation happens only with a non-empty uid; otherwise nothing visible changes
            // beyond the base error handling.
            if (!TextUtil.isEmpty(uid)) {
                Intent intent = new Intent(activity, RegisterFirstLoginInputPwdActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("phone", activity.phone);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // The message is wrapped in a red font tag, and Html.fromHtml turns it into styled
            // text for tip2Text.
            activity.tip2Text.setText(Html.fromHtml("<font color=\"#D9292B\">" + (TextUtil.isEmpty(s) ? "验证码输入错误，请确认后重新输入" : s) + "</font>"));
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        EventLogger.logEvent(activity, "Register_Code", "");
        FamiMember member = GsonHolder.getGson().fromJson(response, FamiMember.class);
        activity.startActivity(new Intent(activity, RegisterInputPwdActivity.class).putExtra("uid", member.getUid()).putExtra("phone", activity.phone));
        activity.finish();
    }
}
