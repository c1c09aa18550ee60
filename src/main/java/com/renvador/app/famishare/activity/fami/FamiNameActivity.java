package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.util.KeyboardUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

/**
 * Edits a circle's name: it comes in under extra "2" and the new one goes back under the same key.
 */
public class FamiNameActivity extends BaseActivity {
	EditText nameEditText;
	TextView saveButton;
	/** The last text NameTextWatcher accepted; an edit past the length limit reverts to it. */
	String lastName = "";

	/** An empty name only shows a toast; otherwise it is returned with RESULT_OK. */
	final void saveName() {
		if (TextUtil.isTextEmpty(nameEditText)) {
			ToastUtil.showText(this, "请输入亲友圈名称");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("2", nameEditText.getText().toString());
		setResult(RESULT_OK, intent);
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		KeyboardUtil.hideKeyboard(this, nameEditText);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_name);
		lastName = getIntent().getStringExtra("2");
		nameEditText = (EditText) findViewById(R.id.edit);
		createLogBar();
		saveButton = logBar.subBtn;
		logBar.pageNameText.setText("亲友圈名称");
		saveButton.setText(R.string.done);
		saveButton.setVisibility(View.VISIBLE);
		logBar.headLeftText.setVisibility(View.VISIBLE);

		nameEditText.setText(lastName);
		nameEditText.setSelection(lastName.length());
		findViewById(R.id.text_clear).setOnClickListener(new ClearNameClickListener(this));
		logBar.headLeftText.setOnClickListener(new BackClickListener(this));
		saveButton.setOnClickListener(new SaveNameClickListener(this));
		nameEditText.addTextChangedListener(new NameTextWatcher(this));
	}
}
