/*
 * A Gson TypeToken capturing ArrayList<FamiTask>, so a JSON array deserializes into task objects.
 * It keeps its BatchTaskCallback.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiTask;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TaskListTypeToken extends TypeToken<ArrayList<FamiTask>> {

    TaskListTypeToken(BatchTaskCallback callback) {
        super();
        this.callback = callback;
    }

    final BatchTaskCallback callback;
}
