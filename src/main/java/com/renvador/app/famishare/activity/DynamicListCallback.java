package com.renvador.app.famishare.activity;

import android.view.View;

import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Stores the friends' news feed that MainActivity loads and shows the unread count on the dynamics
 * tab, unless that tab is open.
 */
class DynamicListCallback extends ApiRequest {

	final MainActivity activity;

	DynamicListCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		super.onSuccess(response);
		ArrayList<FamiDynamic> dynamics = GsonHolder.getGson().fromJson(response, new DynamicListTypeToken(this).getType());
		if (dynamics == null) {
			return;
		}
		String uid = activity.getCurrentMember().getUid();
		FamiCacheDao.getInstance(activity).insertDynamics(uid, dynamics);
		activity.dynamicBadgeCount = FamiCacheDao.getInstance(activity).countUnreadDynamics(uid);
		if (activity.dynamicBadgeCount > 0 && activity.currentTab != 6) {
			activity.dynumText.setText(activity.dynamicBadgeCount + "");
			activity.dynumText.setVisibility(View.VISIBLE);
		}
	}
}
