/*
 * Subclasses Gson's TypeToken so the generic type ArrayList<String> survives erasure when JSON is
 * read into a list of strings.
 */
package com.renvador.app.famishare.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    final FamiFriendsFragment fragment;

    StringListTypeToken(FamiFriendsFragment famifriendsfragment) {
        super();
        fragment = famifriendsfragment;
    }
}
