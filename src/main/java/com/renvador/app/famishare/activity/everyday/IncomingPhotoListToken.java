/*
 * Gson type token capturing ArrayList<EveryDayPhoto>, so the callback can parse the server's JSON
 * reply into a typed list.
 */
package com.renvador.app.famishare.activity.everyday;

import com.renvador.app.bean.EveryDayPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IncomingPhotoListToken extends TypeToken<ArrayList<EveryDayPhoto>> {
    final EveryDayPhotoCallback parent;

    IncomingPhotoListToken(EveryDayPhotoCallback parent) {
        this.parent = parent;
    }
}
