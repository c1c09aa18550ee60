package com.renvador.app.bean;

/**
 * The name the current user gave a member (get_member_remark / update_member_remark).
 */
public class FamiRemark {
	private String uid;
	private String remark;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
