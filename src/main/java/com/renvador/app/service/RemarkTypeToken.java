/*
 * Gson type token whose subclass captures ArrayList<FamiRemark>, so getType returns the full
 * generic list type.
 */
package com.renvador.app.service;

import com.renvador.app.bean.FamiRemark;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RemarkTypeToken extends TypeToken<ArrayList<FamiRemark>> {

	final RemarkSyncTask task;

	RemarkTypeToken(RemarkSyncTask task) {
		this.task = task;
	}

}
