/*
 * Gson type token whose subclass captures ArrayList<FamiMember>, so getType returns the full
 * generic list type.
 */
package com.renvador.app.service;

import com.renvador.app.bean.FamiMember;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MemberTypeToken extends TypeToken<ArrayList<FamiMember>> {

	final MemberSyncTask task;

	MemberTypeToken(MemberSyncTask task) {
		this.task = task;
	}

}
