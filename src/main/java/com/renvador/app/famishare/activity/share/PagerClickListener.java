/*
 * Slides the photo activity's bars on a page tap, passing the current barsUp state, and ignores
 * taps while an animation runs.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;

class PagerClickListener implements View.OnClickListener {

	final PhotoPagerAdapter adapter;
	
	PagerClickListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		 if (!adapter.activity.animating) {
             adapter.activity.slideBars(adapter.activity.barsUp);
         }
	}
}
