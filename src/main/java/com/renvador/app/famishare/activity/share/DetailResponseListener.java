/*
 * Handles the detail request for FamiShareDetailActivity. On success it hands the raw response to
 * SaveShareTask. On failure it closes the screen: after a titled dialog for error code 43002, or
 * straight away with a toast for every other code.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.ToastUtil;

import org.json.JSONException;

class DetailResponseListener extends ApiRequest {
	final FamiShareDetailActivity detailActivity;

	DetailResponseListener(FamiShareDetailActivity ctx) {
		super();
		detailActivity = ctx;
	}

	@Override
	public void onError(int code, int errorCode, String message) {
		super.onError(code, errorCode, message);
		// The dialog's confirm button finishes the activity through FinishOnClickListener, so the
		// screen closes only once the user dismisses the dialog.
		if (errorCode == 43002) {
			detailActivity
					.showTitledDialog(
							"\u63d0\u793a",
							"\u5206\u4eab\u5df2\u5220\u9664\u65e0\u6cd5\u67e5\u770b",
							"",
							"\u786e\u5b9a",
							null,new FinishOnClickListener(this),
							false);
							return;
		} else {
			ToastUtil
					.showText(
							detailActivity,
							"\u6682\u65f6\u65e0\u6cd5\u67e5\u770b\u8be5\u5206\u4eab");
							detailActivity.finish();
							return;
		}
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		super.onSuccess(response);
		(new SaveShareTask(this)).execute(new String[] { response });
	}
}
