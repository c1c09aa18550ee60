/*
 * Clickable span for the tip built by RegisterExistingAccountCallback: a tap opens the login
 * screen and closes the registration screen held by that callback.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;

class LoginLinkSpan extends ClickableSpan {
	final RegisterExistingAccountCallback callback;

	LoginLinkSpan(RegisterExistingAccountCallback activity) {
		this.callback = activity;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(this.callback.activity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		this.callback.activity.startActivity(intent);
		this.callback.activity.finish();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The superclass applies link styling such as the underline; only the color is then
		// replaced by a resource color.
		super.updateDrawState(ds);
		ds.setColor(this.callback.activity.getResources().getColor(
				R.color.deepblacktxt));
	}

}
