package com.renvador.app.famishare.activity;

import android.os.Bundle;
import android.view.View;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;

/**
 * The user agreement, opened from the login, register and about screens.
 */
public class FamiAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_agreement);
		createLogBar();
		logBar.pageNameText.setText("用户协议");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(new FamiAgreementFinishListener(this));
	}
}
