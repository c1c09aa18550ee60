/*
 * Holds one start-log record (its type, a creation time and an HbtStartLogData payload) and can
 * add itself to the pending list returned by HeartBeatReporter.getPending().
 */
package com.renvador.app.bean;

import com.renvador.app.util.HeartBeatReporter;

public class HbtStartLog {
	private String type="";
	
	public HbtStartLog(String type){
		this.type=type;
	}
	private String create_time;
	private HbtStartLogData data;
	public String getCreate_time() {
		return create_time;
	}
	public HbtStartLogData getData() {
		return data;
	}
	public String getType() {
		return type;
	}
	public void push2Pool(){
		// The size is checked before the add, so the list can reach 1025 entries; once it is past
		// that, further records are dropped without notice.
		if (HeartBeatReporter.getPending().size() <= 1024) {
			//对pool的长度进行限制
			HeartBeatReporter.getPending().add(this);
		}
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setData(HbtStartLogData data) {
		this.data = data;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}
