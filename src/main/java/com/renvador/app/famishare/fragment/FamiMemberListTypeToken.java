/*
 * Subclassing TypeToken keeps the ArrayList<FamiMember> type argument at runtime, so Gson can
 * parse a JSON array into that list.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.bean.FamiMember;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 家庭成员列表的 Gson 类型
 */
class FamiMemberListTypeToken extends TypeToken<ArrayList<FamiMember>> {
    final NewUserCheckTask task;

    FamiMemberListTypeToken(NewUserCheckTask task) {
        this.task = task;
    }
}
