/*
 * Logs the user out with a reason string and "0". SettingsActivity.loginOut hands this listener to
 * the confirm dialog.
 */
package com.renvador.app.famishare.activity.setting;

import android.view.View;

import com.renvador.app.util.LogoutHelper;

class LogoutClickListener implements View.OnClickListener
{
	final SettingsActivity activity;

	LogoutClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View paramView)
	{
		LogoutHelper.logout(activity, "用户点击退出登录主动退出", "0");
	}
}
