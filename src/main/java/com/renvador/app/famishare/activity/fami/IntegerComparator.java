/*
 * Orders Integer values ascending by natural order; compare delegates to compareIntegers, and a
 * null argument throws NullPointerException from compareTo.
 */
package com.renvador.app.famishare.activity.fami;

import java.util.Comparator;

class IntegerComparator implements Comparator<Integer> {

	final FamiMembersActivity activity;

	IntegerComparator(FamiMembersActivity activity) {
		this.activity = activity;
	}

	public int compareIntegers(Integer d1, Integer d2) {
		return d1.compareTo(d2);
	}

	@Override
	public int compare(Integer d1, Integer d2) {

		return compareIntegers(d1, d2);
	}
}
