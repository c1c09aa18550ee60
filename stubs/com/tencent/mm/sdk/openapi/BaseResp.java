// Stand-in for the WeChat SDK's BaseResp (not served by any registry): WeChat's answer to a
// request, handed to IWXAPIEventHandler.onResp; a share is answered with a plain BaseResp.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
		int ERR_UNSUPPORT = -5;
	}

	public int errCode;
}
