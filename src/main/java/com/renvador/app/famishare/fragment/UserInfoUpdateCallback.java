/*
 * Handles a user-info update response. It parses the body as a FamiMember, saves it to
 * preferences, broadcasts "userinfoneedupdate" and stores the member in the local member cache.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;

import org.json.JSONException;

/**
 * 用户信息修改回调
 */
class UserInfoUpdateCallback extends ApiRequest {
    final MeFragment fragment;

    UserInfoUpdateCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        super.onSuccess(response);
        // 解析返回的用户信息
        FamiMember member = GsonHolder.getGson().fromJson(response,
                FamiMember.class);
        // A null result or an empty uid ends the call, so nothing is saved or broadcast.
        if (member == null || TextUtil.isEmpty(member.getUid()))
            return;

        // 保存用户信息
        AppPrefs.setUser(FamiApplication.instance, member);
        // Sent after AppPrefs.setUser, so receivers that read preferences see the new member.
        Intent intent = new Intent();
        intent.setAction("userinfoneedupdate");
        FamiApplication.instance.sendBroadcast(intent);

        // 保存到本地缓存
        MemberStore.saveMember(member);
    }
}
