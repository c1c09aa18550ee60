/*
 * Edits the signature text. Extra "6" seeds the EditText with the cursor at the end, and
 * SignLengthWatcher observes each edit. submit returns the text under "6" with RESULT_OK and
 * refuses empty input with a toast. The keyboard is shown on focus gain and hidden in
 * onBackPressed, which submit also uses to close.
 */
package com.renvador.app.famishare.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.util.KeyboardUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;

public class ChangeUSignActivity extends BaseActivity {

	EditText signEdit;
	TextView numText;
	private TextView backText;
	private TextView titleText;
	private TextView submitText;

	private String signValue = "";

	private void readExtras() {
		signValue = getIntent().getExtras().getString("6");
	}

	private void initViews() {
		signEdit = (EditText) findViewById(R.id.edit);
		numText = (TextView) findViewById(R.id.text_num);
		backText = (TextView) findViewById(R.id.head_left_tv);
		titleText = (TextView) findViewById(R.id.page_name);
		submitText = (TextView) findViewById(R.id.sub_btn);

		createLogBar();
		signEdit.setText(signValue);
		// Puts the cursor after the last character of the seeded text.
		signEdit.setSelection(signValue.length());
		titleText.setText(R.string.userinfo_sign);
		submitText.setText(R.string.done);
		backText.setVisibility(View.VISIBLE);
		submitText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(new SignBackClickListener(this));
		submitText.setOnClickListener(new SignSaveClickListener(this));
		signEdit.addTextChangedListener(new SignLengthWatcher(this));
	}

	final void submit() {
		// Only emptiness is checked; the text is returned exactly as typed, without trimming.
		if (TextUtil.isTextEmpty(signEdit)) {
			ToastUtil.showText(ChangeUSignActivity.this,
					getString(R.string.userinfo_insertsign));
			return;
		}
		String sign = signEdit.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("6", sign);
		setResult(Activity.RESULT_OK, intent);
		// Leaving through onBackPressed hides the keyboard on the save path too.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		KeyboardUtil.hideKeyboard(this, signEdit);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeusign);
		readExtras();
		initViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			KeyboardUtil.showKeyboard(this, signEdit);
		}
	}

}
