/*
 * Gson type token for ArrayList<FamiShareInfo>; subclassing keeps the generic type at run time, so
 * WxShareSuccessReceiver can parse a JSON array into that list.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiShareInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShareInfoListToken extends TypeToken<ArrayList<FamiShareInfo>> {
	final WxShareSuccessReceiver receiver;

	ShareInfoListToken(WxShareSuccessReceiver task) {
		super();
		receiver = task;
	}
}
