/*
 * Opens the circle detail screen for a tapped list row. The row position indexes
 * activity.commonCircles directly rather than the adapter, and that circle's fid is passed as the
 * "fid" extra to FamilyDetailActivity.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.famishare.activity.fami.FamilyDetailActivity;

/**
 * 跳转亲友详情
 */
  class CircleItemClickListener implements AdapterView.OnItemClickListener{
    final FamiUserInfoActivity activity;
    CircleItemClickListener(FamiUserInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.startActivity(new Intent(activity, FamilyDetailActivity.class).putExtra("fid", ((FamiCircle) activity.commonCircles.get(position)).getFid()));
    }
}
