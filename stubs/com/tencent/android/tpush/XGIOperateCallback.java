// Stand-in for the XG push SDK's XGIOperateCallback (not served by any registry): the result of
// XGPushManager.registerPush.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
