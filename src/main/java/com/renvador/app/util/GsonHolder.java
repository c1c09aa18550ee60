/*
 * Creates one shared Gson lazily on first request and then keeps returning it.
 */
package com.renvador.app.util;

import com.google.gson.Gson;

public class GsonHolder {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

}
