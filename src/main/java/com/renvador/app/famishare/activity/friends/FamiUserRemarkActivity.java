/*
 * Edits a remark for one contact phone. It reads the phone and the current remark from intent
 * extras, prefills an input, and returns the edited text as a RESULT_OK extra. A contacts lookup
 * finds the device contact whose number matches the phone. When one is found, a tip line shows
 * that name and a set button copies it into the input; otherwise that section is hidden. A text
 * watcher keeps the clear and done buttons in step with the input, and the keyboard opens when the
 * window gains focus and closes on leaving.
 */
package com.renvador.app.famishare.activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.util.KeyboardUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;

public class FamiUserRemarkActivity extends BaseActivity {
	EditText remarkInput;
	private TextView clearButton;

	private TextView leftButton;

	private TextView pageTitle;

	TextView doneButton;

	private TextView remarkTip;

	private TextView setButton;

	LinearLayout remarkLayout;

	private String phone = "";

	private String remark = "";

	String contactName = "";

	String alias = "";

	/**
	 * onCreate calls this before initViews, which needs phone for the contact lookup and remark to
	 * prefill the input.
	 */
	private void readExtras() {
		phone = getIntent().getExtras().getString("1");
		remark = getIntent().getExtras().getString("11");
	}

	private void initViews() {
		remarkInput = ((EditText) findViewById(R.id.edit));
		clearButton = ((TextView) findViewById(R.id.text_clear));
		leftButton = ((TextView) findViewById(R.id.head_left_tv));
		pageTitle = ((TextView) findViewById(R.id.page_name));
		doneButton = ((TextView) findViewById(R.id.sub_btn));
		remarkTip = ((TextView) findViewById(R.id.text_remarktip));
		setButton = ((TextView) findViewById(R.id.text_set));
		remarkLayout = ((LinearLayout) findViewById(R.id.llayout_remark));
		createLogBar();
		if (!TextUtil.isEmpty(remark)) {
			remarkInput.setText(remark);
			// Putting the cursor after the prefilled text makes typing append to the existing
			// remark.
			remarkInput.setSelection(remark.length());
		}
		pageTitle.setText("备注信息");
		doneButton.setText(R.string.done);

		leftButton.setVisibility(View.VISIBLE);
		doneButton.setVisibility(View.VISIBLE);

		doneButton.setText("完成");
		clearButton.setOnClickListener(clearClickListerner);
		leftButton.setOnClickListener(backListener);
		doneButton.setOnClickListener(doneListener);
		remarkInput.addTextChangedListener(nameTextWatcher);
		contactName = findContactName(phone);
		// When no contact matches, the whole suggestion layout is hidden. Otherwise the
		// placeholder ABC in the tip text is replaced by the contact's name.
		if (TextUtil.isEmpty(contactName))
			remarkLayout.setVisibility(View.GONE);
		else {
			String str = remarkTip.getText().toString()
					.replace("ABC", contactName);
			remarkTip.setText(str);
		}

		setButton.setOnClickListener(resetClickListener);
		remarkInput.setOnEditorActionListener(editorActionListener);
	}

	/**
	 * Empty input only shows a toast and keeps the screen open. Otherwise the text is returned
	 * under extra "1", and the screen closes through onBackPressed so the keyboard is hidden
	 * first.
	 */
	final void submit() {
		if (TextUtil.isTextEmpty(remarkInput))
			ToastUtil.showText(FamiUserRemarkActivity.this, "请输入备注");
		else {
			String str = remarkInput.getText().toString();

			Intent localIntent2 = new Intent();
			localIntent2.putExtra("1", str);

			// The result must be set before the activity finishes for the caller to receive it.
			FamiUserRemarkActivity.this.setResult(Activity.RESULT_OK, localIntent2);
			onBackPressed();
		}
	}

	OnClickListener backListener = new OnClickListener() {
		public void onClick(View paramAnonymousView) {
			onBackPressed();
		}
	};

	OnClickListener clearClickListerner = new OnClickListener() {
		public void onClick(View paramAnonymousView) {
			remarkInput.setText("");
		}
	};

	OnClickListener resetClickListener = new OnClickListener() {
		public void onClick(View paramAnonymousView) {
			// Restores the matched contact's name into the input, with the cursor at its end.
			remarkInput.setText(contactName);
			remarkInput.setSelection(contactName.length());
		}
	};

	OnEditorActionListener editorActionListener = new OnEditorActionListener() {
		public boolean onEditorAction(TextView paramAnonymousTextView,
				int paramAnonymousInt, KeyEvent paramAnonymousKeyEvent) {
			// Only editor action code 5 submits, and returning false leaves the event unconsumed.
			if (paramAnonymousInt == 5)
				doneListener.onClick(null);
			return false;
		}
	};

	final OnClickListener doneListener = new OnClickListener() {
		public void onClick(View paramAnonymousView) {
			submit();
		}
	};

	private TextWatcher nameTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			isClearOn();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			isClearOn();
		}

		// Runs from both onTextChanged and afterTextChanged. Non-empty text shows the clear button
		// and enables done in green; empty text hides clear and disables done in gray.
		void isClearOn() {
			if (!TextUtil.isEmpty(remarkInput.getText().toString())) {
				clearButton.setVisibility(View.VISIBLE);
				doneButton.setEnabled(true);
				doneButton
						.setTextColor(getResources().getColor(R.color.green));
			} else {
				clearButton.setVisibility(View.GONE);
				doneButton.setEnabled(false);
				doneButton
						.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	};

	// Returns the display name of the contact whose normalized 11-digit number equals the given phone, or "".
	public String findContactName(String paramString) {
		// Scans every phone row of the contacts provider and stops at the first match. Each number
		// is stripped of +86, +, spaces and hyphens, then reduced to digits, so +86 139-0000-0000
		// becomes 13900000000 and is then compared with the given phone.
		Cursor localCursor = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		String str = "";
		if (localCursor != null && localCursor.getCount() > 0) {
			while (localCursor.moveToNext()) {
				String name = localCursor.getString(localCursor
						.getColumnIndex("display_name"));
				String number = localCursor.getString(localCursor
						.getColumnIndex("data1"));
				number = number.replace("+86", "");
				number = number.replace("+", "");
				number = number.replace(" ", "");
				number = number.replace("-", "");
				number = TextUtil.extractDigits(number);
				if (number.length() == 11 && paramString.equals(number)) {
					str = name;
					break;
				}
			}
		}
		// Reached after the loop or after the break, so any cursor that was obtained is closed
		// before returning.
		if (localCursor != null)
			localCursor.close();

		return str;
	}

	public void onBackPressed() {
		// Both the back button and submit pass through here, so the keyboard is hidden on either
		// way out before the activity finishes.
		KeyboardUtil.hideKeyboard(this, remarkInput);
		super.onBackPressed();
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_fami_user_remark);

		readExtras();
		initViews();
	}

	public void onWindowFocusChanged(boolean paramBoolean) {
		super.onWindowFocusChanged(paramBoolean);
		// Only gaining focus opens the keyboard, at a point where the window can take input.
		if (paramBoolean) {
			KeyboardUtil.showKeyboard(this, remarkInput);
		}
	}
}
