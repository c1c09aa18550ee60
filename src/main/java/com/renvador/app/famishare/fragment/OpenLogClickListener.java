/*
 * Opens LogActivity from MeFragment when clicked, through the fragment's startActivity, so the
 * page is launched from the fragment's host activity.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.LogActivity;

/**
 * 打开日志点击事件
 */
class OpenLogClickListener implements View.OnClickListener {
    final MeFragment fragment;

    OpenLogClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到日志列表页面
        fragment.startActivity(new Intent(fragment.getActivity(), LogActivity.class));
    }
}
