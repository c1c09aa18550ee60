// Stand-in for the app's backend, used by the start command and the tests: the family/ paths
// (circles, their members and settings, with the owner's rights) and the friends/ paths (members,
// remarks, a member's shares and photos, the friends' news feed).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.FamiServer.error;
import static server.Store.obj;

class CirclePaths {

	static JsonElement handle(FamiServer s, FamiServer.Req r, String action) {
		Store st = s.st;
		Store.User me = st.users.get(r.actor);
		Store.Circle c;
		Store.User u;
		long stamp = Store.parseLong(r.get("timestamp"), 0);
		switch (action) {
		// ---- family ----
		case "get_family": {
			JsonArray out = new JsonArray();
			for (Store.Circle x : st.circlesOf(me.uid)) {
				out.add(st.circle(x, me.uid));
			}
			return out;
		}
		case "get_family_detail":
			return st.circle(member(st, r, me), me.uid);
		case "get_one_family_message": {
			c = member(st, r, me);
			int limit = (int) Store.parseLong(r.get("limit"), 20);
			JsonArray out = new JsonArray();
			for (Store.Share x : st.visibleShares(me.uid)) {
				if (x.fid_list.contains(c.fid) && Store.before(x.add_time, stamp) && out.size() < limit) {
					out.add(st.shareWithInfo(x));
				}
			}
			return out;
		}
		case "create_family": {
			if (st.circlesOf(me.uid).size() >= Store.parseLong(st.systemConfig.get("family_limit").getAsString(), 10)) {
				throw error(42002, "亲友圈数量已达上限");
			}
			if (r.get("name").trim().isEmpty()) {
				throw error(40001, "请输入亲友圈名称");
			}
			c = new Store.Circle();
			c.fid = String.valueOf(st.nextFid++);
			c.name = r.get("name").trim();
			c.uid = me.uid;
			c.add_time = c.last_update_time = String.valueOf(Store.now());
			c.invite_code = Store.randomHex(3);
			c.uid_list.add(me.uid);
			st.circles.put(c.fid, c);
			addUsers(st, c, r.get("user_list"), me);
			st.dynamic(me.uid, "create_family", "uid", me.uid, "fid", c.fid);
			JsonObject o = st.circle(c, me.uid);
			Store.merge(o, st.grow(me, "create_family"));
			return o;
		}
		case "addmembers_to_family": {
			List<Store.Circle> targets = new ArrayList<Store.Circle>();
			for (String fid : Store.ids(r.get("fid_list"))) {
				c = st.circles.get(fid);
				if (c == null || !c.uid_list.contains(me.uid)) {
					throw error(42001, "您不在这个亲友圈");
				}
				if (!c.uid.equals(me.uid) && !"1".equals(c.is_allow)) {
					throw error(42003, "圈主不允许成员邀请");
				}
				targets.add(c);
			}
			if (targets.isEmpty()) {
				throw error(40001, "请选择亲友圈");
			}
			JsonArray out = new JsonArray();
			for (Store.Circle x : targets) {
				addUsers(st, x, r.get("user_list"), me);
				st.dynamic(me.uid, "addmembers_to_family", "uid", me.uid, "fid", x.fid);
				out.add(st.circle(x, me.uid));
			}
			return out;
		}
		case "delete_familymember":
			c = owned(st, r, me);
			u = inCircle(st, c, r.get("view_uid"));
			if (u.uid.equals(c.uid)) {
				throw error(42005, "不能删除圈主");
			}
			c.uid_list.remove(u.uid);
			touch(c);
			return st.circle(c, me.uid);
		case "exit_family":
			c = member(st, r, me);
			if (c.uid.equals(me.uid) && c.uid_list.size() > 1) {
				throw error(42005, "请先将亲友圈转让给其他成员");
			}
			c.uid_list.remove(me.uid);
			if (c.uid_list.isEmpty()) {
				st.circles.remove(c.fid);
			}
			touch(c);
			return obj("fid", c.fid, "member_count", String.valueOf(c.uid_list.size()));
		case "transfer_family":
			c = owned(st, r, me);
			u = inCircle(st, c, r.get("other_uid"));
			c.uid = u.uid;
			touch(c);
			return st.circle(c, me.uid);
		case "update_family_name":
			c = owned(st, r, me);
			if (r.get("name").trim().isEmpty()) {
				throw error(40001, "请输入亲友圈名称");
			}
			c.name = r.get("name").trim();
			touch(c);
			st.dynamic(me.uid, "update_family_name", "uid", me.uid, "fid", c.fid);
			return st.circle(c, me.uid);
		case "update_family_avatar":
			c = member(st, r, me);
			String logo = UserPaths.upload(st, r, "logo", "logo/" + c.fid);
			if (logo.isEmpty()) {
				throw error(40001, "缺少头像");
			}
			c.logo = logo;
			touch(c);
			st.dynamic(me.uid, "update_family_avatar", "uid", me.uid, "fid", c.fid);
			return st.circle(c, me.uid);
		case "set_allow_invite":
			c = owned(st, r, me);
			c.is_allow = "1".equals(r.get("is_allow")) ? "1" : "0";
			touch(c);
			return st.circle(c, me.uid);
		case "invite_activate":
			u = st.users.get(r.get("view_uid"));
			if (u == null || !st.shareCircle(me.uid, u.uid)) {
				throw error(42004, "不是您的亲友");
			}
			if (u.is_active == 1) {
				throw error(42006, "对方已激活");
			}
			FamiServer.log("SMS to " + u.mobile + ": " + me.nickname + " invites you to activate your account");
			return obj("uid", u.uid, "mobile", u.mobile);
		case "update_family_memberinfo": {
			c = member(st, r, me);
			u = inCircle(st, c, r.get("view_uid"));
			if (u.is_active == 1 && !"1".equals(u.edit_able) && !u.uid.equals(me.uid)) {
				throw error(42007, "对方不允许修改资料");
			}
			u.nickname = r.get("nickname").trim().isEmpty() ? u.nickname : r.get("nickname").trim();
			u.gender = r.get("gender").isEmpty() ? u.gender : r.get("gender");
			if (!r.get("city_code").isEmpty()) {
				u.city_code = r.get("city_code");
				u.city_name = r.get("city_name");
			}
			if (!r.get("view_password").isEmpty()) {
				u.password = UserPaths.password(r.get("view_password"));
			}
			String avatar = UserPaths.upload(st, r, "view_avatar", "avatar/" + u.uid);
			u.avatar = avatar.isEmpty() ? u.avatar : avatar;
			return st.member(u, me.uid);
		}
		// ---- friends ----
		case "get_member": {
			JsonArray out = new JsonArray();
			for (Store.User x : st.membersOf(me.uid)) {
				out.add(st.member(x, me.uid));
			}
			return out;
		}
		case "get_member_info":
			return st.member(friend(st, me, r.get("view_uid")), me.uid);
		case "get_user_photo": {
			u = friend(st, me, r.get("view_uid"));
			JsonArray out = new JsonArray();
			for (Store.Share x : st.visibleShares(me.uid)) {
				if (x.uid.equals(u.uid)) {
					for (JsonElement p : st.share(x).getAsJsonArray("photo_list")) {
						out.add(p);
					}
				}
			}
			return out;
		}
		case "get_member_remark": {
			JsonArray out = new JsonArray();
			Map<String, String> mine = st.remarks.get(me.uid);
			if (mine != null) {
				for (Map.Entry<String, String> e : mine.entrySet()) {
					out.add(obj("uid", e.getKey(), "remark", e.getValue()));
				}
			}
			return out;
		}
		case "update_member_remark": {
			u = friend(st, me, r.get("view_uid"));
			Map<String, String> mine = st.remarks.get(me.uid);
			if (mine == null) {
				mine = new HashMap<String, String>();
				st.remarks.put(me.uid, mine);
			}
			if (r.get("remark").trim().isEmpty()) {
				mine.remove(u.uid);
			} else {
				mine.put(u.uid, r.get("remark").trim());
			}
			return obj("uid", u.uid, "remark", mine.containsKey(u.uid) ? mine.get(u.uid) : "");
		}
		case "get_user_message": {
			List<String> authors = Store.ids(r.get("view_uid"));
			int limit = (int) Store.parseLong(r.get("limit"), 20);
			JsonArray out = new JsonArray();
			for (Store.Share x : st.visibleShares(me.uid)) {
				if (authors.contains(x.uid) && Store.before(x.add_time, stamp) && out.size() < limit) {
					out.add(st.shareWithInfo(x));
				}
			}
			return out;
		}
		case "get_friends_news_feed": {
			JsonArray out = new JsonArray();
			for (int i = st.dynamics.size() - 1; i >= 0 && out.size() < 20; i--) {
				Store.Dynamic d = st.dynamics.get(i);
				String actor = d.data.get("uid");
				String mid = d.data.get("mid"), fid = d.data.get("fid");
				if (me.uid.equals(actor) || !st.shareCircle(me.uid, actor) || !Store.before(d.add_time, stamp)
						|| mid != null && !st.visible(st.shares.get(mid), me.uid)
						|| fid != null && (!st.circles.containsKey(fid) || !st.circles.get(fid).uid_list.contains(me.uid))) {
					continue;
				}
				out.add(Store.GSON.toJsonTree(d));
			}
			return out;
		}
		default:
			return null;
		}
	}

