/*
 * A raw Comparator over FamiMember objects that orders them by the pinyin of the nickname; compare
 * casts both arguments, so anything else throws ClassCastException.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiMember;

import java.util.Comparator;

public class FamiMemberComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareByName((FamiMember) o1, (FamiMember) o2);
	}
	/**
	 * Ascending by nickname pinyin. compareTo is case-sensitive, so uppercase letters sort before
	 * lowercase.
	 */
	public int compareByName(FamiMember famiMember1, FamiMember famiMember2){
		String pinyin1 = TextUtil.nicknameToPinyin(famiMember1);
		String pinyin2 = TextUtil.nicknameToPinyin(famiMember2);
		return pinyin1.compareTo(pinyin2);
	}
}
