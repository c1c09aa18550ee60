/*
 * Receives location fixes from the client owned by GPSService and records the latest fix on the
 * service. It saves province and city to preferences, then broadcasts coordinates and address
 * fields under the GET_LOCATION action. Finally it stops locating, so the first fix ends the
 * request.
 */
package com.renvador.app.amap;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.renvador.app.util.AppPrefs;

class GPSLocationListener implements AMapLocationListener {
	final GPSService service;

	GPSLocationListener(GPSService service) {
		this.service = service;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			// Setting lastLocation makes the pending timeout task skip its fallback broadcast.
			service.lastLocation = location;
			double lat = location.getLatitude();
			double lng = location.getLongitude();

			Bundle extras = location.getExtras();
			String cityCode = null;
			if (extras != null) {
				cityCode = extras.getString("citycode");
			}
			AppPrefs.setProvince(service, location.getProvince());
			AppPrefs.setCity(service, location.getCity());

			Intent intent = new Intent();
			intent.setAction("com.renvador.app.famishare.GET_LOCATION");
			intent.putExtra("lat", lat);
			intent.putExtra("lng", lng);
			intent.putExtra("cityCode", location.getCityCode());
			intent.putExtra("city", location.getCity());
			intent.putExtra("district", location.getDistrict());
			intent.putExtra("address", location.getAddress());

			service.sendBroadcast(intent);

			service.stopLocating();
		}
	}
}
