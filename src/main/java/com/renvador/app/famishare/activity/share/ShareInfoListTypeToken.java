/*
 * Subclassing TypeToken captures ArrayList<FamiShareInfo>, so Gson can parse the update reply's
 * JSON array into share infos.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiShareInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShareInfoListTypeToken extends TypeToken<ArrayList<FamiShareInfo>> {

	final SharesUpdateCallback callback;
	
	ShareInfoListTypeToken(SharesUpdateCallback callback){
		this.callback = callback;
	}
}
