/*
 * Keeps the avatar preview of RegisterInputMkSureInfoActivity in step with the name field. After
 * each edit it derives head text from the name and redraws the avatar. A locally chosen image at
 * headPath is preferred over the invited user's remote avatar.
 */
package com.renvador.app.famishare.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.TextUtil;

import java.io.File;

class InvitateNameWatcher implements TextWatcher {
    final RegisterInputMkSureInfoActivity activity;

    InvitateNameWatcher(RegisterInputMkSureInfoActivity registerInputMkSureInfoActivity) {
        this.activity = registerInputMkSureInfoActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String name = editable.toString();
        // An empty name leaves the current avatar untouched.
        if (!TextUtil.isEmpty(name)) {
            if (name.length() > 1) {
                // Same two-character rule as InvitateInfoCallback, so "Bob" gives "ob".
                name = name.substring(name.length() - 2, name.length());
            }
            if (TextUtil.isEmpty(activity.headPath)) {
                // invitatedUser or its help user may still be null if the name changes before the
                // invitation info arrives, so an empty avatar is used in that case.
                String avatar = (activity.invitatedUser == null || activity.invitatedUser.getHelp_user() == null)
                        ? "" : activity.invitatedUser.getHelp_user().getAvatar();
                AvatarLoader.showAvatar(activity.phone, name, avatar, activity.avatarLayout, activity.headNameText, activity.avatarImage);
            } else {
                AvatarLoader.showAvatar(activity.phone, name, new File(activity.headPath), activity.avatarLayout, activity.headNameText, activity.avatarImage);
            }
        }
    }
}
