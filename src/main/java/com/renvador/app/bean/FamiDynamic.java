package com.renvador.app.bean;

/**
 * One entry of the friends' news feed (get_friends_news_feed): what a member did (controller, the
 * API path that did it) and its details (data). is_read is kept locally.
 */
public class FamiDynamic {
	private String _id;
	private String uid;
	private String controller;
	private String add_time;
	private String is_read;
	private DynamicData data;

	public String get_id() {
		return _id;
	}

	public String getUid() {
		return uid;
	}

	public String getController() {
		return controller;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public DynamicData getData() {
		return data;
	}

	public static class DynamicData {
		private String uid;
		private String mid;
		private String fid;
		private String pub_uid;
		private String be_liker_uid;

		public String getUid() {
			return uid;
		}

		public String getMid() {
			return mid;
		}

		public String getFid() {
			return fid;
		}

		public String getPub_uid() {
			return pub_uid;
		}

		public String getBe_liker_uid() {
			return be_liker_uid;
		}
	}
}
