/*
 * Maps absolute http and https URLs onto one configured server, both for image downloads through
 * map and for OkHttp calls as an interceptor.
 */
package com.renvador.app.net;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The one setting for the servers the app talks to: the system property famishare.server (e.g.
 * http://127.0.0.1:8123). Unset, every URL goes out as the code gives it. Set, a request to
 * https://host/path?query goes to &lt;setting&gt;/host/path?query instead. As FamiApi's
 * interceptor it maps each request and hands back the response with the original request on it,
 * so the callbacks' URL comparisons still match.
 */
public class ServerSetting implements Interceptor {

	public static String map(String url) {
		// The property is read on each call, so a changed value applies to the next URL.
		String server = System.getProperty("famishare.server");
		// A URL already on the server is returned as it is, so mapping twice never nests.
		if (server == null || server.length() == 0 || url == null || url.startsWith(server)) {
			return url;
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + "/" + url.substring(url.indexOf("://") + 3);
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		String url = map(request.urlString());
		// Unmapped requests go through untouched, without the response being rebuilt.
		if (url.equals(request.urlString())) {
			return chain.proceed(request);
		}
		Response response = chain.proceed(request.newBuilder().url(url).build());
		return response.newBuilder().request(request).build();
	}
}
