/*
 * A Gson TypeToken subclass that records the generic type ArrayList<FamiCircle>, so
 * FriendCircleCheckCallback can deserialise a JSON array of circles.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiCircle;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FriendCircleListType extends TypeToken<ArrayList<FamiCircle>> {
    final FriendCircleCheckCallback parent;

    FriendCircleListType(FriendCircleCheckCallback friendCircleCheckCallback) {
        this.parent = friendCircleCheckCallback;
    }
}
