/*
 * Payload of a start-log record: a uid, a device id, the start_log text, a time_long value and a
 * nested HbtStartLogDevice_info, all settable with no checks.
 */
package com.renvador.app.bean;

public class HbtStartLogData {
	private String uid;
	private String device_id;	
	private String start_log;
	private HbtStartLogDevice_info device_info;
	/**
	 * Kept as a String like the other fields, so no unit or number format is enforced here; every
	 * field is null until its setter is called.
	 */
	private String time_long;
	
	
	public String getDevice_id() {
		return device_id;
	}
	public HbtStartLogDevice_info getDevice_info() {
		return device_info;
	}
	
	public String getStart_log() {
		return start_log;
	}
	public String getTime_long() {
		return time_long;
	}
	public String getUid() {
		return uid;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public void setDevice_info(HbtStartLogDevice_info device_info) {
		this.device_info = device_info;
	}
	
	public void setStart_log(String start_log) {
		this.start_log = start_log;
	}
	public void setTime_long(String time_long) {
		this.time_long = time_long;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	

	
}
