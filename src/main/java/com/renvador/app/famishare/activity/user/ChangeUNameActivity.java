/*
 * Edits the user name. Extra "2" seeds an EditText. submit rejects empty input with a toast;
 * otherwise it returns the text under the same key "2" with RESULT_OK. initViews wires the clear,
 * back, save, text-watch and editor-action listeners. The keyboard is shown whenever the window
 * gains focus and hidden before leaving through onBackPressed.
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

public class ChangeUNameActivity extends BaseActivity {
	

	EditText nameEdit;
	private TextView clearButton;
	private TextView backText ;
	private TextView titleText ;
	TextView submitText;

	String name = "";
	String nameHint = "";

	private void readExtras() {
		name = getIntent().getExtras().getString("2");
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.edit);
		clearButton = (TextView) findViewById(R.id.text_clear);
		backText = (TextView) findViewById(R.id.head_left_tv);
		titleText = (TextView) findViewById(R.id.page_name);
		submitText = (TextView) findViewById(R.id.sub_btn);

		createLogBar();
		nameEdit.setText(name);
		try{
			// Puts the cursor at the end, capped at 20. Any exception here, including one from a
			// null name, is only logged and the screen still opens.
			nameEdit.setSelection(name.length() > 20 ? 20 : name.length());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		titleText.setText(R.string.userinfo_uname);
		submitText.setText(R.string.done);
		backText.setVisibility(View.VISIBLE);
		submitText.setVisibility(View.VISIBLE);

		clearButton.setOnClickListener(new ClearNameClickListener(this));
		backText.setOnClickListener(new NameBackClickListener(this));
		submitText.setOnClickListener(new NameSaveClickListener(this));
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		nameEdit.setOnEditorActionListener(new NameEditorActionListener(this));
	}

	final void submit() {
		if (TextUtil.isTextEmpty(nameEdit)) {
			ToastUtil.showText(ChangeUNameActivity.this,
					getString(R.string.userinfo_insertuname));
			return;
		}
		String nname = nameEdit.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("2", nname);
		setResult(Activity.RESULT_OK, intent);
		// Closing through onBackPressed means the keyboard is hidden on the save path as well as
		// on back.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before the superclass finishes the activity, while nameEdit is still
		// attached.
		KeyboardUtil.hideKeyboard(this, nameEdit);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeuname);
		readExtras();
		initViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			KeyboardUtil.showKeyboard(this, nameEdit);
		}
	}

}
