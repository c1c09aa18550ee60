/*
 * Builds a fixed list of person records as JSON objects, with no network or storage source behind
 * them. getSelling creates each JSONObject in turn, fills string keys nickname, mobile, avatar,
 * is_active, type and sometimes action_tips, and appends it to a new ArrayList. No state is shared
 * between calls, so each call returns a new list of new objects that the caller may change freely.
 */
package com.renvador.app.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Data {
	
	/**
	 * Returns 17 records in insertion order, and list position is the only ordering. Every value
	 * is a String: is_active takes "0", "1", "2" or "3" across the records, type is "0" wherever
	 * it is set, and avatar is always an empty string.
	 */
	public static ArrayList<JSONObject> getSelling(){
    	ArrayList<JSONObject> addresses = new ArrayList<JSONObject>();
    	// One variable is reused for every record, so each block's add must come before the next
    	// reassignment or that record is lost.
    	JSONObject buyer = new JSONObject();
    	try {
    		buyer.put("nickname", "亲爱的");
    		buyer.put("mobile", "3天前你邀请了他");
    		buyer.put("avatar", "");
    		buyer.put("is_active", "0");
    		buyer.put("type", "0");
    		buyer.put("action_tips", "3天前你邀请了他");
			addresses.add(buyer);
			
			// Assigning a new JSONObject rather than clearing the old one keeps each list slot a
			// separate object; reusing one instance would leave every slot holding the last
			// record's values.
			buyer = new JSONObject();
			buyer.put("nickname", "用户1");
			buyer.put("mobile", "10000000001");
			buyer.put("avatar", "");
			buyer.put("is_active", "1");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户2");
			buyer.put("mobile", "10000000002");
			buyer.put("avatar", "");
			buyer.put("is_active", "1");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户3");
			buyer.put("mobile", "10000000003");
			buyer.put("avatar", "");
			buyer.put("is_active", "1");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户4");
			buyer.put("mobile", "10000000004");
			buyer.put("avatar", "");
			buyer.put("is_active", "0");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户5");
			buyer.put("mobile", "10000000005");
			buyer.put("avatar", "");
			buyer.put("is_active", "1");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			// This record sets no type key, so getString("type") on it throws JSONException, while
			// optString("type") returns an empty string.
			buyer = new JSONObject();
			buyer.put("nickname", "用户6");
			buyer.put("mobile", "10000000006");
			buyer.put("avatar", "");
			buyer.put("is_active", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户7");
			buyer.put("mobile", "10000000007");
			buyer.put("avatar", "");
			buyer.put("is_active", "1");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户8");
			buyer.put("mobile", "10000000008");
			buyer.put("avatar", "");
			buyer.put("is_active", "0");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户9");
			buyer.put("mobile", "10000000009");
			buyer.put("avatar", "");
			buyer.put("is_active", "1");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			// Only six records carry action_tips: those at indexes 0, 10, 11, 12, 13 and 16.
			// Readers should treat the key as optional.
			buyer = new JSONObject();
			buyer.put("nickname", "某某");
			buyer.put("mobile", "10000000010");
			buyer.put("avatar", "");
			buyer.put("is_active", "3");
			buyer.put("type", "0");
			buyer.put("action_tips", "3天前你邀请了他");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "弟");
			buyer.put("mobile", "10000000011");
			buyer.put("avatar", "");
			buyer.put("is_active", "2");
			buyer.put("type", "0");
			buyer.put("action_tips", "5分钟前点击了邀请链接");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "妈");
			buyer.put("mobile", "10000000012");
			buyer.put("avatar", "");
			buyer.put("is_active", "2");
			buyer.put("type", "0");
			buyer.put("action_tips", "1天前下载了家信");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "姐");
			buyer.put("mobile", "10000000013");
			buyer.put("avatar", "");
			buyer.put("is_active", "3");
			buyer.put("type", "0");
			buyer.put("action_tips", "3天前发布了分享");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户10");
			buyer.put("mobile", "10000000014");
			buyer.put("avatar", "");
			buyer.put("is_active", "0");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "用户11");
			buyer.put("mobile", "10000000015");
			buyer.put("avatar", "");
			buyer.put("is_active", "1");
			buyer.put("type", "0");
			addresses.add(buyer);
			
			buyer = new JSONObject();
			buyer.put("nickname", "老公");
			buyer.put("mobile", "10000000016");
			buyer.put("avatar", "");
			buyer.put("is_active", "1");
			buyer.put("type", "0");
			buyer.put("action_tips", "5分钟进入了家信");
			addresses.add(buyer);
        
		} catch (JSONException e) {
			// The checked JSONException from put is caught, so the method never throws; on failure
			// the list still holds the records added before the failing put.
			e.printStackTrace();
		}
    	return addresses;
    }
	
}
