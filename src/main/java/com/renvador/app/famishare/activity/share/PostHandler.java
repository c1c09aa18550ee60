/*
 * Runs on the post screen's message queue and reacts to message codes: 0 dismisses the loading
 * dialog and shows the no-network toast, 3 only dismisses the dialog, and any other code is
 * ignored.
 */
package com.renvador.app.famishare.activity.share;

import android.os.Handler;
import android.os.Message;

import com.renvador.app.famishare.R;
import com.renvador.app.util.ToastUtil;

class PostHandler extends Handler {
	final FamiSharePostActivity activity;

	PostHandler(FamiSharePostActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadingDialog.dismiss();
			ToastUtil.showText(activity,
					activity.getResources().getString(R.string.no_network));
			break;
		case 3:
			activity.loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
