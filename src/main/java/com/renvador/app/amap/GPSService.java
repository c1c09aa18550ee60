/*
 * Runs a one-shot location request as an Android service. onCreate builds the location client with
 * its options and listener, and each start call begins locating and schedules a ten-second timeout
 * on the handler. Whichever comes first, a fix in GPSLocationListener or the timeout in
 * GPSTimeoutTask, stops the client. Both helpers reach back into lastLocation and stopLocating, so
 * the client must exist before either runs.
 */
package com.renvador.app.amap;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationListener;

public class GPSService extends Service {
	private Handler handler = new Handler();
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption clientOption = new AMapLocationClientOption();
	private Runnable timeoutTask = new GPSTimeoutTask(this);

	AMapLocationListener locationListener = new GPSLocationListener(this);
	AMapLocation lastLocation;


	/**
	 * Continuous high-accuracy mode with a 2000 ms interval and address lookup; continuous updates
	 * are acceptable because the listener stops the client after its first fix.
	 */
	private AMapLocationClientOption createOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationMode.Hight_Accuracy);

		option.setGpsFirst(false);

		option.setHttpTimeOut(30000);

		option.setInterval(2000);

		option.setNeedAddress(true);
		option.setOnceLocation(false);

		option.setOnceLocationLatest(false);
		AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTP);

		option.setSensorEnable(false);

		option.setWifiScan(true);


		option.setLocationCacheEnable(true);

		return option;
	}

	private void startLocating() {
		locationClient.setLocationOption(clientOption);

		locationClient.startLocation();
	}

	final void stopLocating() {
		locationClient.stopLocation();
	}

	private void releaseClient() {
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			clientOption = null;
		}
	}

	@Override

	public IBinder onBind(Intent intent) {

		return null;

	}

	@Override

	public void onCreate() {
		locationClient = new AMapLocationClient(this.getApplicationContext());
		locationClient.setLocationOption(clientOption = createOption());
		locationClient.setLocationListener(locationListener);
	}

	@Override

	public void onDestroy() {
		// Removing the timeout first keeps it from calling stopLocating after releaseClient has
		// cleared the client.
		handler.removeCallbacks(timeoutTask);
		if (locationClient != null) {
			stopLocating();
		}
		releaseClient();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override

	public void onStart(Intent intent, int startId) {
		startLocating();
		// 10 * 1000 ms gives the client ten seconds to deliver a first fix before the fallback
		// broadcast.
		handler.postDelayed(timeoutTask, 10 * 1000);
	}

	@Override

	public boolean stopService(Intent name) {
		stopLocating();
		releaseClient();
		return super.stopService(name);
	}
}
