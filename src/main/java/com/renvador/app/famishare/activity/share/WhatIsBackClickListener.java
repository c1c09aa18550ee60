package com.renvador.app.famishare.activity.share;

import android.view.View;

/**
 * Closes the activity when the back view is tapped.
 */
class WhatIsBackClickListener implements View.OnClickListener {

	final WhatIsFamiShareActivity activity;
	
	WhatIsBackClickListener(WhatIsFamiShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
