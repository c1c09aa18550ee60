/*
 * Holds one page of shares from a list response, with paging and status values kept as strings:
 * whether more pages exist, a remaining silence time, a message count and a refresh window value.
 */
package com.renvador.app.bean;

import java.util.ArrayList;

public class FamiShareBase {
	private String is_more, left_silence_time;
	private ArrayList<FamiShare> list;
	private String message_count;
	private String refresh_window;

	public String getIs_more() {
		return is_more;
	}

	public String getLeft_silence_time() {
		return left_silence_time;
	}

	public ArrayList<FamiShare> getList() {
		return list;
	}

	public String getMessage_count() {
		return message_count;
	}

	public String getRefresh_window() {
		return refresh_window;
	}

	public void setIs_more(String is_more) {
		this.is_more = is_more;
	}

	public void setLeft_silence_time(String left_silence_time) {
		this.left_silence_time = left_silence_time;
	}

	public void setList(ArrayList<FamiShare> list) {
		this.list = list;
	}

	public void setMessage_count(String message_count) {
		this.message_count = message_count;
	}

	public void setRefresh_window(String refresh_window) {
		this.refresh_window = refresh_window;
	}
}
