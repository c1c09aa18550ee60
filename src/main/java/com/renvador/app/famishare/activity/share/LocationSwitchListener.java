/*
 * Reacts to the location toggle on the post screen: switching on stores flag "1" and starts
 * locating, and switching off stores "0" and resets the address label to the default location
 * string, which SharePostTask later treats as no address.
 */
package com.renvador.app.famishare.activity.share;

import android.widget.CompoundButton;

import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;

class LocationSwitchListener implements
		CompoundButton.OnCheckedChangeListener {

	final FamiSharePostActivity activity;

	LocationSwitchListener(FamiSharePostActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			AppPrefs.setLocationFlag(activity, "1");
			activity.startLocating();
		} else {
			AppPrefs.setLocationFlag(activity, "0");
			activity.addressTextView.setText(activity
					.getResources()
					.getString(R.string.location));
		}

	}

}
