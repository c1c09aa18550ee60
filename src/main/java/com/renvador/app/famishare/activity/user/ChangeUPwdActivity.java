/*
 * Password change screen with three EditTexts, each paired with its own clear button. One onClick
 * serves the three clear buttons plus the back button and the submit button in logBar. submit runs
 * its checks in order and stops at the first failure with a toast. When every check passes, it
 * shows loadingDialog and sends the member uid and all three fields to FamiApi.updatePassword,
 * with PwdChangeCallback receiving the reply.
 */
package com.renvador.app.famishare.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.R;

public class ChangeUPwdActivity extends BaseActivity implements View.OnClickListener{
	

	TextView pwdLabel1;
	TextView spaceView1;
	EditText pwdEdit1;
	TextView clearButton1;

	TextView pwdLabel2;
	TextView spaceView2;
	EditText pwdEdit2;
	TextView clearButton2;

	TextView pwdLabel3;
	TextView spaceView3;
	EditText pwdEdit3;
	TextView clearButton3;
	
	
	LoadingDialog loadingDialog;

	/**
	 * Builds a separate focus listener for each field, bound to that field's clear button.
	 */
	private View.OnFocusChangeListener createFocusListener(TextView clearButton) {
		return new PwdFocusChangeListener(this, clearButton);
	}

	private void initViews() {

		pwdLabel1 = (TextView) findViewById(R.id.txt_pwd1);
		spaceView1 = (TextView) findViewById(R.id.txt_space1);
		pwdEdit1 = (EditText) findViewById(R.id.edit_p1);
		clearButton1 = (TextView) findViewById(R.id.text_clear1);

		pwdLabel2 = (TextView) findViewById(R.id.txt_pwd2);
		spaceView2 = (TextView) findViewById(R.id.txt_space2);
		pwdEdit2 = (EditText) findViewById(R.id.edit_p2);
		clearButton2 = (TextView) findViewById(R.id.text_clear2);

		pwdLabel3 = (TextView) findViewById(R.id.txt_pwd3);
		spaceView3 = (TextView) findViewById(R.id.txt_space3);
		pwdEdit3 = (EditText) findViewById(R.id.edit_p3);
		clearButton3 = (TextView) findViewById(R.id.text_clear3);


		createLogBar();
		// The dialog is anchored on pwdEdit1, so initViews must run before submit can show it.
		loadingDialog = new LoadingDialog(pwdEdit1);
		logBar.headLeftText.setText(R.string.back);
		logBar.pageNameText.setText(R.string.settings_cpwd);
		logBar.subBtn.setText(R.string.done);
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.subBtn.setVisibility(View.VISIBLE);

		pwdEdit1.setOnFocusChangeListener(createFocusListener(clearButton1));
		pwdEdit2.setOnFocusChangeListener(createFocusListener(clearButton2));
		pwdEdit3.setOnFocusChangeListener(createFocusListener(clearButton3));

		clearButton1.setOnClickListener(this);
		clearButton2.setOnClickListener(this);
		clearButton3.setOnClickListener(this);
		logBar.headLeftText.setOnClickListener(this);
		logBar.subBtn.setOnClickListener(this);

	}

	private void submit() {
		// Check order: first field filled, first field 6–16 characters long, second filled, third
		// filled. For example, a 5-character first field fails at the length check before the
		// other fields are examined.
		if (TextUtil.isTextEmpty(pwdEdit1)) {
			ToastUtil.showToast(ChangeUPwdActivity.this,
					R.string.settings_p1_insert);
			return;
		} else if(pwdEdit1.getText().toString().length() < 6 || pwdEdit1.getText().toString().length() > 16){
			ToastUtil.showText(ChangeUPwdActivity.this,
					"请设置6-16位字母或数字");
			return;
		}else if (TextUtil.isTextEmpty(pwdEdit2)) {
			ToastUtil.showToast(ChangeUPwdActivity.this,
					R.string.settings_p2_insert);
			return;
		} else if (TextUtil.isTextEmpty(pwdEdit3)) {
			ToastUtil.showToast(ChangeUPwdActivity.this,
					R.string.settings_p3_insert);
			return;
		}

		// The new password's length is checked only after the match, so a mismatched pair reports
		// the mismatch even when both entries are too short.
		if (!pwdEdit2.getText().toString().equals(pwdEdit3.getText().toString())) {
			ToastUtil.showToast(ChangeUPwdActivity.this, R.string.settings_p3_p2);
			return;
		} else if(pwdEdit2.getText().toString().length() < 6 || pwdEdit2.getText().toString().length() > 16){
			ToastUtil.showText(ChangeUPwdActivity.this,
					"请设置6-16位的密码");
			return;
		}else{
			loadingDialog.show();
			// All three values are sent, including the confirmation already checked equal to the
			// second.
			FamiApi.updatePassword(
					getCurrentMember().getUid(), pwdEdit1.getText()
							.toString(), pwdEdit2.getText().toString(),
							pwdEdit3.getText().toString(),
					new PwdChangeCallback(ChangeUPwdActivity.this));
		}
		

		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeupwd);
		EventLogger.logEvent(this, "My_Set_Password", "");
		initViews();
	}

	@Override
	public void onClick(View view) {
		// Each clear button empties only its own field; ids not listed fall through and do
		// nothing.
		switch(view.getId()){
		case R.id.text_clear1:
			pwdEdit1.setText("");
			break;
		case R.id.text_clear2:
			pwdEdit2.setText("");
			break;
		case R.id.text_clear3:
			pwdEdit3.setText("");
			break;
		case R.id.sub_btn:
			submit();
			break;
		case R.id.head_left_tv:
			onBackPressed();
			break;
		}
	}

}
