/*
 * Gson string-list type token used when an unlike scans earlier like tasks.
 */
package com.renvador.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LikeListToken extends TypeToken<ArrayList<String>>{
	
}
