/*
 * Sorts FamiPushMsg objects newest first. A larger timestamp returns -1, and equal timestamps
 * return 0.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiPushMsg;

import java.util.Comparator;

public class MessageTimeComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((FamiPushMsg) o1, (FamiPushMsg) o2);
	}
	
	public int compareByTime(FamiPushMsg message1, FamiPushMsg message2){
		long time1 = message1.getTimestamp() ;
		long time2 = message2.getTimestamp() ;
		if (time1 == time2) {
			return 0;
		} else if (time1 > time2) {
			return -1;
		} else {
			return 1;
		}
	}
}
