/*
 * Subclasses TypeToken to capture ArrayList<FamiShare>, so Gson can build a typed list; the task
 * reference is only stored.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiShare;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

	class ShareListTypeToken extends TypeToken<ArrayList<FamiShare>>{
	   final ShareListLoadTask task;
	   ShareListTypeToken(ShareListLoadTask task) {
		   this.task = task;
	   }
	}
