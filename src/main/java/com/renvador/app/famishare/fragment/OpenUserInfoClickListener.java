/*
 * Opens UserInfoActivity when MeFragment's user avatar is clicked. The intent carries no extras,
 * so no uid is passed to the page.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.user.UserInfoActivity;

/**
 * 点击用户信息头像事件
 */
class OpenUserInfoClickListener implements View.OnClickListener {
    final MeFragment fragment;

    OpenUserInfoClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 打开用户信息页面
        fragment.startActivity(new Intent(fragment.getActivity(), UserInfoActivity.class));
    }
}
