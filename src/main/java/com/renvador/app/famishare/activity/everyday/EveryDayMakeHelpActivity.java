/*
 * Drag-gesture help screen that EveryDayMakeActivity starts after a photo is picked while
 * is_popup_drag_gesture is still 0, before storing it as 1. The know area is its one click target,
 * and tapping it closes the screen.
 */
package com.renvador.app.famishare.activity.everyday;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EveryDayMakeHelpActivity extends Activity implements
		OnClickListener {

	protected RoundedImageView image;
	protected RelativeLayout knowLayout;
	protected LinearLayout contentLayout;
	protected RelativeLayout rootLayout;

	private void initViews() {
		this.image = ((RoundedImageView) findViewById(R.id.img));
		this.knowLayout = ((RelativeLayout) findViewById(R.id.rlayout_know));
		this.knowLayout.setOnClickListener(this);
		this.contentLayout = ((LinearLayout) findViewById(R.id.llayout_1));
		this.rootLayout = ((RelativeLayout) findViewById(R.id.rlayout_root));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rlayout_know) {
			finish();
			// Suppresses the exit animation, the same as in the first-tip screen.
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_every_day_make_help);
		initViews();
	}
}
