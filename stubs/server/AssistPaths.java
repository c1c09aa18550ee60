// Stand-in for the app's backend, used by the start command and the tests: the assist/ paths (start
// image, feedback, logs, push receipts, areas, the gold game) and everything that is not the JSON
// API: the upload store (PUT/POST a body to a key, GET it back on the image, cdn and oss hosts),
// image_thumb, the app version file, the APK download, the WeChat invite page and the WeChat
// sign-in calls (access_token, userinfo).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.FamiServer.error;
import static server.Store.obj;

class AssistPaths {

	static JsonElement handle(FamiServer s, FamiServer.Req r, String action) {
		Store st = s.st;
		Store.User me = r.actor == null ? null : st.users.get(r.actor);
		switch (action) {
		case "get_start_image":
			return obj("type", "0", "start_image_url", st.startImage, "out_time",
					String.valueOf(Store.now() + 7 * 86400));
		case "feedback": {
			if (r.get("content").trim().isEmpty()) {
				throw error(40001, "请输入反馈内容");
			}
			JsonArray photos = MessagePaths.photos(st, r, me);
			return obj("id", st.record(st.feedback, "uid", me.uid, "content", r.get("content"), "photo_list",
					photos.toString()).get("id"));
		}
		case "save_user_action_log": {
			List<String> keys = new ArrayList<String>();
			for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
				String name = r.fileNames.containsKey(f.getKey()) ? r.fileNames.get(f.getKey()) : f.getKey();
				String key = "logs/" + me.uid + "/" + Store.now() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
				st.objects.put(key, f.getValue());
				keys.add(key);
			}
			st.record(st.actions, "uid", me.uid, "nickname", r.get("nickname"), "mobile", r.get("mobile"),
					"app_version", r.get("app_version"), "logs", Store.json(keys).toString());
			return obj("logs", keys);
		}
		case "save_error_log":
			st.record(st.errors, "error_uid", r.get("error_uid"), "error_info", r.get("error_info"), "error_source",
					r.get("error_source"), "system_version", r.get("system_version"), "error_timestamp",
					r.get("error_timestamp"));
			return obj();
		case "save_push_notification": {
			JsonElement list = Store.parse(r.get("text_list"));
			int n = 0;
			if (list != null && list.isJsonArray()) {
				for (JsonElement e : list.getAsJsonArray()) {
					st.record(st.receipts, "uid", me.uid, "receipt", e.toString());
					n++;
				}
			}
			return obj("count", String.valueOf(n));
		}
		case "get_area": {
			String parent = r.get("parent_id").isEmpty() ? "0" : r.get("parent_id");
			JsonArray out = new JsonArray();
			for (Store.Area a : st.areas) {
				if (a.parent_id.equals(parent)) {
					out.add(obj("areaid", a.areaid, "name", a.name, "parent_id", a.parent_id));
				}
			}
			return out;
		}
		case "get_citycode_by_name": {
			String name = r.get("name").trim();
			Store.Area best = null;
			for (Store.Area a : st.areas) {
				boolean match = !name.isEmpty() && (a.name.equals(name) || name.contains(a.name.replace("市", ""))
						|| a.name.contains(name));
				if (match && (best == null || "0".equals(best.parent_id))) {
					best = a;
				}
			}
			if (best == null) {
				throw error(44002, "没有找到这个城市");
			}
			return obj("areaid", best.areaid, "name", best.name, "parent_id", best.parent_id);
		}
		case "insert_jinkuai_log": {
			Map<String, String> log = st.record(st.jinkuai, "uid", me.uid);
			for (String k : new String[] {"score", "temp_score", "start_time", "ending_time", "time_long", "ending",
					"ranking", "surpass_list"}) {
				log.put(k, r.get(k));
			}
			return obj("jinkuai_score", String.valueOf(best(st, me.uid)));
		}
		case "get_jinkuai_rank": {
			List<Store.User> players = st.membersOf(me.uid);
			players.add(0, me);
			JsonArray out = new JsonArray();
			for (Store.User u : players) {
				long score = best(st, u.uid);
				if (score >= 0) {
					out.add(obj("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "jinkuai_score",
							String.valueOf(score)));
				}
			}
			return out;
		}
		default:
			return null;
		}
	}

	/**
	 * A player's best game score, -1 if he never played. A round's score is temp_score, the field the
	 * game screen sends its score in (score, when temp_score is missing).
	 */
	static long best(Store st, String uid) {
		long best = -1;
		for (Map<String, String> log : st.jinkuai) {
			if (uid.equals(log.get("uid"))) {
				String v = log.get("temp_score").isEmpty() ? log.get("score") : log.get("temp_score");
				best = Math.max(best, Store.parseLong(v, 0));
			}
		}
		return best;
	}

	/** A plain HTTP answer. */
	static class Answer {
		int status = 200;
		String type = "application/octet-stream";
		byte[] body = new byte[0];

		Answer(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Answer text(int status, String type, String text) {
			return new Answer(status, type, text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Everything that is not the JSON API: the store, thumbs, version file, APK, invite page, WeChat. */
	static Answer other(FamiServer s, FamiServer.Req r) {
		Store st = s.st;
		if (FamiServer.API_HOSTS.contains(r.host)) {
			if (r.path.endsWith("/message/image_thumb")) {
				String url = r.get("image_url");
				String key = url.replaceFirst("^https?://[^/]+/", "");
				boolean signed = false;
				for (Store.Session x : st.sessions.values()) {
					String source = "image_url=" + url + "&session_key=" + x.key;
					signed |= java.util.Base64.getEncoder().encodeToString(Store.md5Hex(source).getBytes(StandardCharsets.UTF_8))
							.equals(r.get("session_key"));
				}
				if (!signed) {
					return Answer.text(403, "text/plain", "bad session_key");
				}
				return object(st, key);
			}
			if (r.path.equals("/resources/apk/app_version.xml")) {
				String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update><version>" + st.versionCode
						+ "</version><name>" + st.versionName + "</name><url>https://files.example/apk/" + st.versionCode
						+ ".apk</url><tips>" + st.versionTips + "</tips><force>0</force></update>\n";
				FamiServer.log("version file: " + st.versionCode + " (" + st.versionName + ")");
				return Answer.text(200, "text/xml; charset=utf-8", xml);
			}
			if (r.path.equals("/wechat.php/web/wechat_invite")) {
				Store.User inviter = st.users.get(r.get("uid"));
				StringBuilder names = new StringBuilder();
				for (String fid : Store.ids(r.get("fids"))) {
					Store.Circle c = st.circles.get(fid);
					if (c != null) {
						names.append(names.length() > 0 ? "、" : "").append(c.name);
					}
				}
				if (inviter == null || names.length() == 0) {
					return Answer.text(404, "text/html; charset=utf-8", "<html><body>邀请已失效</body></html>");
				}
				return Answer.text(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>邀请</title>"
						+ "</head><body><p>" + esc(inviter.nickname) + " 邀请您加入亲友圈: " + esc(names.toString())
						+ "</p></body></html>");
			}
			return Answer.text(404, "text/plain", "no such path");
		}
		if ("api.weixin.qq.com".equals(r.host)) {
			return Answer.text(200, "application/json; charset=utf-8", wechat(st, r).toString());
		}
		if ("files.example".equals(r.host)) {
			if (r.path.equals("/apk/" + st.versionCode + ".apk") && st.apk.length > 0) {
				return new Answer(200, "application/vnd.android.package-archive", st.apk);
			}
			return Answer.text(404, "text/plain", "no such file");
		}
		String key = r.path.substring(1);
		if ("PUT".equals(r.method) || "POST".equals(r.method)) {
			byte[] body = r.files.isEmpty() ? r.raw : r.files.values().iterator().next();
			st.objects.put(key, body);
			return Answer.text(200, "application/json; charset=utf-8", obj("key", key, "size", body.length).toString());
		}
		return object(st, key);
	}

	/** A stored object; a key with an image-processing suffix ("@200w_200h") falls back to the plain key. */
	static Answer object(Store st, String key) {
		byte[] b = st.objects.get(key);
		if (b == null && key.contains("@")) {
			b = st.objects.get(key.substring(0, key.indexOf('@')));
		}
		if (b == null) {
			return Answer.text(404, "text/plain", "no such object: " + key);
		}
		String type = key.endsWith(".png") ? "image/png" : key.matches(".*\\.jpe?g(@.*)?") ? "image/jpeg"
				: "application/octet-stream";
		return new Answer(200, type, b);
	}

	/**
	 * WeChat sign-in: an auth code gives an access token and an openid (the same code, the same
	 * openid); userinfo gives that WeChat user, whose head image the store serves.
	 */
	static JsonObject wechat(Store st, FamiServer.Req r) {
		if (r.path.equals("/sns/oauth2/access_token")) {
			// Only the code is read; WeChat's access_token call also requires appid, secret and
			// grant_type=authorization_code, and accepts each code only once, while here a code
			// may be reused.
			String code = r.get("code");
			if (code.isEmpty()) {
				return obj("errcode", 40029, "errmsg", "invalid code");
			}
			// The openid is derived from the code, so a different code gives a different user;
			// WeChat returns the same openid for one user of one app whatever the code.
			String openid = "o" + Store.md5Hex("wx:" + code).substring(0, 20);
			String token = Store.randomHex(16);
			// Tokens stay valid here for as long as the store lives; WeChat's expire after the
			// expires_in seconds (7200).
			st.wxTokens.put(token, openid);
			return obj("access_token", token, "expires_in", 7200, "refresh_token", Store.randomHex(16), "openid", openid,
					"scope", "snsapi_userinfo", "unionid", openid);
		}
		if (r.path.equals("/sns/userinfo")) {
			String openid = st.wxTokens.get(r.get("access_token"));
			if (openid == null || !openid.equals(r.get("openid"))) {
				return obj("errcode", 40003, "errmsg", "invalid openid");
			}
			String head = "wx/" + openid + ".png";
			if (!st.objects.containsKey(head)) {
				st.objects.put(head, Store.png(132, 132, 0x2aae67));
			}
			return obj("openid", openid, "unionid", openid, "nickname", "微信用户" + openid.substring(1, 5), "sex", 1,
					"province", "", "city", "", "country", "CN", "headimgurl", "https://images.example/" + head);
		}
		return obj("errcode", 40001, "errmsg", "unknown path");
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
