package com.renvador.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token for reading a JSON array as an ArrayList of String.
 */
class StringListTypeTokenC extends TypeToken<ArrayList<String>> {

    StringListTypeTokenC(TaskRunner outer) {
        super();
        this.outer = outer;
    }

    final TaskRunner outer;
}
