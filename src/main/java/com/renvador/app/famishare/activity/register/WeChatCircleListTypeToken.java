/*
 * Gson type token for ArrayList<FamiCircle>, used by WeChatCircleCallback to parse the circle list
 * reply.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiCircle;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class WeChatCircleListTypeToken extends TypeToken<ArrayList<FamiCircle>> {

    final WeChatCircleCallback callback;

    WeChatCircleListTypeToken(WeChatCircleCallback callback) {
        super();
        this.callback = callback;
    }
}
