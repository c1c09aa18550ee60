/*
 * Sorts FamiMember objects by a derived activity time, most recent first.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiMember;

import java.util.Comparator;

public class MemberComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareByLoginTime((FamiMember) o1, (FamiMember) o2);
	}
	
	/**
	 * A member's time is last_login_time when it is set and not "0". Otherwise it is active_time,
	 * or add_time if active_time is 0. An inactive member always gets 0. For example, an active
	 * member with login 1500 against an inactive one with login 2000 compares 1500 to 0 and
	 * returns -1.
	 */
	public int compareByLoginTime(FamiMember famiMember1, FamiMember famiMember2){
	    long time1 = TextUtil.parseLongOr(famiMember1.getLast_login_time(), 0l);
	    if("0".equals(famiMember1.getLast_login_time()) || TextUtil.isEmpty(famiMember1.getLast_login_time())){
	    	if(famiMember1.isActive()){
	    		time1 = TextUtil.parseLongOr(famiMember1.getActive_time(), 0l);
	    		if(time1==0){
	    			time1 = TextUtil.parseLongOr(famiMember1.getAdd_time(), 0l);
	    		}
	    	}else{
	    		time1 = 0;
	    	}
	    }else{
	    	if(!famiMember1.isActive()){
	    		time1 = 0;
	    	}
	    }
	    
	    long time2 = TextUtil.parseLongOr(famiMember2.getLast_login_time(), 0l);
	    if("0".equals(famiMember2.getLast_login_time()) || TextUtil.isEmpty(famiMember2.getLast_login_time())){
	    	if(famiMember2.isActive()){
	    		time2 = TextUtil.parseLongOr(famiMember2.getActive_time(), 0l);
	    		if(time2==0){
	    			time2 = TextUtil.parseLongOr(famiMember2.getAdd_time(), 0l);
	    		}
	    	}else{
	    		time2 = 0;
	    	}
	    }else{
	    	if(!famiMember2.isActive()){
	    		time2 = 0;
	    	}
	    }
	    
	    if (time1 == time2) {
		    return 0;
		} else if (time1 > time2) {
		    return -1;
		} else {
		    return 1;
		}
	}
}
