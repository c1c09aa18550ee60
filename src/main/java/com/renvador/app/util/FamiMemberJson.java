/*
 * Serializes a member list into a JSON array string whose objects carry only a name and a mobile
 * number.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiMember;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamiMemberJson {

    /**
     * Each member becomes {"nickname": name, "mobile": mobile}, in list order; a null list throws
     * when its size is read.
     */
    public static String toJson(ArrayList<FamiMember> members) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < members.size(); i++) {
            FamiMember member = members.get(i);
            JSONObject obj = new JSONObject();
            try {
                obj.put("nickname", member.getName());
                obj.put("mobile", member.getMobile());
                array.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

}
