/*
 * TypeToken subclass carrying ArrayList<FamiShareInfo>, which ShareUpdateCallback uses to let Gson
 * parse the update reply into a list.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.bean.FamiShareInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShareInfoUpdateTypeToken extends TypeToken<ArrayList<FamiShareInfo>> {
    final ShareUpdateCallback callback;

    ShareInfoUpdateTypeToken (ShareUpdateCallback callback){
        this.callback = callback;
    }
}
