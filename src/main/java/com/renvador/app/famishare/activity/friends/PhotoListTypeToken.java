/*
 * Gson type token for an ArrayList of FamiShare.Photo; subclassing TypeToken keeps the generic
 * type available at runtime for PhotoListCallback.
 */
package com.renvador.app.famishare.activity.friends;

import com.renvador.app.bean.FamiShare;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PhotoListTypeToken extends TypeToken<ArrayList<FamiShare.Photo>> {

    final PhotoListCallback owner;
    PhotoListTypeToken(PhotoListCallback owner){
        this.owner = owner;
    }
}
