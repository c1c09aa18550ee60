/*
 * Holds the fields of a session reply (an existence flag, the session key, a server timestamp and
 * a uid) as Strings, plus a process-wide static UID that starts empty.
 */
package com.renvador.app.bean;

public class SessionKey {
	/**
	 * Static and separate from the instance uid field: setUid does not update it, and
	 * HeartBeatHead.DeviceInfo reads it when it is built.
	 */
	public static String UID = "";

	private String is_exist;
	private String session_key;
	private String server_timestamp;
	private String uid;

	public String getIs_exist() {
		return is_exist;
	}

	public String getServer_timestamp() {
		return server_timestamp;
	}

	public String getSession_key() {
		return session_key;
	}

	public String getUid() {
		return uid;
	}

	public void setIs_exist(String is_exist) {
		this.is_exist = is_exist;
	}

	public void setServer_timestamp(String server_timestamp) {
		this.server_timestamp = server_timestamp;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
