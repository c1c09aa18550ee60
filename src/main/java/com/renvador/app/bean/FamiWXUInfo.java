package com.renvador.app.bean;

/**
 * The WeChat user info reply (sns/userinfo); errcode is set only on failure.
 */
public class FamiWXUInfo {
	private String unionid;
	private String nickname;
	private String sex;
	private String headimgurl;
	private String errcode;

	public String getUnionid() {
		return unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getErrcode() {
		return errcode;
	}
}
