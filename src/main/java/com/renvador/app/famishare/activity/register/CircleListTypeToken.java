/*
 * Gson type token whose getType() yields ArrayList<FamiCircle>, used by RecommendInvitateCallback
 * to parse a circle list reply.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiCircle;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CircleListTypeToken extends TypeToken<ArrayList<FamiCircle>> {
    final RecommendInvitateCallback parent;

    CircleListTypeToken(RecommendInvitateCallback parent) {
        super();
        this.parent = parent;
    }
}
