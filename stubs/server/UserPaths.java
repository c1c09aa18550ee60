// Stand-in for the app's backend, used by the start command and the tests: the user/ paths
// (sessions, login, registration, activation, password, profile, config, sign-in, daily photos)
// and the legacy api.php actions send_sms_code and mod_bind_mobile.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.FamiServer.error;
import static server.Store.obj;

class UserPaths {

	static JsonElement handle(FamiServer s, FamiServer.Req r, String action) {
		Store st = s.st;
		Store.User me = r.actor == null ? null : st.users.get(r.actor);
		String mobile = r.get("mobile");
		Store.User u;
		switch (action) {
		// ---- sessions ----
		case "first_device_login": {
			Store.Session session = st.newSession("0", r.device);
			return obj("uid", "0", "session_key", session.key, "server_timestamp", String.valueOf(Store.now()),
					"is_exist", st.knownDevices.contains(r.device) ? "1" : "0");
		}
		case "reset_session_key": {
			Store.Session old = r.session;
			old.expired = true;
			Store.Session fresh = st.newSession(old.uid, old.device);
			return obj("uid", fresh.uid, "session_key", fresh.key, "server_timestamp", String.valueOf(Store.now()),
					"is_exist", "1");
		}
		// ---- login ----
		case "login":
			u = st.byMobile(mobile);
			if (u == null) {
				throw error(41008, "该手机号未注册");
			}
			if (u.password.isEmpty()) {
				throw error(41008, "未设置密码,请用验证码登录", obj("uid", u.uid));
			}
			if (!u.password.equals(r.get("password"))) {
				throw error(41003, "账号或密码错误");
			}
			if (u.is_active != 1) {
				// the right password proves the number on this device, as a code does
				st.verifiedOn(r.device).add(u.uid);
				throw error(41004, "账号未激活", obj("uid", u.uid));
			}
			return login(s, r, u);
		case "login_captcha":
			s.sendCode(mobile);
			return obj("mobile", mobile);
		case "captcha_login":
			s.checkCode(r, mobile);
			u = st.byMobile(mobile);
			if (u == null) {
				u = st.newUser(mobile, "");
				throw error(41001, "该手机号未注册", login(s, r, u));
			}
			if (u.is_active != 1) {
				throw error(41004, "账号未激活", login(s, r, u));
			}
			return login(s, r, u);
		case "device_login":
			u = st.byMobile(mobile);
			if (u == null || !u.device.equals(r.device)) {
				throw error(40011, "账号已在其他设备登录");
			}
			return login(s, r, u);
		case "wechat_login": {
			String openid = r.get("openid");
			if (openid.isEmpty()) {
				throw error(40001, "缺少openid");
			}
			u = st.byOpenid(openid);
			if (u != null && r.files.isEmpty() && !u.device.equals(r.device) && st.putOut(u.uid, r.device)) {
				// a relogin (the avatar as a key, not a file) of a device put out by a login elsewhere
				throw error(40011, "账号已在其他设备登录");
			}
			if (u == null) {
				u = st.newUser("", r.get("nickname"));
				u.openid = openid;
				u.gender = r.get("gender").isEmpty() ? "0" : r.get("gender");
				u.avatar = upload(st, r, "avatar", "avatar/" + u.uid);
				u.is_active = 1;
				u.active_time = u.add_time;
			}
			return login(s, r, u);
		}
		// ---- registration, activation, forgotten password ----
		case "register_captcha":
			u = st.byMobile(mobile);
			if (u != null && u.is_active == 1 && !u.password.isEmpty()) {
				throw error(41007, "该手机号已注册");
			}
			s.sendCode(mobile);
			return obj("mobile", mobile);
		case "register":
			s.checkCode(r, mobile);
			u = st.byMobile(mobile);
			if (u == null) {
				u = st.newUser(mobile, "");
				u.is_active = 1;
				u.active_time = u.add_time;
				st.grow(u, "register");
				st.verifiedOn(r.device).add(u.uid);
				return st.member(u, u.uid);
			}
			st.verifiedOn(r.device).add(u.uid);
			if (u.is_active != 1) {
				throw error(u.inviter_uid != 0 ? 41002 : 41004, "账号未激活", obj("uid", u.uid));
			}
			if (!u.password.isEmpty()) {
				throw error(41007, "该手机号已注册");
			}
			throw error(41008, "请设置密码", obj("uid", u.uid));
		case "activation_captcha":
			u = st.byMobile(mobile);
			if (u != null && u.is_active == 1 && !u.password.isEmpty()) {
				throw error(41007, "该手机号已注册");
			}
			if (u == null || u.is_active == 1) {
				throw error(41008, "该手机号未被邀请,请注册");
			}
			s.sendCode(mobile);
			return obj("uid", u.uid);
		case "activate_check_code":
			u = known(st, mobile);
			s.checkCode(r, mobile);
			st.verifiedOn(r.device).add(u.uid);
			return obj("uid", u.uid);
		case "forget_password_captcha":
			u = st.byMobile(mobile);
			if (u == null) {
				throw error(41001, "您输入的手机号码不存在");
			}
			s.sendCode(mobile);
			return obj("mobile", mobile);
		case "forget_password_check_code":
			u = known(st, mobile);
			s.checkCode(r, mobile);
			st.verifiedOn(r.device).add(u.uid);
			return obj("uid", u.uid);
		case "forget_password_set_password":
			u = known(st, mobile);
			if (!st.verifiedOn(r.device).contains(u.uid)) {
				throw error(41005, "请先验证手机号");
			}
			u.password = password(r.get("password"));
			return obj("uid", u.uid);
		case "get_invite_info": {
			u = known(st, mobile);
			Store.User inviter = st.users.get(String.valueOf(u.inviter_uid));
			JsonObject o = obj("help_user", st.member(u, u.uid));
			if (inviter != null) {
				o.add("invite_user", st.member(inviter, u.uid));
			}
			// the members waiting in the circles this number was invited into
			JsonArray waiting = new JsonArray();
			java.util.Set<String> seen = new java.util.HashSet<String>();
			for (Store.Circle c : st.circles.values()) {
				for (String id : c.uid_list) {
					if (c.uid_list.contains(u.uid) && !id.equals(u.uid) && seen.add(id)) {
						waiting.add(st.member(st.users.get(id), u.uid));
					}
				}
			}
			o.add("member_list", waiting);
			o.addProperty("count", waiting.size());
			return o;
		}
		case "activate_user":
			u = known(st, mobile);
			if (u.is_active == 1) {
				throw error(41007, "该手机号已注册");
			}
			if (!st.verifiedOn(r.device).contains(u.uid)) {
				throw error(41005, "请先验证手机号");
			}
			u.password = password(r.get("password"));
			u.nickname = name(r.get("nickname"), u.nickname);
			u.gender = r.get("gender").isEmpty() ? u.gender : r.get("gender");
			String avatar = upload(st, r, "avatar", "avatar/" + u.uid);
			u.avatar = avatar.isEmpty() ? u.avatar : avatar;
			activate(st, u);
			return st.member(u, u.uid);
		case "set_password":
		case "set_activate_password":
			u = viewUser(s, r);
			u.password = password(r.get("password"));
			return st.member(u, u.uid);
		case "set_nickname":
		case "set_activate_nickname":
			u = viewUser(s, r);
			u.nickname = name(r.get("nickname"), "");
			if ("set_activate_nickname".equals(action) && u.is_active != 1) {
				activate(st, u);
			}
			return st.member(u, u.uid);
		case "activate_affirm_user_info":
		case "register_affirm_user_info":
			u = me;
			u.nickname = name(r.get("nickname"), u.nickname);
			u.gender = r.get("gender").isEmpty() ? u.gender : r.get("gender");
			if (u.is_active != 1) {
				activate(st, u);
			}
			return st.self(u, r.session);
		case "update_password":
			if (!me.password.equals(r.get("org_password"))) {
				throw error(41003, "原密码错误");
			}
			if (!r.get("new_password").equals(r.get("sure_password"))) {
				throw error(41006, "两次输入的密码不一致");
			}
			me.password = password(r.get("new_password"));
			return st.self(me, r.session);
		// ---- profile ----
		case "get_user_info":
			u = st.users.get(r.get("view_uid").isEmpty() ? r.get("uid") : r.get("view_uid"));
			if (u == null) {
				throw error(41014, "用户不存在");
			}
			if (u.uid.equals(r.actor) || st.verifiedOn(r.device).contains(u.uid)) {
				return st.self(u, r.session);
			}
			if (me == null || !st.shareCircle(me.uid, u.uid)) {
				throw error(42004, "不是您的亲友");
			}
			return st.member(u, me.uid);
		case "change_nickname_of_user_info":
			me.nickname = name(r.get("nickname"), "");
			return st.self(me, r.session);
		case "change_gender_of_user_info":
			me.gender = r.get("gender");
			return st.self(me, r.session);
		case "change_birthday_of_user_info":
			me.birthday = r.get("birthday");
			return st.self(me, r.session);
		case "change_signature_of_user_info":
			me.signature = r.get("signature");
			return st.self(me, r.session);
		case "change_city_code_of_user_info":
			me.city_code = r.get("city_code");
			me.city_name = r.get("city_name");
			return st.self(me, r.session);
		case "change_avatar_of_user_info": {
			String key = upload(st, r, "avatar", "avatar/" + me.uid);
			if (key.isEmpty()) {
				throw error(40001, "缺少头像");
			}
			me.avatar = key;
			st.dynamic(me.uid, "change_avatar_of_user_info", "uid", me.uid);
			return st.self(me, r.session);
		}
		case "set_allow_update_info":
			me.edit_able = "1".equals(r.get("edit_able")) ? "1" : "0";
			return st.self(me, r.session);
		case "update_user_config": {
			String key = r.get("user_config_key");
			if (key.isEmpty()) {
				throw error(40001, "缺少配置项");
			}
			me.config.put(key, r.get("user_config_value"));
			me.config.put("user_config_version",
					String.valueOf(Store.parseLong(me.config.get("user_config_version"), 0) + 1));
			return st.userConfig(me);
		}
		case "sign_in": {
			String today = Store.fmt(String.valueOf(Store.now()), "yyyy-MM-dd");
			if (today.equals(me.last_sign_day)) {
				throw error(41020, "今天已经签到过了");
			}
			me.last_sign_day = today;
			JsonObject o = obj("uid", me.uid, "sign_in_date", today);
			Store.merge(o, st.grow(me, "sign_in"));
			return o;
		}
		case "save_user_contacts":
			st.record(st.contacts, "uid", me.uid, "contacts_list", r.get("contacts_list"));
			return obj("uid", me.uid);
		// ---- daily photos ----
		case "get_yitu_list": {
			String start = r.get("start_datetime"), end = r.get("end_datetime");
			if (end.compareTo(start) < 0) {
				end = Store.fmt(String.valueOf(Store.now() + 7 * 86400), "yyyy-MM-dd");
			}
			List<String> dates = new ArrayList<String>(st.yitu.keySet());
			java.util.Collections.sort(dates);
			JsonArray out = new JsonArray();
			for (String d : dates) {
				if (d.compareTo(start) >= 0 && d.compareTo(end) <= 0) {
					out.add(st.dailyPhoto(st.yitu.get(d)));
				}
			}
			return out;
		}
		case "yitu_like_count":
		case "yitu_forward_count":
		case "yitu_create_count": {
			Store.DailyPhoto p = st.yitu.get(r.get("datetime"));
			if (p == null) {
				throw error(44001, "今天没有一图");
			}
			JsonObject grow = new JsonObject();
			if ("yitu_like_count".equals(action)) {
				if (p.likers.add(me.uid)) {
					p.like_count++;
					grow = st.grow(me, "yitu_like");
				}
			} else if ("yitu_forward_count".equals(action)) {
				p.forward_count++;
				grow = st.grow(me, "yitu_forward");
			} else {
				p.create_count++;
				// the first poster: this user has published none (a share of type 2) before
				boolean first = true;
				for (Store.Share sh : st.shares.values()) {
					first &= !(sh.uid.equals(me.uid) && "2".equals(sh.type));
				}
				me.config.put("first_create_yitu_get_chengzhangzhi", "1");
				grow = st.grow(me, first ? "first_yitu_create" : "yitu_create");
			}
			JsonObject o = st.dailyPhoto(p);
			Store.merge(o, grow);
			return o;
		}
		// ---- legacy api.php actions ----
		case "send_sms_code":
			u = st.byMobile(mobile);
			if (u != null && !u.uid.equals(r.actor)) {
				throw error(41007, "该手机号已被其他账号使用");
			}
			s.sendCode(mobile);
			return obj("mobile", mobile);
		case "mod_bind_mobile":
			if (me == null) {
				throw error(40009, "请先登录");
			}
			s.checkCode(r, mobile);
			u = st.byMobile(mobile);
			if (u != null && u != me) {
				throw error(41007, "该手机号已被其他账号使用");
			}
			me.mobile = mobile;
			return st.self(me, r.session);
		default:
			return null;
		}
	}

