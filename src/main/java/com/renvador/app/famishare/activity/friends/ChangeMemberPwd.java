/*
 * Shows a password screen for one member and hands the entered text back to the caller as the
 * "data" result extra with RESULT_OK once its length is from 6 to 16. The member name comes from
 * the "name" extra in onCreate and is shown inside the tip text that initViews builds, while the
 * back button closes the screen with no result.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;

/**
 * 设置成员密码
 */
public class ChangeMemberPwd extends BaseActivity implements View.OnClickListener{
		
	private EditText editText;
	private TextView tipsText;	
	
	private String memberName = "";

	private void initViews(){
		createLogBar();
		logBar.pageNameText.setText("设置密码");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);
		logBar.subBtn.setVisibility(View.VISIBLE);
		logBar.subBtn.setOnClickListener(this);
		logBar.subBtn.setText("保存");

		editText = (EditText) findViewById(R.id.edit);
		tipsText = (TextView) findViewById(R.id.text_tips);
		String tips = tipsText.getText().toString();
		// String.replace swaps every "x" in the layout's tip text for the member name wrapped in a
		// colored font tag, and Html.fromHtml turns that tag into styling.
		tips = tips.replace("x", "<font color=\"#596A95\">"+memberName+"</font>");
		tipsText.setText(Html.fromHtml(tips));

		editText.setOnClickListener(this);
		tipsText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.head_left_tv:
			finish();
			break;
		case R.id.sub_btn://确定
			// Checks run in order: empty input first, then length, and only input that passes both
			// is returned.
			if (TextUtil.isTextEmpty(editText)){
				ToastUtil.showText(this,"请输入密码");	
			} else if (editText.getText().toString().length() < 6||
					   editText.getText().toString().length() > 16){
				ToastUtil.showText(this,"输入格式错误\n请设置6-16位字母或数字");
			} else {
				Intent intent = new Intent();
				// The caller reads the password under the "data" key.
				intent.putExtra("data", editText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_member_pwd);
		// The name must be read before initViews, because the tip text is built from it
		// there.
		memberName = getIntent().getExtras().getString("name");
		initViews();
	}
}
