/*
 * Gson type token capturing ArrayList<EveryDayPhoto>. Its getType() supplies the generic list type
 * Gson needs for EveryDayMakeActivity.
 */
package com.renvador.app.famishare.activity.everyday;

import com.renvador.app.bean.EveryDayPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MakePhotoListToken extends TypeToken<ArrayList<EveryDayPhoto>> {
    final EveryDayMakeActivity activity;

    MakePhotoListToken(EveryDayMakeActivity activity) {
        this.activity = activity;
    }
}
