package com.renvador.app.bean;

/**
 * A member's details as get_member_info returns them.
 */
public class MemberInfo {
	private String nickname;

	public String getNickname() {
		return nickname;
	}
}
