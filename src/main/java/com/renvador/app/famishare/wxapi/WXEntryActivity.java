/*
 * Activity that the WeChat SDK sends responses to; it drives the login chain. onResp sends the
 * auth code through LoginResponseCallback. prepareLogin then builds a temp avatar path and, if a
 * push client id exists, downloads the avatar through UserInfoCallback. registerUser sends the
 * login with that file through RegisterCallback. userInfo and avatarPath carry state along this
 * chain, so prepareLogin must set avatarPath before registerUser runs.
 */
package com.renvador.app.famishare.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiWXUInfo;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private IWXAPI wxApi;
	FamiWXUInfo userInfo;
	private String avatarPath = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that getIntent gives the SDK the new intent, not the one that
		// created the activity.
		setIntent(intent);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {	
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			sendBroadcast(new Intent("com.renvador.app.famishare.wxsharesuccess"));
			try{
				// A response that is not a SendAuth.Resp throws ClassCastException here; it is
				// reported and then falls through to finish. The token field holds the code sent
				// on to the server.
				String userCode = ((SendAuth.Resp) resp).token;
			    if(!TextUtil.isEmpty(userCode)){
			    	FamiApi.getWechatAccessToken(userCode, new LoginResponseCallback(this));
			      // Returning skips finish, so the activity stays alive while the token request
			      // and the later steps run.
			      return;
			    }
			    break;
			  }catch (Exception e){
				HeartBeatReporter.reportException(e);
			    e.printStackTrace();
			    break;
			  }
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			sendBroadcast(new Intent("com.renvador.app.famishare.wxsharecancel"));
			sendBroadcast(new Intent("com.renvador.app.famishare.wxloginfaild"));
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			sendBroadcast(new Intent("com.renvador.app.famishare.wxsharedenied"));
			sendBroadcast(new Intent("com.renvador.app.famishare.wxloginfaild"));
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			break;
		}
		// Reached for an empty code, a failed cast, cancel, denial, unsupported and any other
		// error code.
		finish();
	}
	
	void prepareLogin(FamiWXUInfo info){
		avatarPath = BitmapSaver.createTempPath(info.getHeadimgurl(), ".fami");
		
		String clientid = GeTuiPushIntentService.clientId;
		
		// An empty push client id stops the login, because registerUser sends that id to the
		// server.
		if(TextUtil.isEmpty(clientid)){
			ToastUtil.showText(this, "网络异常，请检查网络状态");
			finish();
		}else{
			uploadAvatar(info);
		}
	}
	
	void registerUser(FamiWXUInfo info){
    	LogUtil.log(this, "unionId:" + info.getUnionid());
		FamiApi.wechatLoginWithAvatarFile(info.getUnionid(), GeTuiPushIntentService.clientId, avatarPath, info.getNickname(), info.getSex(), new RegisterCallback(this, info));
	}
	
	private void uploadAvatar(FamiWXUInfo info){
		if (TextUtil.isEmpty(info.getHeadimgurl())) {
			info.setHeadimgurl("http://images.example/default/user_default.png");
		}
		FamiApi.enqueueGetWithCallback(info.getHeadimgurl(), avatarPath, new UserInfoCallback(this, info));
	}
	
}
