/*
 * Captures the full generic type ArrayList<FamiInvitateUser> as a Gson TypeToken subclass, so
 * deserialization yields typed list elements.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiInvitateUser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class InvitateUserListType extends TypeToken<ArrayList<FamiInvitateUser>> {
    final RegisterInvitateSuccess success;

    InvitateUserListType(RegisterInvitateSuccess success) {
        this.success = success;
    }
}
