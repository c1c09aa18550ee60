/*
 * Gson string-list type token used when a like scans earlier like tasks.
 */
package com.renvador.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LikeRemoveListToken extends TypeToken<ArrayList<String>>{
	
}
