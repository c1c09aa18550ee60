/*
 * Supplies Gson with the type ArrayList<FamiShareInfo> for ShareSyncTask's parse of the info
 * reply.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiShareInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShareSyncTypeToken extends TypeToken<ArrayList<FamiShareInfo>> {
    final ShareSyncTask parent;
    ShareSyncTypeToken(ShareSyncTask parent) {

        this.parent = parent;
    }
}
