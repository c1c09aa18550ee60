/*
 * Bundles loosely typed parameters: an id, a page name, an action, three text slots and a JSON
 * string, plus a JSON array, a JSON object list, a list of string maps and an object map. The
 * no-argument constructor gives each text field a non-null default, but the four collection fields
 * start null, so callers must set them before reading them.
 */
package com.renvador.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamsBean implements Serializable{

	/**
	 * The constructor gives id the string "0", unlike the empty defaults of the other text fields.
	 */
	String id;
	String pagename;
	String action;
	
	String text1;
	String text2;
	String text3;
	
	String json_str;
	
	
	

	/**
	 * These start null. The getters and setters pass the same references in and out without
	 * copying, so changes made through a returned collection show up in this bean.
	 */
	JSONArray jsonarray;
	List<JSONObject> itemlist;
	ArrayList<HashMap<String, String>> list;
	HashMap<String, Object> hashmap;	
	
	
	
	public ParamsBean() {
		super();
		this.id = "0";
		this.pagename = "";
		this.action = "";
		this.json_str = "";
		this.text1 = "";
		this.text2 = "";
		this.text3 = "";
	}
	public String getAction() {
		return action;
	}

	public HashMap<String, Object> getHashmap() {
		return hashmap;
	}

	public String getId() {
		return id;
	}

	public List<JSONObject> getItemlist() {
		return itemlist;
	}

	public String getJson_str() {
		return json_str;
	}

	public JSONArray getJsonarray() {
		return jsonarray;
	}

	public ArrayList<HashMap<String, String>> getList() {
		return list;
	}

	public String getPagename() {
		return pagename;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public String getText3() {
		return text3;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setHashmap(HashMap<String, Object> hashmap) {
		this.hashmap = hashmap;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemlist(List<JSONObject> itemlist) {
		this.itemlist = itemlist;
	}

	public void setJson_str(String json_str) {
		this.json_str = json_str;
	}

	public void setJsonarray(JSONArray jsonarray) {
		this.jsonarray = jsonarray;
	}

	public void setList(ArrayList<HashMap<String, String>> list) {
		this.list = list;
	}

	public void setPagename(String pagename) {
		this.pagename = pagename;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

}
