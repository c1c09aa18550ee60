// Stand-in for the app's backend, used by the start command and the tests: one small HTTP server on
// 127.0.0.1. The app sends https://<host>/<path>?<query> to <url()>/<host>/<path>?<query>; this
// class routes by that first segment, parses multipart/urlencoded forms, checks the signed Token of
// API requests against the sessions it keeps, and answers in the {errorcode, message, data}
// envelope. The paths themselves live in UserPaths, CirclePaths, MessagePaths and AssistPaths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FamiServer implements HttpHandler {

	/** A reply other than success: errorcode, message and (optionally) data. */
	static class ApiError extends RuntimeException {
		final int code;
		final JsonElement data;

		ApiError(int code, String message, JsonElement data) {
			super(message);
			this.code = code;
			this.data = data;
		}
	}

	static ApiError error(int code, String message) {
		return new ApiError(code, message, null);
	}

	static ApiError error(int code, String message, JsonElement data) {
		return new ApiError(code, message, data);
	}

	/** One request: its form (and query) fields, uploaded files, and who sends it. */
	static class Req {
		String method = "POST", host = "", path = "";
		final List<String[]> fields = new ArrayList<String[]>();
		final Map<String, String> f = new HashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		/** The file name each part of files was sent with. */
		final Map<String, String> fileNames = new HashMap<String, String>();
		final Map<String, String> headers = new HashMap<String, String>();
		byte[] raw = new byte[0];
		String device = "";
		Store.Session session;
		/** The uid the request acts for; null for a device that has not logged in. */
		String actor;

		String get(String k) {
			String v = f.get(k);
			return v == null ? "" : v;
		}

		String header(String k) {
			String v = headers.get(k.toLowerCase());
			return v == null ? "" : v;
		}

		void put(String k, String v) {
			fields.add(new String[] {k, v});
			f.put(k, v);
		}
	}

	static final List<String> API_HOSTS = Arrays.asList("api.app.example", "api.album.example", "api.example");
	static final List<String> HBT_HOSTS = Arrays.asList("hbt.app.example", "hbt.album.example", "hbt.example");

	/** Paths a device may call with its guest session (before or while logging in). */
	static final List<String> DEVICE_PATHS = Arrays.asList("user/login", "user/captcha_login", "user/login_captcha",
			"user/device_login", "user/wechat_login", "user/register", "user/register_captcha",
			"user/activation_captcha", "user/activate_check_code", "user/forget_password_captcha",
			"user/forget_password_check_code", "user/forget_password_set_password", "user/activate_user",
			"user/set_password", "user/set_activate_password", "user/set_activate_nickname", "user/set_nickname",
			"user/get_invite_info", "user/get_user_info", "user/reset_session_key", "assist/get_start_image",
			"assist/save_error_log", "assist/get_area", "assist/get_citycode_by_name", "legacy/send_sms_code",
			"hbt/index");

	final Store st = new Store();
	private final HttpServer http;

	private FamiServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "FamiServer");
				t.setDaemon(true);
				return t;
			}
		}));
	}

	public static FamiServer start(int port) {
		try {
			final FamiServer s = new FamiServer(port);
			// started from a daemon thread, the server's own dispatcher thread is a daemon too, so it
			// never keeps a finished program alive
			Thread starter = new Thread(new Runnable() {
				@Override
				public void run() {
					s.http.start();
				}
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			log("FamiServer listening on " + s.url());
			return s;
		} catch (Exception e) {
			throw new IllegalStateException("cannot start the server stand-in on port " + port, e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
		Thread.currentThread().join();
	}

	static void log(String s) {
		System.out.println("[server] " + s);
	}

	// ---- the small surface tests use to seed and read state ----

	/** The last SMS code "sent" to mobile, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return st.sms.get(mobile);
	}

	/**
	 * The stored records of one kind as JSON: users, sessions, circles, shares, dynamics, yitu,
	 * feedback, receipts, errors, actions, contacts, jinkuai, heartbeats, or objects (key and size of
	 * each upload).
	 */
	public synchronized List<JsonObject> list(String kind) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if ("objects".equals(kind)) {
			for (Map.Entry<String, byte[]> e : st.objects.entrySet()) {
				out.add(Store.obj("key", e.getKey(), "size", e.getValue().length));
			}
			return out;
		}
		try {
			Object v = Store.class.getDeclaredField(kind).get(st);
			JsonElement tree = Store.GSON.toJsonTree(v instanceof Map ? ((Map<?, ?>) v).values() : v);
			if (tree.isJsonObject()) {
				out.add(tree.getAsJsonObject());
			} else {
				for (JsonElement e : tree.getAsJsonArray()) {
					out.add(e.getAsJsonObject());
				}
			}
			return out;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no such kind: " + kind);
		}
	}

	/** The bytes stored under key in the upload store, or null. */
	public synchronized byte[] stored(String key) {
		return st.objects.get(key);
	}

	/**
	 * Runs an API path (e.g. "message/pub_message") as the user uid, the way another member's phone
	 * would, and gives back the reply envelope.
	 */
	public synchronized JsonObject call(String uid, String path, Map<String, String> fields) {
		Req r = new Req();
		r.path = "/api.php/" + path;
		r.actor = uid;
		r.device = "server-call";
		for (Map.Entry<String, String> e : fields.entrySet()) {
			r.put(e.getKey(), e.getValue());
		}
		return envelope(r, path, false);
	}

	/** A registered, activated user with this number, name and password; gives its uid. */
	public synchronized String addUser(String mobile, String nickname, String password) {
		Store.User u = st.newUser(mobile, nickname);
		u.password = password;
		u.is_active = 1;
		u.active_time = u.add_time;
		return u.uid;
	}

	/** Publishes a new app version: the version file, the heartbeat upgrade items and the APK. */
	public synchronized void publishVersion(int code, String name, byte[] apk) {
		st.versionCode = code;
		st.versionName = name;
		st.apk = apk;
	}

	/** Stores the daily photo of date (yyyy-MM-dd) with its words; a new version if it exists. */
	public synchronized void putDailyPhoto(String date, String words) {
		Store.DailyPhoto p = st.yitu.get(date);
		if (p == null) {
			p = new Store.DailyPhoto();
			st.yitu.put(date, p);
		}
		p.date = date;
		p.datetime = date;
		p.version = String.valueOf(p.version == null ? 1 : Integer.parseInt(p.version) + 1);
		p.image_url = "yitu/" + date + "_" + p.version + ".png";
		p.words = words;
		st.objects.put(p.image_url, Store.png(720, 960, 0x40a060 + 0x101010 * (date.hashCode() & 7)));
	}

	/** Marks the sessions of uid expired: its next request gets 40010 (key reset). */
	public synchronized void expireSessions(String uid) {
		for (Store.Session s : st.sessions.values()) {
			if (s.uid.equals(uid)) {
				s.expired = true;
			}
		}
	}

	/** Forgets the sessions of uid: its next request gets 40009 (relogin). */
	public synchronized void endSessions(String uid) {
		for (java.util.Set<String> proved : st.verified.values()) {
			proved.remove(uid);
		}
		for (Store.Session s : new ArrayList<Store.Session>(st.sessions.values())) {
			if (s.uid.equals(uid)) {
				st.sessions.remove(s.key);
			}
		}
	}

	// ---- HTTP ----

	@Override
	public void handle(HttpExchange ex) {
		try {
			Req r = read(ex);
			synchronized (this) {
				if (API_HOSTS.contains(r.host) && r.path.startsWith("/api.php") && !r.path.endsWith("/image_thumb")) {
					String p = r.path.equals("/api.php") ? "legacy/" + r.get("action") : r.path.substring(9);
					reply(ex, r, 200, "application/json; charset=utf-8", bytes(envelope(r, p, true)), null);
				} else if (HBT_HOSTS.contains(r.host)) {
					Map<String, String> headers = new LinkedHashMap<String, String>();
					JsonObject env = heartbeat(r, headers);
					reply(ex, r, 200, "application/json; charset=utf-8", bytes(env), headers);
				} else {
					AssistPaths.Answer a = AssistPaths.other(this, r);
					log(r.method + " /" + r.host + r.path + " -> " + a.status);
					reply(ex, r, a.status, a.type, a.body, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(500, b.length);
				ex.getResponseBody().write(b);
			} catch (Exception ignored) {
				// the client went away
			}
		} finally {
			ex.close();
		}
	}

	private static byte[] bytes(JsonObject o) {
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	private void reply(HttpExchange ex, Req r, int status, String type, byte[] body, Map<String, String> headers)
			throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				ex.getResponseHeaders().set(h.getKey(), h.getValue());
			}
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
	}

	private static Req read(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		String full = ex.getRequestURI().getPath();
		int slash = full.indexOf('/', 1);
		r.host = slash < 0 ? full.substring(1) : full.substring(1, slash);
		r.path = slash < 0 ? "/" : full.substring(slash);
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
		}
		urlencoded(r, ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		r.raw = body;
		String type = r.header("Content-Type");
		if (type.startsWith("multipart/")) {
			multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
		} else if (type.startsWith("application/x-www-form-urlencoded") && !"PUT".equals(r.method)) {
			urlencoded(r, new String(body, StandardCharsets.UTF_8));
		}
		r.device = r.get("device_id");
		return r;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void urlencoded(Req r, String s) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				r.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Fields go to r.fields; parts with a filename go to r.files under their field name. */
	private static void multipart(Req r, byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (head.toLowerCase().contains("filename=")) {
				String file = head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
				String key = r.files.containsKey(name) ? name + "#" + r.files.size() : name;
				r.files.put(key, content);
				r.fileNames.put(key, file);
			} else {
				r.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- sessions and the envelope ----

	/** The Token the app sends: base64(md5hex(sorted "k=v&..." of the fields plus session_key)). */
	static String token(Req r, String sessionKey) {
		List<String> names = new ArrayList<String>();
		for (String[] nv : r.fields) {
			if (!nv[1].isEmpty()) {
				names.add(nv[0]);
			}
		}
		if (!names.contains("session_key")) {
			names.add("session_key");
		}
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String n : names) {
			sb.append(n).append('=').append("session_key".equals(n) ? sessionKey : r.get(n)).append('&');
		}
		sb.setLength(sb.length() - 1);
		return Base64.getEncoder().encodeToString(Store.md5Hex(sb.toString()).getBytes(StandardCharsets.UTF_8));
	}

	/** The device's session whose key signs this request, or null. */
	Store.Session session(Req r) {
		String t = r.header("Token");
		for (Store.Session s : st.sessions.values()) {
			if ((r.device.isEmpty() || s.device.equals(r.device)) && token(r, s.key).equals(t)) {
				return s;
			}
		}
		return null;
	}

	/** Checks the session of a request to path p and finds who it acts for. */
	void authorize(Req r, String p) {
		if ("user/first_device_login".equals(p)) {
			return;
		}
		Store.Session s = session(r);
		if (s == null) {
			throw error("hbt/index".equals(p) ? 40012 : 40009, "session_key无效,请重新登录");
		}
		if (s.elsewhere) {
			throw error(40011, "账号已在其他设备登录");
		}
		if (st.expired(s) && !"user/reset_session_key".equals(p)) {
			throw error(40010, "session_key已过期");
		}
		r.session = s;
		if (!"0".equals(s.uid) && st.users.containsKey(s.uid)) {
			r.actor = s.uid;
		} else if (st.verifiedOn(r.device).contains(r.get("uid"))
				&& (st.users.get(r.get("uid")).device.isEmpty() || st.users.get(r.get("uid")).device.equals(r.device))) {
			// the device's guest session acts for a uid whose number this device has proved, unless
			// that user has logged in on another device since
			r.actor = r.get("uid");
		}
		if (r.actor == null && !DEVICE_PATHS.contains(p)) {
			throw error(40009, "请先登录");
		}
	}

	/** Runs API path p ("group/action") and wraps its result. */
	JsonObject envelope(Req r, String p, boolean checkSession) {
		int code = 0;
		String message = "ok";
		JsonElement data;
		try {
			if (checkSession) {
				authorize(r, p);
			}
			Store.User actor = r.actor == null ? null : st.users.get(r.actor);
			long seq = Store.parseLong(r.get("sequence_id"), -1);
			if (actor != null && seq >= 0 && actor.seqs.contains(seq)) {
				throw error(40014, "sequence_id已使用", Store.obj("sequence_id", String.valueOf(actor.seq)));
			}
			data = route(r, p);
			if (actor != null && seq >= 0) {
				actor.seqs.add(seq);
				actor.seq = Math.max(actor.seq, seq);
			}
		} catch (ApiError e) {
			code = e.code;
			message = e.getMessage();
			data = e.data;
		}
		JsonObject env = Store.obj("errorcode", code, "message", message);
		if (data != null) {
			env.add("data", data);
		}
		log(r.method + " /" + (r.host.isEmpty() ? "api" : r.host) + r.path + " -> " + code
				+ (code != 0 ? " " + message : ""));
		return env;
	}

	private JsonElement route(Req r, String p) {
		String group = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
		String action = p.substring(group.length() + (p.contains("/") ? 1 : 0));
		JsonElement out;
		if ("user".equals(group) || "legacy".equals(group)) {
			out = UserPaths.handle(this, r, action);
		} else if ("family".equals(group) || "friends".equals(group)) {
			out = CirclePaths.handle(this, r, action);
		} else if ("message".equals(group)) {
			out = MessagePaths.handle(this, r, action);
		} else if ("assist".equals(group)) {
			out = AssistPaths.handle(this, r, action);
		} else if ("hbt/index".equals(p)) {
			out = new JsonArray();
		} else {
			out = null;
		}
		if (out == null) {
			throw error(40004, "unknown path " + p);
		}
		return out;
	}

	/** The heartbeat: stores the pool, hands back the config headers and the data.data[] items. */
	private JsonObject heartbeat(Req r, Map<String, String> headers) {
		JsonObject env = envelope(r, "hbt/index", true);
		if (env.get("errorcode").getAsInt() != 0) {
			return env;
		}
		JsonObject info = Store.parse(r.header("Device-Info")) instanceof JsonObject
				? (JsonObject) Store.parse(r.header("Device-Info")) : new JsonObject();
		String appVersion = info.has("app_version") ? info.get("app_version").getAsString() : "";
		st.record(st.heartbeats, "device_id", r.device, "uid", r.get("uid"), "version", r.header("Version"),
				"app_version", appVersion, "data", r.get("data"));
		Store.User u = r.actor == null ? null : st.users.get(r.actor);
		if (u != null) {
			headers.put("User-Config-Version", u.config.get("user_config_version"));
			headers.put("User-Config-Data", st.userConfig(u).toString());
			if (!appVersion.isEmpty()) {
				u.app_version = appVersion;
			}
		}
		st.systemConfig.addProperty("yitu_date", st.yituDate());
		headers.put("System-Config-Version", st.systemConfig.get("version").getAsString());
		headers.put("System-Config-Data", st.systemConfig.toString());
		JsonArray items = new JsonArray();
		if (st.apk.length > 0 && newer(st.versionName, appVersion)) {
			JsonObject upgrade = Store.obj("version", st.versionName, "url", "apk/" + st.versionCode + ".apk");
			items.add(Store.obj("type", "android_release_apk_upgrade", "data", upgrade));
			items.add(Store.obj("type", "android_test_apk_upgrade", "data", upgrade));
		}
		if (!st.yitu.isEmpty()) {
			List<Object> list = new ArrayList<Object>();
			for (Store.DailyPhoto p : st.yitu.values()) {
				list.add(Store.obj("datetime", p.datetime, "version", p.version));
			}
			items.add(Store.obj("type", "yitu_reload_list", "data", list));
		}
		items.add(Store.obj("type", "yitu_date", "data", st.yituDate()));
		// the app reads the items from data.data (ApiRequest.collectTag)
		env.add("data", Store.obj("data", items));
		return env;
	}

	/** Whether version name a is newer than b, compared number by number ("1.10" > "1.9"). */
	static boolean newer(String a, String b) {
		String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? Store.parseLong(x[i], 0) : 0, q = i < y.length ? Store.parseLong(y[i], 0) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	/** "Sends" an SMS code: prints it and keeps it for the check. */
	String sendCode(String mobile) {
		if (mobile.isEmpty()) {
			throw error(40001, "请输入手机号");
		}
		String code = String.format("%04d", Store.RANDOM.nextInt(10000));
		st.sms.put(mobile, code);
		log("SMS to " + mobile + ": code " + code);
		return code;
	}

	/** Checks check_code against the last code sent to mobile. */
	void checkCode(Req r, String mobile) {
		String code = st.sms.get(mobile);
		if (code == null || !code.equals(r.get("check_code"))) {
			throw error(41005, "验证码错误");
		}
	}
}