	/** The circle fid of the request, of which me must be a member. */
	static Store.Circle member(Store st, FamiServer.Req r, Store.User me) {
		Store.Circle c = st.circles.get(r.get("fid"));
		if (c == null || !c.uid_list.contains(me.uid)) {
			throw error(42001, "您不在这个亲友圈");
		}
		return c;
	}

	/** The circle fid of the request, which me must own. */
	static Store.Circle owned(Store st, FamiServer.Req r, Store.User me) {
		Store.Circle c = member(st, r, me);
		if (!c.uid.equals(me.uid)) {
			throw error(42003, "只有圈主可以这样做");
		}
		return c;
	}

	static Store.User inCircle(Store st, Store.Circle c, String uid) {
		Store.User u = st.users.get(uid);
		if (u == null || !c.uid_list.contains(uid)) {
			throw error(42004, "对方不在这个亲友圈");
		}
		return u;
	}

	/** uid, who must be me or share a circle with me. */
	static Store.User friend(Store st, Store.User me, String uid) {
		Store.User u = st.users.get(uid);
		if (u == null || !u.uid.equals(me.uid) && !st.shareCircle(me.uid, u.uid)) {
			throw error(42004, "不是您的亲友");
		}
		return u;
	}

	static void touch(Store.Circle c) {
		c.last_update_time = String.valueOf(Store.now());
	}

