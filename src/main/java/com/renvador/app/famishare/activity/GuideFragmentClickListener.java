/*
 * Routes taps on the guide pages to the login or registration screens. The enter buttons depend on
 * the fragment's pageTag. When pageTag is still empty, the listener first runs a device login
 * through GuideLoginCallback, and that callback fills pageTag before it navigates. The fragment's
 * own login and register buttons open their screens directly.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.famishare.activity.register.RegisterInputTelActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

class GuideFragmentClickListener implements View.OnClickListener {

	final GuideActivity.GuideFragment fragment;

	GuideFragmentClickListener(GuideActivity.GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlayout_go:
			case R.id.text_getin:
				// An empty pageTag means no session reply has reached this fragment yet. If
				// GuideSessionCallback has already set it, this network call is skipped.
				if (TextUtil.isEmpty(fragment.pageTag)) {
					FamiApi.firstDeviceLogin(new GuideLoginCallback(this, new LoadingDialog(fragment.goLayout)));
				} else {
					// A tag of "1" opens login and finishes the guide. Any other non-empty value
					// opens login on top of the guide.
					if ("1".equals(fragment.pageTag)) {
						Intent intent = new Intent(fragment.getActivity(), FamiLoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						fragment.startActivity(intent);
						fragment.getActivity().finish();
					} else {
						fragment.startActivity(new Intent(fragment.getActivity(), FamiLoginActivity.class));
					}
				}
				break;
			case R.id.text_login:
				// The Intent is kept on fragment.intent, a field shared with the fragment, rather
				// than held in a local variable.
				fragment.intent = new Intent(fragment.getActivity(), FamiLoginActivity.class);
				fragment.startActivity(fragment.intent);
				break;
			case R.id.text_register:
				fragment.startActivity(new Intent(fragment.getActivity(), RegisterInputTelActivity.class));
				break;
			default:
				break;
		}
	}
};
