/*
 * Loads the invitation details for RegisterInputMkSureInfoActivity and fills its form. The parsed
 * FamiInvitatedUserInfo is stored on the activity as invitatedUser, where InvitateNameWatcher and
 * InvitateConfirmCallback later read it. Unlike the other callbacks, it is built without a
 * LoadingDialog. A failed request shows a toast and backs out of the screen.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;

import com.renvador.app.bean.FamiInvitatedUserInfo;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class InvitateInfoCallback extends ApiRequest {
    final RegisterInputMkSureInfoActivity activity;

    InvitateInfoCallback(RegisterInputMkSureInfoActivity registerInputMkSureInfoActivity) {
        this.activity = registerInputMkSureInfoActivity;
    }

    @Override
    public void onError(int i, int errorCode, String s) {
        super.onError(i, errorCode, s);
        ToastUtil.showText(activity, TextUtil.isEmpty(s) ? "获取信息失败请重试" : s);
        activity.onBackPressed();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        // A null result, for example from an empty response body, shows a toast and closes the
        // screen.
        activity.invitatedUser = GsonHolder.getGson().fromJson(response, FamiInvitatedUserInfo.class);
        if (activity.invitatedUser == null) {
            ToastUtil.showText(activity, "您的信息有误");
            activity.finish();
        } else {
            // A remote avatar is loaded only when the helper user has one; the default head
            // drawable stands in while it loads.
            if (!TextUtil.isEmpty(activity.invitatedUser.getHelp_user().getAvatar())) {
                ImageLoaderBuilder.create(activity).setUrl(activity.invitatedUser.getHelp_user().getAvatar()).setPlaceholder(R.drawable.default_head).display(activity.avatarImage);
            }
            activity.nameEdit.setText(activity.invitatedUser.getHelp_user().getNickname());
            // The password field always starts empty here, whatever it held before.
            activity.passwordEdit.setText("");
            if (activity.invitatedUser.getInvite_user() != null) {
                // With no inviting user the help line is hidden but keeps its space, because
                // INVISIBLE is used rather than GONE.
                activity.helpText.setText(activity.invitatedUser.getInvite_user().getNickname() + "帮您完善了资料，需要您确认");
            } else {
                activity.helpText.setVisibility(View.INVISIBLE);
            }
            String name = activity.invitatedUser.getHelp_user().getNickname();
            if (!TextUtil.isEmpty(name)) {
                // The head text is the last two characters, so "Alice" becomes "ce"; a
                // one-character name is kept whole.
                if (name.length() > 1) {
                    name = name.substring(name.length() - 2, name.length());
                }
            }
            AvatarLoader.showAvatar(activity.phone, name, activity.invitatedUser.getHelp_user().getAvatar(), activity.avatarLayout, activity.headNameText, activity.avatarImage);
        }
    }
}
