// Stand-in for the WeChat SDK's WXAPIFactory (not served by any registry). Its IWXAPI plays the
// WeChat app: sendReq answers at once, as if the user agreed, by starting the app's
// <package>.wxapi.WXEntryActivity with the answer in the intent's extras; handleIntent there turns
// them back into a SendAuth.Resp (errCode 0, the code of the phone's one WeChat user in token, the
// request's state) for a sign-in, or a plain BaseResp (errCode 0) for a share, and hands it to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class WXAPIFactory {

	private static final String EXTRA_TYPE = "_wx_resp_type";
	private static final String EXTRA_ERR_CODE = "_wx_resp_errcode";
	private static final String EXTRA_TOKEN = "_wx_resp_token";
	private static final String EXTRA_STATE = "_wx_resp_state";
	/** The WeChat user signed in on this phone: each sign-in's code names that user. */
	private static final String USER_CODE = UUID.randomUUID().toString().replace("-", "");

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context.getApplicationContext(), appId);
	}

	/**
	 * checkSignature is ignored; the SDK verifies WeChat's signature when it is true.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return createWXAPI(context, appId);
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;
		private String appId;

		StandInApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true; the SDK checks whether WeChat is installed.
			return true;
		}

		/** A WeChat version that supports every request here, timeline sharing included (0x21020001). */
		@Override
		public int getWXAppSupportAPI() {
			return 0x21020001;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Only a null request or app ID fails; the SDK also rejects requests that fail its
			// argument checks.
			if (req == null || appId == null) {
				return false;
			}
			Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			if (req instanceof SendAuth.Req) {
				intent.putExtra(EXTRA_TOKEN, USER_CODE)
						.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			BaseResp resp;
			if (intent.getIntExtra(EXTRA_TYPE, 0) == new SendAuth.Req().getType()) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.token = intent.getStringExtra(EXTRA_TOKEN);
				auth.state = intent.getStringExtra(EXTRA_STATE);
				resp = auth;
			} else {
				resp = new BaseResp();
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_UNSUPPORT);
			handler.onResp(resp);
			return true;
		}
	}
}
