/*
 * Gson type token describing an ArrayList of String, built with a reference to the friend info
 * activity.
 */
package com.renvador.app.famishare.activity.friends;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken2 extends TypeToken<ArrayList<String>> {
    final FamiUserInfoActivity activity;
    StringListTypeToken2(FamiUserInfoActivity activity){
        this.activity = activity;
    }
}
