package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiCircle;

/**
 * Row tap on the select-or-new screen: the "-1" row asks for a new circle's name (request 1),
 * any other circle open to others or owned by the user toggles, and confirm is enabled while one
 * is selected.
 */
class CircleItemClickListener3 implements AdapterView.OnItemClickListener {
	final FamiCircleSelectOrNewActivity activity;

	CircleItemClickListener3(FamiCircleSelectOrNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FamiCircle circle = activity.shownCircles.get(position);
		if ("-1".equals(circle.getFid())) {
			activity.startActivityForResult(new Intent(activity, FamiFriendInvitateCreateCircleActivity.class), 1);
			return;
		}
		if (circle.isOtherAddAble() || activity.getCurrentMember().getUid().equals(circle.getUid())) {
			int num = 0;
			circle.setSelected(!circle.isSelected());
			activity.adapter.notifyDataSetChanged();
			for (FamiCircle fc : activity.shownCircles) {
				if (fc.isSelected()) {
					num++;
				}
			}
			activity.logBar.subBtn.setEnabled(num > 0);
			activity.logBar.subBtn.setText(num == 0 ? "确定" : "确定(" + num + ")");
		}
	}
}
