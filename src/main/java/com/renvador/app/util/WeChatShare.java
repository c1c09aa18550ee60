/*
 * Wraps one IWXAPI held in a static field. initApi creates and registers it, getApi creates it on
 * first use, and every request is built as an SDK request object and handed to sendReq.
 * sendAuthRequest and shareImage use the field directly, so initApi or getApi must have run before
 * them or they fail on a null api.
 */
package com.renvador.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * WeChat sign-in and sharing through one API object registered at start-up. Invite links go to a
 * chat; pictures and the game page go to the timeline. WeChat answers in wxapi.WXEntryActivity.
 */
public class WeChatShare {
	static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static IWXAPI api;

	public static void initApi(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		// Registering makes WeChat accept requests under this id; calling initApi again replaces
		// the shared api object.
		api.registerApp(APP_ID);
	}

	public static IWXAPI getApi(Context context) {
		if (api == null) {
			initApi(context);
		}
		return api;
	}

	public static void sendAuthRequest() {
		SendAuth.Req req = new SendAuth.Req();
		// The scope asks for the user's profile, and WeChat returns the state string with its
		// answer so the reply can be matched to this login.
		req.scope = "snsapi_userinfo";
		req.state = "famishare_login";
		api.sendReq(req);
	}

	public static void shareTitledLink(Context context, String url, String title, String description) {
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
		message.title = title;
		message.description = description;
		send(context, "webpage", message, SendMessageToWX.Req.WXSceneSession);
	}

	public static void shareWebpage(Context context, String text, String url, int iconRes) {
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
		message.title = text;
		message.description = text;
		// decodeResource gives null for a resource it cannot decode; the page is then shared
		// without a thumbnail.
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconRes);
		if (icon != null) {
			message.setThumbImage(icon);
		}
		send(context, "webpage", message, SendMessageToWX.Req.WXSceneTimeline);
	}

	public static void shareImage(String path) {
		WXImageObject image = new WXImageObject();
		image.imagePath = path;
		WXMediaMessage message = new WXMediaMessage(image);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 8 decodes at one eighth of the width and height, e.g. a 4000 x 3000
		// photo becomes a 500 x 375 thumbnail.
		options.inSampleSize = 8;
		Bitmap thumb = BitmapFactory.decodeFile(path, options);
		if (thumb != null) {
			message.setThumbImage(thumb);
		}
		// A null context makes send use the static api as it is, without creating it.
		send(null, "img", message, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * The transaction is the type plus the current milliseconds, e.g. "webpage" followed by the
	 * clock value, so two shares made in different milliseconds get different ids.
	 */
	private static void send(Context context, String type, WXMediaMessage message, int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = type + System.currentTimeMillis();
		req.message = message;
		req.scene = scene;
		(context == null ? api : getApi(context)).sendReq(req);
	}
}
