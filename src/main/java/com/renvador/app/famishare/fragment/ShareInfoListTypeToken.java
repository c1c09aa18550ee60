/*
 * TypeToken subclass that keeps the generic type ArrayList<FamiShareInfo> at runtime, so
 * ShareInfoLoader can have Gson read a JSON array into that list.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.bean.FamiShareInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShareInfoListTypeToken extends TypeToken<ArrayList<FamiShareInfo>> {
    final ShareInfoLoader owner;

    ShareInfoListTypeToken (ShareInfoLoader owner){
        this.owner = owner;
    }
}
