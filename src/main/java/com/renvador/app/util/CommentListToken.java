/*
 * Gson type token that lets comment task info parse as a string list.
 */
package com.renvador.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CommentListToken extends TypeToken<ArrayList<String>>{
	
}
