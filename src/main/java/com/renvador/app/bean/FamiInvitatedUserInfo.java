package com.renvador.app.bean;

/**
 * get_invite_info's reply: the account prepared for the invited number (help_user) and the member
 * who prepared it (invite_user), with the members of its circles (member_list, count in all).
 */
public class FamiInvitatedUserInfo {
	private FamiMember help_user;
	private FamiMember invite_user;
	private java.util.ArrayList<FamiMember> member_list;
	private int count;

	public FamiMember getHelp_user() {
		return help_user;
	}

	public FamiMember getInvite_user() {
		return invite_user;
	}

	public java.util.ArrayList<FamiMember> getMember_list() {
		return member_list;
	}

	public int getCount() {
		return count;
	}
}
