/*
 * Parses the share-page response as a member list on a background thread. It opens
 * LeadToAddMembersActivity when the list is empty and the member config marks the user as not
 * having invited friends.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.famishare.activity.loginv2.LeadToAddMembersActivity;
import com.renvador.app.util.GsonHolder;

import java.util.ArrayList;

/**
 * 检查是否新用户
 */
class NewUserCheckTask extends FamiAsyncTask {
    final FamiShareLoadCallback parentCallback;

    NewUserCheckTask(FamiShareLoadCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    /**
     * 在后台解析返回的成员列表
     *
     * @param params 第一个参数为接口返回的结果
     */
    @Override
    public String runInBackground(String... params) {
        // 解析成员列表
        String response = params[0];

        ArrayList<FamiMember> memberList = GsonHolder.getGson().fromJson(response, new FamiMemberListTypeToken(this).getType());
        // A null parse result is treated as an empty list, so it also counts as having no members.
        if (memberList == null)
            memberList = new ArrayList<FamiMember>();

        // 没有成员且未邀请过好友时引导添加成员
        if (memberList.size() == 0 && "0".equals(FamiMemberConfig.getConfig().getNew_user_is_invited_friends())) {
            parentCallback.fragment.startActivity(new Intent(parentCallback.fragment.getActivity(), LeadToAddMembersActivity.class));
        }

        return null;
    }

}
