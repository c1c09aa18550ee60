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
			intent.putExtra("lat", 0D);
			service.sendBroadcast(intent);
			service.stopLocating();
		}
	}
}
