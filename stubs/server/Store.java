// Stand-in for the app's backend, used by the start command and the tests: the state it keeps in
// memory (users, sessions, circles, shares, dynamics, uploads, daily photos...) and the JSON views
// of that state with the field names the app's beans read.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Store {
	static final Gson GSON = new Gson();
	static final long SESSION_TTL = 7 * 86400;
	static final SecureRandom RANDOM = new SecureRandom();

	static class User {
		String uid, mobile = "", password = "", nickname = "", truename = "", gender = "0", birthday = "",
				signature = "", city_code = "", city_name = "", avatar = "", openid = "", edit_able = "0";
		int is_active;
		long inviter_uid;
		String add_time, active_time = "", last_login_time = "", device = "", device_brand = "", app_version = "";
		long growth, seq;
		String last_sign_day = "";
		Set<Long> seqs = new HashSet<Long>();
		Map<String, String> config = new LinkedHashMap<String, String>();
	}

	static class Session {
		String key, uid, device;
		long created;
		/** elsewhere: put out by the user's login on another device. */
		boolean expired, elsewhere;
	}

	static class Circle {
		String fid, name, logo = "", uid, add_time, last_update_time, last_pub_time = "", is_allow = "1", invite_code;
		List<String> uid_list = new ArrayList<String>();
	}

	static class Comment {
		String cid, mid, uid, content, reply_uid, add_time, is_del = "0";
	}

	static class Like {
		String uid, mid, add_time, is_del = "0";
	}

	static class Visit {
		String uid, view_uid, mid, add_time, is_dynamic;
	}

	static class Share {
		String mid, uid, content = "", address = "", lng = "", lat = "", city_code = "", client_sign = "", type = "1",
				tid = "", add_time, last_update_time, is_del = "0";
		JsonArray photo_list = new JsonArray();
		List<String> fid_list = new ArrayList<String>();
		List<Comment> comments = new ArrayList<Comment>();
		List<Like> likes = new ArrayList<Like>();
		List<Visit> visits = new ArrayList<Visit>();
	}

	static class Dynamic {
		String _id, uid, controller, add_time;
		Map<String, String> data = new LinkedHashMap<String, String>();
	}

	static class DailyPhoto {
		String date, datetime, image_url, version, words, words_author = "";
		int like_count, forward_count, create_count;
		Set<String> likers = new HashSet<String>();
	}

	static class Area {
		String areaid, name, parent_id;

		Area(String areaid, String name, String parent_id) {
			this.areaid = areaid;
			this.name = name;
			this.parent_id = parent_id;
		}
	}

	long nextUid = 10001, nextFid = 101, nextMid = 1001, nextCid = 1, nextDynamic = 1, nextRecord = 1;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	/** Per device, the uids whose number (code or password) or account it has proved. */
	final Map<String, Set<String>> verified = new HashMap<String, Set<String>>();
	final Set<String> knownDevices = new HashSet<String>();
	final Map<String, Circle> circles = new LinkedHashMap<String, Circle>();
	final Map<String, Share> shares = new LinkedHashMap<String, Share>();
	final List<Dynamic> dynamics = new ArrayList<Dynamic>();
	/** uid -> (member uid -> remark). */
	final Map<String, Map<String, String>> remarks = new HashMap<String, Map<String, String>>();
	/** mobile -> the last code sent. */
	final Map<String, String> sms = new LinkedHashMap<String, String>();
	/** The upload store: key -> bytes, served on the image, cdn and oss hosts alike. */
	final Map<String, byte[]> objects = new LinkedHashMap<String, byte[]>();
	final Map<String, DailyPhoto> yitu = new LinkedHashMap<String, DailyPhoto>();
	final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> receipts = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> errors = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> actions = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> jinkuai = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> heartbeats = new ArrayList<Map<String, String>>();
	/** WeChat access token -> openid. */
	final Map<String, String> wxTokens = new HashMap<String, String>();
	final List<Area> areas = new ArrayList<Area>();
	final JsonObject systemConfig = new JsonObject();
	/** The published app version; code 0 until publishVersion names one. */
	int versionCode = 0;
	String versionName = "0", versionTips = "";
	byte[] apk = new byte[0];
	String startImage = "start/start.png";

	Store() {
		String[][] area = {{"110000", "北京", "0"}, {"110100", "北京市", "110000"}, {"310000", "上海", "0"},
				{"310100", "上海市", "310000"}, {"440000", "广东", "0"}, {"440100", "广州市", "440000"},
				{"440300", "深圳市", "440000"}, {"330000", "浙江", "0"}, {"330100", "杭州市", "330000"}};
		for (String[] a : area) {
			areas.add(new Area(a[0], a[1], a[2]));
		}
		systemConfig.addProperty("family_limit", "10");
		systemConfig.addProperty("offline_sleep_time", "10");
		systemConfig.addProperty("cache_out_of_date", "86400");
		systemConfig.addProperty("image_compression_ratio", "0.6");
		systemConfig.addProperty("font_size", "2");
		systemConfig.addProperty("pic_exempt_time", "1209600");
		systemConfig.addProperty("version", "1");
		systemConfig.addProperty("like_guide_number", "3");
		systemConfig.addProperty("jinkuai_message_hidden_time", "86400");
		JsonObject growth = new JsonObject();
		String[][] points = {{"register", "10"}, {"activation_self", "10"}, {"sign_in", "5"}, {"pub_message", "2"},
				{"like", "1"}, {"comment", "1"}, {"create_family", "10"}, {"yitu_like", "1"}, {"yitu_forward", "1"},
				{"first_yitu_create", "5"}, {"yitu_create", "2"}};
		for (String[] p : points) {
			growth.addProperty(p[0], p[1]);
		}
		systemConfig.add("chengZhangZhiConfig", growth);
		objects.put(startImage, png(720, 1280, 0x3b7dd8));
		objects.put("default/user_default.png", png(200, 200, 0x9e9e9e));
		objects.put("default/family_logo/1.png", png(200, 200, 0xe8a23c));
	}

	// ---- ids, time, users ----

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String fmt(String seconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(parseLong(seconds, 0) * 1000));
	}

	static long parseLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	static String md5Hex(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	User newUser(String mobile, String nickname) {
		User u = new User();
		u.uid = String.valueOf(nextUid++);
		u.mobile = mobile == null ? "" : mobile;
		u.nickname = nickname == null ? "" : nickname;
		u.add_time = String.valueOf(now());
		String[][] defaults = {{"test_mode", "0"}, {"user_config_version", "1"}, {"is_popup_activation_page", "0"},
				{"if_invited_friends", "0"}, {"new_user_is_invited_friends", "0"}, {"is_into_app", "0"},
				{"last_pub_time", u.add_time}, {"first_create_yitu_get_chengzhangzhi", "0"}, {"is_popup_drag_gesture", "0"},
				{"need_upload_log", "0"}, {"need_upload_db", "0"}, {"pub_message_at_is_positioning", "0"},
				{"pic_slot", "500"}, {"pic_thumb_slot", "2000"}};
		for (String[] d : defaults) {
			u.config.put(d[0], d[1]);
		}
		users.put(u.uid, u);
		return u;
	}

	User byMobile(String mobile) {
		for (User u : users.values()) {
			if (!u.mobile.isEmpty() && u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	User byOpenid(String openid) {
		for (User u : users.values()) {
			if (u.openid.equals(openid)) {
				return u;
			}
		}
		return null;
	}

	Set<String> verifiedOn(String device) {
		Set<String> s = verified.get(device);
		if (s == null) {
			s = new HashSet<String>();
			verified.put(device, s);
		}
		return s;
	}

	/**
	 * A fresh session for uid ("0" is a device's guest session) on device. The device's earlier keys
	 * stay valid, so a request signed just before another login still passes; the user's keys on other
	 * devices are put out (elsewhere).
	 */
	Session newSession(String uid, String device) {
		for (Session old : sessions.values()) {
			old.elsewhere |= !"0".equals(uid) && old.uid.equals(uid) && !old.device.equals(device);
		}
		Session s = new Session();
		s.key = randomHex(16);
		s.uid = uid;
		s.device = device;
		s.created = now();
		sessions.put(s.key, s);
		return s;
	}

	/** Whether a login on another device has put uid out on device. */
	boolean putOut(String uid, String device) {
		for (Session s : sessions.values()) {
			if (s.elsewhere && s.uid.equals(uid) && s.device.equals(device)) {
				return true;
			}
		}
		return false;
	}

	boolean expired(Session s) {
		return s.expired || now() - s.created > SESSION_TTL;
	}

	List<Circle> circlesOf(String uid) {
		List<Circle> list = new ArrayList<Circle>();
		for (Circle c : circles.values()) {
			if (c.uid_list.contains(uid)) {
				list.add(c);
			}
		}
		return list;
	}

	boolean shareCircle(String a, String b) {
		for (Circle c : circles.values()) {
			if (c.uid_list.contains(a) && c.uid_list.contains(b)) {
				return true;
			}
		}
		return false;
	}

	/** The users who share a circle with uid, uid left out. */
	List<User> membersOf(String uid) {
		List<User> list = new ArrayList<User>();
		for (User u : users.values()) {
			if (!u.uid.equals(uid) && shareCircle(uid, u.uid)) {
				list.add(u);
			}
		}
		return list;
	}

	boolean visible(Share s, String viewer) {
		if (s == null || "1".equals(s.is_del)) {
			return false;
		}
		if (s.uid.equals(viewer)) {
			return true;
		}
		for (String fid : s.fid_list) {
			Circle c = circles.get(fid);
			if (c != null && c.uid_list.contains(viewer)) {
				return true;
			}
		}
		return false;
	}

	/** Shares viewer may see, newest first (mids grow with time). */
	List<Share> visibleShares(String viewer) {
		List<Share> list = new ArrayList<Share>();
		for (Share s : shares.values()) {
			if (visible(s, viewer)) {
				list.add(0, s);
			}
		}
		return list;
	}

	/**
	 * Paging by time: a stamp of (about) now or none takes everything, an earlier one what came
	 * before it.
	 */
	static boolean before(String addTime, long stamp) {
		return stamp <= 0 || stamp >= now() - 1 || parseLong(addTime, 0) < stamp;
	}

	Dynamic dynamic(String uid, String controller, String... data) {
		Dynamic d = new Dynamic();
		d._id = String.valueOf(nextDynamic++);
		d.uid = uid;
		d.controller = controller;
		d.add_time = String.valueOf(now());
		for (int i = 0; i + 1 < data.length; i += 2) {
			d.data.put(data[i], data[i + 1]);
		}
		dynamics.add(d);
		return d;
	}

	/** Adds the growth points the system config gives action; the reply then carries point. */
	JsonObject grow(User u, String action) {
		JsonObject o = new JsonObject();
		long point = parseLong(systemConfig.getAsJsonObject("chengZhangZhiConfig").get(action).getAsString(), 0);
		if (point > 0) {
			u.growth += point;
			o.addProperty("point", String.valueOf(point));
			o.addProperty("chengzhangzhi", String.valueOf(u.growth));
		}
		return o;
	}

	Map<String, String> record(List<Map<String, String>> list, String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("id", String.valueOf(nextRecord++));
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		m.put("add_time", String.valueOf(now()));
		list.add(m);
		return m;
	}

	String yituDate() {
		String last = "";
		for (String d : yitu.keySet()) {
			if (d.compareTo(last) > 0) {
				last = d;
			}
		}
		return last.isEmpty() ? fmt(String.valueOf(now() + 7 * 86400), "yyyy-MM-dd") : last;
	}

	// ---- JSON views ----

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.add((String) kv[i], json(kv[i + 1]));
		}
		return o;
	}

	static JsonElement json(Object v) {
		if (v instanceof JsonElement) {
			return (JsonElement) v;
		}
		if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		}
		if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v) {
				a.add(json(x));
			}
			return a;
		}
		return new JsonPrimitive(v == null ? "" : String.valueOf(v));
	}

	static void merge(JsonObject into, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			into.add(e.getKey(), e.getValue());
		}
	}

	static JsonElement parse(String s) {
		try {
			return JsonParser.parseString(s == null || s.isEmpty() ? "null" : s);
		} catch (Exception e) {
			return null;
		}
	}

	/** A list given as a JSON array, or as text with any separators, e.g. "1,2" or "1f2". */
	static List<String> ids(String s) {
		List<String> list = new ArrayList<String>();
		JsonElement e = parse(s);
		if (e != null && e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				if (x.isJsonPrimitive() && !x.getAsString().isEmpty()) {
					list.add(x.getAsString());
				}
			}
			return list;
		}
		for (String p : (s == null ? "" : s).split("[^0-9]+")) {
			if (!p.isEmpty()) {
				list.add(p);
			}
		}
		return list;
	}

	/** A member as viewer sees it; one who has not joined yet may be edited by the owners (edit_able "1"). */
	JsonObject member(User u, String viewer) {
		User inviter = users.get(String.valueOf(u.inviter_uid));
		int photos = 0;
		for (Share s : shares.values()) {
			if (s.uid.equals(u.uid) && visible(s, viewer)) {
				photos += s.photo_list.size();
			}
		}
		List<String> fids = new ArrayList<String>();
		for (Circle c : circlesOf(u.uid)) {
			if (u.uid.equals(viewer) || c.uid_list.contains(viewer)) {
				fids.add(c.fid);
			}
		}
		JsonObject o = obj("uid", u.uid, "mobile", u.mobile, "nickname", u.nickname, "truename", u.truename, "avatar",
				u.avatar, "openid", u.openid, "gender", u.gender, "birthday", u.birthday, "signature", u.signature,
				"city_code", u.city_code, "city_name", u.city_name, "is_active", u.is_active, "edit_able",
				u.is_active == 1 ? u.edit_able : "1",
				"add_time", u.add_time, "active_time", u.active_time, "last_login_time", u.last_login_time,
				"inviter_uid", u.inviter_uid, "inviter_nickname", inviter == null ? "" : inviter.nickname,
				"fid_list", fids, "photo_count", String.valueOf(photos), "chengzhangzhi", String.valueOf(u.growth),
				"source", u.openid.isEmpty() ? "phone" : "wechat", "device", "Android", "device_os", "Android",
				"device_brand", u.device_brand, "app_version", u.app_version);
		Map<String, String> r = remarks.get(viewer);
		if (r != null && r.containsKey(u.uid)) {
			o.addProperty("remark", r.get(u.uid));
		}
		return o;
	}

	JsonObject userConfig(User u) {
		JsonObject o = obj();
		for (Map.Entry<String, String> e : u.config.entrySet()) {
			o.addProperty(e.getKey(), e.getValue());
		}
		o.add("image_compression", obj("bound_width", "1280", "bound_height", "1280", "bound_aspect_ratio", "2"));
		return o;
	}

	/** The member as the user sees himself, with the session (if any) a login hands out. */
	JsonObject self(User u, Session s) {
		JsonObject o = member(u, u.uid);
		if (s != null && s.uid.equals(u.uid)) {
			o.addProperty("session_key", s.key);
		}
		o.addProperty("server_timestamp", String.valueOf(now()));
		o.addProperty("sequence_id", String.valueOf(u.seq));
		o.add("user_config_list", userConfig(u));
		return o;
	}

	JsonObject circle(Circle c, String viewer) {
		int messages = 0, photos = 0, likes = 0, comments = 0;
		for (Share s : shares.values()) {
			if (!"1".equals(s.is_del) && s.fid_list.contains(c.fid)) {
				messages++;
				photos += s.photo_list.size();
				likes += activeLikes(s).size();
				comments += activeComments(s).size();
			}
		}
		User owner = users.get(c.uid);
		return obj("fid", c.fid, "name", c.name, "content", "", "logo", c.logo, "member_count",
				String.valueOf(c.uid_list.size()), "uid", c.uid, "add_time", c.add_time, "add_time_format",
				fmt(c.add_time, "yyyy-MM-dd HH:mm"), "uid_list", c.uid_list, "last_update_time", c.last_update_time,
				"last_update_time_format", fmt(c.last_update_time, "yyyy-MM-dd HH:mm"), "last_pub_time",
				c.last_pub_time, "last_pub_time_format", c.last_pub_time.isEmpty() ? "" : fmt(c.last_pub_time,
						"yyyy-MM-dd HH:mm"), "nickname", owner == null ? "" : owner.nickname, "truename",
				owner == null ? "" : owner.truename, "avatar", owner == null ? "" : owner.avatar, "comment_count",
				String.valueOf(comments), "like_count", String.valueOf(likes), "message_count",
				String.valueOf(messages), "photo_count", String.valueOf(photos), "is_allow", c.is_allow,
				"invite_code", c.invite_code, "type", "1", "is_del", "0", "is_mine", c.uid.equals(viewer) ? 1 : 0);
	}

	static List<Like> activeLikes(Share s) {
		List<Like> list = new ArrayList<Like>();
		for (Like l : s.likes) {
			if (!"1".equals(l.is_del)) {
				list.add(l);
			}
		}
		return list;
	}

	static List<Comment> activeComments(Share s) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : s.comments) {
			if (!"1".equals(c.is_del)) {
				list.add(c);
			}
		}
		return list;
	}

	JsonObject share(Share s) {
		JsonArray photos = new JsonArray();
		for (JsonElement p : s.photo_list) {
			JsonObject o = p.getAsJsonObject().deepCopy();
			o.addProperty("mid", s.mid);
			photos.add(o);
		}
		return obj("mid", s.mid, "uid", s.uid, "content", s.content, "photo_list", photos, "address", s.address,
				"lng", s.lng, "lat", s.lat, "city_code", s.city_code, "fid_list", s.fid_list, "client_sign",
				s.client_sign, "type", s.type, "tid", s.tid, "add_time", s.add_time, "last_update_time",
				s.add_time);
	}

	/** FamiShareInfo: counts, comments, likes and visitors of a share. */
	JsonObject info(Share s) {
		List<Object> comments = new ArrayList<Object>(), likes = new ArrayList<Object>(), visits = new ArrayList<Object>();
		for (Comment c : activeComments(s)) {
			comments.add(obj("cid", c.cid, "mid", s.mid, "mUid", s.uid, "uid", c.uid, "content", c.content,
					"reply_uid", c.reply_uid, "add_time", c.add_time, "add_time_format", fmt(c.add_time, "MM-dd HH:mm")));
		}
		for (Like l : activeLikes(s)) {
			likes.add(obj("uid", l.uid, "mid", s.mid, "mUid", s.uid, "is_del", "0", "add_time", l.add_time,
					"add_time_format", fmt(l.add_time, "MM-dd HH:mm")));
		}
		for (Visit v : s.visits) {
			visits.add(obj("uid", v.uid, "view_uid", v.view_uid, "mid", s.mid, "add_time", v.add_time, "is_dynamic",
					v.is_dynamic));
		}
		return obj("mid", s.mid, "is_del", s.is_del, "last_update_time", s.last_update_time, "comment_count",
				String.valueOf(comments.size()), "comment_list", comments, "like_count", String.valueOf(likes.size()),
				"like_list", likes, "see_count", String.valueOf(visits.size()), "see_list", visits);
	}

	JsonObject shareWithInfo(Share s) {
		JsonObject o = share(s);
		merge(o, info(s));
		return o;
	}

	JsonObject dailyPhoto(DailyPhoto p) {
		return obj("date", p.date, "datetime", p.datetime, "image_url", p.image_url, "version", p.version, "words",
				p.words, "words_author", p.words_author, "like_count", String.valueOf(p.like_count), "forward_count",
				String.valueOf(p.forward_count), "create_count", String.valueOf(p.create_count));
	}

	// ---- images the server makes itself (start image, default avatar and circle logo, daily photos) ----

	/** A solid-colour PNG of w x h pixels. */
	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			byte[] row = new byte[1 + 3 * w];
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
					(byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		int n = data.length;
		out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
	}
}
