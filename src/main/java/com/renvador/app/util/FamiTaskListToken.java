/*
 * Gson TypeToken subclass that captures the ArrayList<FamiTask> type, so
 * BatchTaskCallback.onSuccess can decode its task list from JSON.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiTask;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FamiTaskListToken extends TypeToken<ArrayList<FamiTask>> {
	final BatchTaskCallback callback;
	
	FamiTaskListToken(BatchTaskCallback batchTaskCallback) {
		this.callback = batchTaskCallback;
	}
}
