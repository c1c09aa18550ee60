/*
 * Closes the given dialog and starts a phone call to a fixed number from AboutUsActivity.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvador.app.lib.LoadingDialog;

class CallClickListener implements View.OnClickListener
{
	final AboutUsActivity activity;
	private final LoadingDialog dialog;

	CallClickListener(AboutUsActivity aboutUsActivity, LoadingDialog dialog)
	{
		activity = aboutUsActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView)
	{
		dialog.dismiss();
		// ACTION_CALL dials straight away instead of opening the dialer, which Android permits
		// only with the CALL_PHONE permission.
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:000000000"));
		activity.startActivity(intent);
	}
}
