/*
 * Holds the SMS timing settings and fills in any missing value with a default when it is read.
 */
package com.renvador.app.bean;

import com.renvador.app.util.TextUtil;

public class FamiConfig$SmsConfig {
	private String active_time;// 指激活
	private String other_time;// 指除了激活之外，指其他发短信场景
	private String[] wait_time_list;// 发重发短信需要等待时间
	
	/**
	 * @return 指激活
	 */
	public String getActive_time() {
		// The default is written back into the field, so later calls return the same string
		// without checking again. It is 360 here and 60 for other_time.
		if(TextUtil.isEmpty(this.active_time)){
			this.active_time="360";
		}
		return this.active_time;
	}
	/**
	 * @return 指除了激活之外，指其他发短信场景
	 */
	public String getOther_time() {
		if(TextUtil.isEmpty(this.other_time)){
			this.other_time="60";
		}
		return this.other_time;
	}
	/**
	 * @return 发重发短信需要等待时间
	 */
	public String[] getWait_time_list() {
		// Only null triggers the default three-entry array. An empty array passed to the setter is
		// returned unchanged.
		if(this.wait_time_list==null){
			this.wait_time_list=new String[]{"10","10","40"};
		}
		return this.wait_time_list;
	}
	/**
	 * @param 指激活
	 *           this.active_time:指激活
	 */
	public void setActive_time(String active_time) {
		this.active_time = active_time;
	}
	/**
	 * @param 指除了激活之外，指其他发短信场景
	 *           this.other_time:指除了激活之外，指其他发短信场景
	 */
	public void setOther_time(String other_time) {
		this.other_time = other_time;
	}
	/**
	 * @param 发重发短信需要等待时间
	 *           this.wait_time_list:发重发短信需要等待时间
	 */
	public void setWait_time_list(String[] wait_time_list) {
		this.wait_time_list = wait_time_list;
	}
}
