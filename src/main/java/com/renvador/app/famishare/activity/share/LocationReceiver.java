/*
 * Updates FamiSharePostActivity's address label when a location broadcast arrives. A non-zero
 * latitude is stored in AppPrefs with the longitude and city code, and the label then shows the
 * activity's location name; otherwise the label reverts to the default location string.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;

class LocationReceiver extends BroadcastReceiver {

	final FamiSharePostActivity activity;

	LocationReceiver(FamiSharePostActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		double lat = intent.getDoubleExtra("lat", 0);
		// A missing latitude extra defaults to 0, so a latitude of exactly 0 counts as no fix.
		if (lat != 0 && lat != 0) {
			AppPrefs.setLocation(context, String.valueOf(lat),
					String.valueOf(intent.getDoubleExtra("lng", 0)), intent.getStringExtra("cityCode"));
			activity.addressTextView
					.setText(activity.getLocationName());

		} else {
			activity.addressTextView.setText(activity
					.getResources()
					.getString(R.string.location));
		}
	}
}
