/*
 * Gson TypeToken subclass that captures the generic type ArrayList<String>, which erasure would
 * otherwise lose, so JSON can be read into a list of strings.
 */
package com.renvador.app.famishare.activity.friends;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    final FamiFriendInvitateFromContactsActivity activity;

    StringListTypeToken(FamiFriendInvitateFromContactsActivity paramFamiFriendInvitateFromContactsActivity) {
        this.activity = paramFamiFriendInvitateFromContactsActivity;
    }
}
