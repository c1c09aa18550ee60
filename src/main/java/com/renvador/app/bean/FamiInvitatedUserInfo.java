package com.renvador.app.bean;

/**
 * get_invite_info's reply: the account prepared for the invited number (help_user) and the member
 * who prepared it (invite_user).
 */
public class FamiInvitatedUserInfo {
	private FamiMember help_user;
	private FamiMember invite_user;

	public FamiMember getHelp_user() {
		return help_user;
	}

	public FamiMember getInvite_user() {
		return invite_user;
	}
}
