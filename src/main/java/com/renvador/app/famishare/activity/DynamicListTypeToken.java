/*
 * Subclassing TypeToken captures the generic type ArrayList of FamiDynamic at runtime, so Gson can
 * turn a JSON array into that exact list type.
 */
package com.renvador.app.famishare.activity;

import com.renvador.app.bean.FamiDynamic;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DynamicListTypeToken extends TypeToken<ArrayList<FamiDynamic>> {
    final DynamicListCallback callback;

    DynamicListTypeToken(final DynamicListCallback callback) {
        this.callback = callback;
    }
}
