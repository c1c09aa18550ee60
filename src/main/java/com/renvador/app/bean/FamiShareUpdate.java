package com.renvador.app.bean;

/**
 * One entry of get_message_update's mid_list: a cached share and the time it was last updated.
 */
public class FamiShareUpdate {
	private String uid;
	private String mid;
	private String last_update_time;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setLast_update_time(String last_update_time) {
		this.last_update_time = last_update_time;
	}
}
