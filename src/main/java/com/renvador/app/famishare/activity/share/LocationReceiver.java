package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.famishare.R;

class LocationReceiver extends BroadcastReceiver {

	final FamiSharePostActivity activity;

	LocationReceiver(FamiSharePostActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		double lat = intent.getDoubleExtra("lat", 0);
		if (lat != 0 && lat != 0) {
			activity.addressTextView
					.setText(activity.getLocationName());

		} else {
			activity.addressTextView.setText(activity
					.getResources()
					.getString(R.string.location));
		}
	}
}
