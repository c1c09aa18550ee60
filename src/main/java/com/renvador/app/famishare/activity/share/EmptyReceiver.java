/*
 * Broadcast receiver tied to the photo selector activity whose onReceive ignores every intent, so
 * registering it changes no state.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EmptyReceiver extends BroadcastReceiver{

	final FamiPhotoSelecterActivity activity;
	
	EmptyReceiver(FamiPhotoSelecterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

	}
}
