/*
 * A Gson TypeToken that captures ArrayList<String>, so JSON arrays deserialize into string lists.
 * It holds its TaskRunner.
 */
package com.renvador.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeTokenA extends TypeToken<ArrayList<String>> {

    StringListTypeTokenA(TaskRunner runner) {
        super();
        this.runner = runner;
    }

    final TaskRunner runner;
}
