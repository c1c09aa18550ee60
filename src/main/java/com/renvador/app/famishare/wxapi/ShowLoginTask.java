/*
 * Runnable that UserInfoCallback posts once the avatar is saved. It passes the WeChat profile to
 * registerUser to start the server login.
 */
package com.renvador.app.famishare.wxapi;

import com.renvador.app.bean.FamiWXUInfo;

class ShowLoginTask implements Runnable{
	final UserInfoCallback callback;
	private final FamiWXUInfo info;
	
	ShowLoginTask(UserInfoCallback callback, FamiWXUInfo info){ 
		this.callback = callback;
		this.info = info;
	}
	
	@Override
	public void run(){
		callback.activity.registerUser(info);
	}
	
}
