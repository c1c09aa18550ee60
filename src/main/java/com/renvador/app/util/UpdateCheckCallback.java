/*
 * Parses the update descriptor in an ApiRequest reply into four fields, then reports them from
 * run. onResponse fills version, url, tips and force, and only then posts this object, so run and
 * isNewer always see a fully parsed reply. A failed status or parse error is reported and nothing
 * is posted, so the screen hears nothing. The subclass reuses the parse and isNewer and replaces
 * only run.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import com.renvador.app.net.ApiRequest;
import com.squareup.okhttp.Response;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads app_version.xml, e.g.
 * {@code <update><version>24</version><url>https://files.example/apk/24.apk</url><tips>...</tips><force>0</force></update>},
 * where version is a version code, and tells the open screen through "com.renvador.app.update.confirm"
 * whether it is newer than this app (always "newer" with alwaysNotify).
 */
class UpdateCheckCallback extends ApiRequest implements Runnable {
	final Context context;
	final boolean alwaysNotify;
	/**
	 * Empty defaults stay in place when the reply lacks a tag.
	 */
	String version = "";
	String url = "";
	String tips = "";
	boolean force;

	UpdateCheckCallback(Context context, boolean alwaysNotify) {
		this.context = context;
		this.alwaysNotify = alwaysNotify;
	}

	@Override
	public void onResponse(Response response) {
		try {
			if (!response.isSuccessful()) {
				throw new Exception("app_version.xml: " + response.code());
			}
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response.body().string()));
			// Only start tags matter; nextText reads the element's text, unknown tags are skipped,
			// and a repeated tag overwrites the earlier value.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("version".equals(tag)) {
					version = parser.nextText().trim();
				} else if ("url".equals(tag)) {
					url = parser.nextText().trim();
				} else if ("tips".equals(tag)) {
					tips = parser.nextText().trim();
				} else if ("force".equals(tag)) {
					// Only the exact text "1" after trimming sets force; "0", "true" or an empty
					// element leave it false.
					force = "1".equals(parser.nextText().trim());
				}
			}
		} catch (Exception e) {
			HeartBeatReporter.reportException(e);
			e.printStackTrace();
			return;
		}
		// Posting through the handler inherited from ApiRequest runs the broadcast there, after
		// every field is set.
		handler.post(this);
	}

	final boolean isNewer() {
		// Example: version "24" against installed code 23 gives 24 > 23, so the update is newer;
		// text that is not a number falls back to 0 and is never newer unless alwaysNotify is set.
		return alwaysNotify || TextUtil.parseIntOr(version, 0) > AppUpdater.getVersionCode(context);
	}

	@Override
	public void run() {
		Intent intent = new Intent("com.renvador.app.update.confirm");
		intent.putExtra("hasUpdate", isNewer());
		intent.putExtra("serviceCode", version);
		intent.putExtra("url", url);
		intent.putExtra("tips", tips);
		intent.putExtra("force", force);
		context.sendBroadcast(intent);
	}
}
