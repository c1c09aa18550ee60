package com.renvador.app.bean;

/**
 * The WeChat access_token reply (sns/oauth2/access_token); errcode is set only on failure.
 */
public class FamiWXToken {
	private String access_token;
	private String openid;
	private String errcode;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getErrcode() {
		return errcode;
	}
}
