/*
 * Runnable that UserInfoCallback posts when the avatar download fails. It logs the error message
 * against the activity and shows a fixed login-failure toast.
 */
package com.renvador.app.famishare.wxapi;

import com.renvador.app.util.LogUtil;
import com.renvador.app.util.ToastUtil;

class ShowLoginErrorTask implements Runnable{

	  final UserInfoCallback callback;
	  private final String message;

	  ShowLoginErrorTask(UserInfoCallback callback, String message){
	    this.callback = callback;
	    this.message = message;
	  }

	  @Override
	  public void run()
	  {
	    LogUtil.log(callback.activity, message);
	    ToastUtil.showText(callback.activity, "登录失败,请重试");
	  }
}
