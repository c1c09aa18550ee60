/*
 * Gson type token for ArrayList<FamiShare>; the subclass keeps the generic type so ShareListTask
 * can parse a JSON array into a typed list.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.bean.FamiShare;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShareListTypeToken extends TypeToken<ArrayList<FamiShare>> {
    final ShareListTask owner;

    ShareListTypeToken(ShareListTask task) {
        this.owner = task;
    }
}
