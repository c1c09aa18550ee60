/*
 * Closes the animation activity when it receives the value 2; every other value is ignored.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.lib.IntValueListener;

class FinishOnValueListener implements IntValueListener{
	
	final FamiPhotoAnimActivity activity;
	
	FinishOnValueListener(FamiPhotoAnimActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onValue(int i) {
		if (i == 2) {
            activity.finish();
        }
	}
}
