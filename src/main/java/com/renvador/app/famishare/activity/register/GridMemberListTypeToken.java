/*
 * Gson type token for ArrayList<FamiMember>, used by RecommendGridFragment to decode the member
 * page passed in its arguments.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiMember;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GridMemberListTypeToken extends TypeToken<ArrayList<FamiMember>> {
    final RecommendGridFragment fragment;

    GridMemberListTypeToken(RecommendGridFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
