/*
 * Result of a registration-code request: success opens code entry with the phone, and error 41007
 * turns the tip into a tappable login link.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import com.renvador.app.famishare.activity.register.RegisterInputCodeActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.view.LoadingDialog;

import org.json.JSONException;

class RegisterExistingAccountCallback extends ApiRequest {

	final RegisterFirstLoginActivity activity;

	RegisterExistingAccountCallback(RegisterFirstLoginActivity activity,
			LoadingDialog loadingDialog) {
		super(loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onError(int netStatus, int errcode, String message) {
		super.onError(netStatus, errcode, message);
		if (errcode == 41007) {
			// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
			this.activity.tip2Text
					.setMovementMethod(LinkMovementMethod.getInstance());
			Spanned spanned = Html
					.fromHtml("<font color=\"#D9292B\">您已注册过家信账户，点击</font><font color=\"#333333\">我要登录</font>");
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			spannableStringBuilder.append(spanned);
			// fromHtml drops the tags, leaving 12 characters of red text then 4 of dark text, so
			// offsets 12 to 16 cover exactly the second run.
			spannableStringBuilder.setSpan(new LoginLinkSpan(this), 12, 16,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.activity.tip2Text.setText(spannableStringBuilder);
		}
	}

	@Override
	public void onSuccess(String obj) throws JSONException {
		super.onSuccess(obj);
		activity.startActivity(new Intent(this.activity,
				RegisterInputCodeActivity.class).putExtra("phone",
				this.activity.phoneEdit.getText().toString()));
		// Finishing removes the first screen, so back from code entry does not return to it.
		this.activity.finish();
	}

}
