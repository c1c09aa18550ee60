/*
 * Opens TaskManagerActivity from MeFragment on click, through the fragment's startActivity; the
 * intent carries no extras.
 */
package com.renvador.app.famishare.fragment;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.TaskManagerActivity;

/**
 * 打开任务管理器点击事件
 */
class OpenTaskManagerClickListener implements View.OnClickListener {
    final MeFragment fragment;

    OpenTaskManagerClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到任务列表页面
        fragment.startActivity(new Intent(fragment.getActivity(), TaskManagerActivity.class));
    }
}
