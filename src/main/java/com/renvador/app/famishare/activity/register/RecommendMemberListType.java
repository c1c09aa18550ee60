/*
 * A Gson TypeToken subclass that keeps the generic type ArrayList<FamiMember>, letting the
 * recommend screen deserialize its member list with typed elements.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.bean.FamiMember;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RecommendMemberListType extends TypeToken<ArrayList<FamiMember>> {
    final RegisterRecommendInvitateActivity activity;

    RecommendMemberListType(RegisterRecommendInvitateActivity activity) {
        this.activity = activity;
    }
}
