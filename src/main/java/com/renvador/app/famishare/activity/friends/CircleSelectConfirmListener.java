package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ToastUtil;

import java.util.ArrayList;

/**
 * Confirm on the select-or-new screen: returns the chosen fids as a JSON list under "data".
 */
class CircleSelectConfirmListener implements View.OnClickListener {
	final FamiCircleSelectOrNewActivity activity;

	CircleSelectConfirmListener(FamiCircleSelectOrNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ArrayList<String> list = new ArrayList<String>();
		for (FamiCircle circle : activity.circles3) {
			if (circle.isSelected()) {
				list.add(circle.getFid());
			}
		}
		if (list.size() == 0) {
			ToastUtil.showText(activity, "请选择一个或多个亲友圈");
		} else {
			Intent intent = new Intent();
			intent.putExtra("data", GsonHolder.getGson().toJson(list));
			activity.setResult(-1, intent);
			activity.finish();
		}
	}
}
