/*
 * Sorts JSONObject messages newest first by their "time" field read as an int, so "250" comes
 * before "100".
 */
package com.renvador.app.util;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTimeComparator2 implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((JSONObject) o1, (JSONObject) o2);
	}
	
	public int compareByTime(JSONObject message1, JSONObject message2){
		try {
			// A missing "time" key makes getString throw. The exception is printed and the
			// comparison continues through optString below.
			if(TextUtil.parseIntOr(message1.getString("time"),0) == TextUtil.parseIntOr(message2.getString("time"),0)){
				return 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Integer.valueOf(TextUtil.parseIntOr(message2.optString("time"),0)).compareTo(TextUtil.parseIntOr(message1.optString("time"),0));
	}
}
