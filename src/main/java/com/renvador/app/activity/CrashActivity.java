/*
 * On creation it sends the crash action, which makes every BaseActivity with the default handling
 * finish, this one included, then starts WelcomeActivity.
 */
package com.renvador.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvador.app.famishare.activity.WelcomeActivity;

public class CrashActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sendBroadcast(new Intent("com.renvador.app.famishare.crash"));

		startActivity(new Intent(CrashActivity.this, WelcomeActivity.class));
	}
}
