/*
 * Gson type token for ArrayList<FamiShare>; ShareListTask's onFinished uses it to turn its
 * serialized result back into a list.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.bean.FamiShare;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShareTaskTypeToken extends TypeToken<ArrayList<FamiShare>> {
    final ShareListTask owner;

    ShareTaskTypeToken(ShareListTask task) {
        this.owner = task;
    }
}
