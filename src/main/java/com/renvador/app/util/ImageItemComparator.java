/*
 * Sorts ImageItem objects newest first by time, with a time of 0 placed last. For example, 5
 * against 9 gives 1, so 9 comes first; 0 against 3 gives 1, so 3 comes first.
 */
package com.renvador.app.util;

import com.renvador.app.bean.ImageItem;

import java.util.Comparator;

public class ImageItemComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((ImageItem) o1, (ImageItem) o2);
	}
	public int compareByTime(ImageItem imageItem1, ImageItem imageItem2){
		int com = -1;
		if(imageItem1.time != 0 && imageItem2.time != 0){
			if(imageItem1.time == imageItem2.time){
				return 0;
			}else if(imageItem1.time <= imageItem2.time){
				return 1;
			}
		}
		if(imageItem1.time == imageItem2.time){
			return 0;
		}else if(imageItem1.time == 0){
			return 1;
		}
	    return com;
	}
}
