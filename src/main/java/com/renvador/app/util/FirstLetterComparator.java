/*
 * Orders FamiMember objects by first letter: "@" goes before every other letter, "#" after every
 * other letter, and plain string order applies otherwise. For example, "@" against "B" gives -1
 * and "#" against "B" gives 1.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiMember;

import java.util.Comparator;

public class FirstLetterComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareByFirstLetter((FamiMember) o1, (FamiMember) o2);
	}
	
	public int compareByFirstLetter(FamiMember famiMember1, FamiMember famiMember2){
		if(famiMember1.getFirstLetter().equals(famiMember2.getFirstLetter())){
			return 0;
		}else if(famiMember1.getFirstLetter().equals("@") || famiMember2.getFirstLetter().equals("#")){
			return -1;
		}else if(famiMember1.getFirstLetter().equals("#") || famiMember2.getFirstLetter().equals("@")){
			return 1;
		}else{
			return famiMember1.getFirstLetter().compareTo(famiMember2.getFirstLetter());
		}
	}
}
