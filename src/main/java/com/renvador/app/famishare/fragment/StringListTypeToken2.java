/*
 * Gson type token that captures ArrayList<String>, so Gson can parse JSON into that generic list
 * type.
 */
package com.renvador.app.famishare.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken2 extends TypeToken<ArrayList<String>> {
	final FamiFriendsInvateFragment fragment;

	StringListTypeToken2(FamiFriendsInvateFragment param) {
		this.fragment = param;
	}

}
