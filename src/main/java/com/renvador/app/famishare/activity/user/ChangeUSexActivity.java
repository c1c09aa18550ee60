/*
 * Sex picker: extra "3" decides which of the two marks is visible, and the male, female and back
 * listeners handle taps.
 */
package com.renvador.app.famishare.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;

public class ChangeUSexActivity extends BaseActivity {

	TextView maleText;
	TextView femaleText;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private TextView backText;
	private TextView titleText;
	String sex = "";

	private void readExtras() {
		// A missing "3" key leaves sex null, which the checks below treat like any value other
		// than "1".
		sex = getIntent().getExtras().getString("3");
	}

	private void initViews() {
		maleText = (TextView) findViewById(R.id.text_male);
		femaleText = (TextView) findViewById(R.id.text_female);
		maleLayout = (RelativeLayout) findViewById(R.id.rlayout_male);
		femaleLayout = (RelativeLayout) findViewById(R.id.rlayout_female);
		backText = (TextView) findViewById(R.id.head_left_tv);
		titleText = (TextView) findViewById(R.id.page_name);

		createLogBar();
		titleText.setText(R.string.userinfo_sex);
		backText.setVisibility(View.VISIBLE);

		// "1" shows only the male mark, and any other value, null included, shows only the female
		// mark.
		maleText.setVisibility("1".equals(sex) ? View.VISIBLE : View.GONE);
		femaleText.setVisibility("1".equals(sex) ? View.GONE : View.VISIBLE);
		// "0" means no sex chosen yet
		if("0".equals(sex)){
			maleText.setVisibility(View.GONE);
			femaleText.setVisibility(View.GONE);
		}
		maleLayout.setOnClickListener(new MaleSexClickListener(this));
		femaleLayout.setOnClickListener(new FemaleSexClickListener(this));
		backText.setOnClickListener(new SexBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeusex);
		readExtras();
		initViews();
	}

}
