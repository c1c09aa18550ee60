/*
 * Runs on the service's handler after the timeout. If no fix arrived, it broadcasts GET_LOCATION
 * without coordinates and stops the client.
 */
package com.renvador.app.amap;

import android.content.Intent;

class GPSTimeoutTask implements Runnable {
	final GPSService service;

	GPSTimeoutTask(GPSService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.lastLocation == null) {
			Intent intent = new Intent();
			intent.setAction("com.renvador.app.famishare.GET_LOCATION");
			intent.putExtra("geoLat", 0);
			service.sendBroadcast(intent);
			service.stopLocating();
		}
	}
}
