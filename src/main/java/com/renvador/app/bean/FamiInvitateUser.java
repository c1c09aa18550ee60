package com.renvador.app.bean;

import com.renvador.app.util.TextUtil;

/**
 * A person to invite, as sent in user_list (create_family, addmembers_to_family).
 */
public class FamiInvitateUser {
	private String uid;
	private String mobile;
	private String nickname;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * The last two characters of the nickname, as FamiMember.getHeadText gives them.
	 */
	public String getHeadText() {
		if (TextUtil.isEmpty(nickname)) {
			return "";
		}
		return nickname.length() > 1 ? nickname.substring(nickname.length() - 2) : nickname;
	}
}
