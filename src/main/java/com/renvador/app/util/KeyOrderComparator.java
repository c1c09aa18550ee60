/*
 * Orders String keys by String.compareTo. Any argument that is not a String fails the cast with a
 * ClassCastException.
 */
package com.renvador.app.util;

import java.util.Comparator;

public class KeyOrderComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		String str1 = (String) o1;
		String str2 = (String) o2;
		return compareKeys(str1, str2);
	}
	public int compareKeys(String str1, String str2){
		return str1.compareTo(str2);
	}
}
