/*
 * TypeToken subclass that keeps ArrayList<String> at runtime, so Gson can parse a JSON string
 * array into it.
 */
package com.renvador.app.famishare.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken3 extends TypeToken<ArrayList<String>> {
    final FamiShareFragment fragment;

    StringListTypeToken3 (FamiShareFragment fragment){
        this.fragment = fragment;
    }
}
