/*
 * Holds a type, a data string and a create time; the type comes from the constructor, and data
 * starts as "".
 */
package com.renvador.app.bean;

public class HbtLastLT {
	private String create_time;
	private String data = "";
	private String type = "";

	public HbtLastLT(String type) {
		super();
		this.type = type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getData() {
		return data;
	}

	public String getType() {
		return type;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setType(String type) {
		this.type = type;
	}
}
