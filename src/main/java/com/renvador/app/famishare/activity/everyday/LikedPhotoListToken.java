/*
 * Gson type token capturing ArrayList<EveryDayPhoto>. Its getType() supplies the generic list type
 * Gson needs for EveryDayLikedActivity.
 */
package com.renvador.app.famishare.activity.everyday;

import com.renvador.app.bean.EveryDayPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LikedPhotoListToken extends TypeToken<ArrayList<EveryDayPhoto>> {
    final EveryDayLikedActivity activity;

    LikedPhotoListToken(EveryDayLikedActivity activity) {
        this.activity = activity;
    }
}