	/** A full login on this device: a fresh user session, and the member with it. */
	static JsonObject login(FamiServer s, FamiServer.Req r, Store.User u) {
		Store st = s.st;
		Store.Session session = st.newSession(u.uid, r.device);
		u.device = r.device;
		u.last_login_time = String.valueOf(Store.now());
		String agent = r.header("User-Agent");
		if (agent.contains("(") && agent.contains(";")) {
			u.device_brand = agent.substring(agent.indexOf('(') + 1, agent.indexOf(';'));
		}
		st.verifiedOn(r.device).add(u.uid);
		st.knownDevices.add(r.device);
		return st.self(u, session);
	}

	static void activate(Store st, Store.User u) {
		u.is_active = 1;
		u.active_time = String.valueOf(Store.now());
		st.grow(u, "activation_self");
		st.dynamic(u.uid, "set_activate_nickname", "uid", u.uid);
	}

	/** The user of mobile, or an error when none. */
	static Store.User known(Store st, String mobile) {
		Store.User u = st.byMobile(mobile);
		if (u == null) {
			throw error(41014, "该手机号没有账号");
		}
		return u;
	}

	/** view_uid, which this request must act for or this device must have proved. */
	static Store.User viewUser(FamiServer s, FamiServer.Req r) {
		Store.User u = s.st.users.get(r.get("view_uid"));
		if (u == null) {
			throw error(41014, "用户不存在");
		}
		if (!u.uid.equals(r.actor) && !s.st.verifiedOn(r.device).contains(u.uid)) {
			throw error(40009, "请先登录");
		}
		return u;
	}

	static String password(String p) {
		if (p.length() < 6 || p.length() > 16) {
			throw error(41006, "密码长度为6-16位");
		}
		return p;
	}

	static String name(String n, String old) {
		if (n.trim().isEmpty()) {
			if (!old.isEmpty()) {
				return old;
			}
			throw error(40001, "请输入昵称");
		}
		return n.trim();
	}

	/**
	 * The store key a request gives for field: its value (the key PhotoUploadCallback put there after
	 * uploading), or, for a file sent in the body, the key it is stored under now.
	 */
	static String upload(Store st, FamiServer.Req r, String field, String prefix) {
		if (!r.get(field).isEmpty()) {
			return r.get(field);
		}
		byte[] b = r.files.get(field);
		if (b == null) {
			return "";
		}
		String key = prefix + "_" + Store.now() + "_" + Store.md5Hex(new String(b, java.nio.charset.StandardCharsets.ISO_8859_1)).substring(0, 8) + ".jpeg";
		st.objects.put(key, b);
		return key;
	}
}
