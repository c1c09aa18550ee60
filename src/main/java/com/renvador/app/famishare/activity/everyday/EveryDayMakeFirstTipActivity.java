/*
 * Full-screen tip that EveryDayMakeActivity starts while the first-create flag is still 0, just
 * before storing it as 1, so it normally appears once. onCreate inflates the tip layout and looks
 * up its views. The know area is the only view given a click listener, and tapping it closes the
 * screen.
 */
package com.renvador.app.famishare.activity.everyday;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EveryDayMakeFirstTipActivity extends Activity implements
		OnClickListener {

	protected TextView subButton;
	protected RelativeLayout mainLayout;
	protected ImageView arrowImage;
	protected RoundedImageView image;
	protected RelativeLayout knowLayout;
	protected LinearLayout contentLayout;
	protected RelativeLayout rootLayout;

	private void initViews() {
		this.subButton = ((TextView) findViewById(R.id.sub_btn));
		this.mainLayout = ((RelativeLayout) findViewById(R.id.rlayout));
		this.arrowImage = ((ImageView) findViewById(R.id.img_arrow));
		this.image = ((RoundedImageView) findViewById(R.id.img));
		this.knowLayout = ((RelativeLayout) findViewById(R.id.rlayout_know));
		this.knowLayout.setOnClickListener(this);
		this.contentLayout = ((LinearLayout) findViewById(R.id.llayout_1));
		this.rootLayout = ((RelativeLayout) findViewById(R.id.rlayout_root));
	}

	@Override
	public void onClick(View widget) {
		if (widget.getId() == R.id.rlayout_know) {
			finish();
			// Called right after finish so the screen closes without a transition animation.
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_every_day_make_first_tip);
		initViews();
	}
}