	/**
	 * Adds the people of user_list (a JSON array of uids, or of objects with uid, or mobile and
	 * nickname) to c; a number without an account gets a prepared account invited by me.
	 */
	static void addUsers(Store st, Store.Circle c, String userList, Store.User me) {
		JsonElement list = Store.parse(userList);
		if (list == null || !list.isJsonArray()) {
			return;
		}
		for (JsonElement e : list.getAsJsonArray()) {
			Store.User u = null;
			if (e.isJsonPrimitive()) {
				u = st.users.get(e.getAsString());
			} else if (e.isJsonObject()) {
				JsonObject o = e.getAsJsonObject();
				String uid = o.has("uid") ? o.get("uid").getAsString() : "";
				String mobile = o.has("mobile") ? o.get("mobile").getAsString().replaceAll("[^0-9+]", "") : "";
				u = st.users.get(uid);
				if (u == null && !mobile.isEmpty()) {
					u = st.byMobile(mobile);
					if (u == null) {
						u = st.newUser(mobile, o.has("nickname") ? o.get("nickname").getAsString() : "");
						u.inviter_uid = Long.parseLong(me.uid);
					}
				}
			}
			if (u != null && !c.uid_list.contains(u.uid)) {
				c.uid_list.add(u.uid);
			}
		}
		touch(c);
	}
}
