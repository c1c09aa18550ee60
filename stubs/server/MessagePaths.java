// Stand-in for the app's backend, used by the start command and the tests: the message/ paths
// (posting shares, the feed in both directions, details and updates, likes, comments, visits,
// deleting), with the dynamics these actions leave in the friends' news feed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.FamiServer.error;
import static server.Store.obj;

class MessagePaths {

	static final int PAGE = 20;

	static JsonElement handle(FamiServer s, FamiServer.Req r, String action) {
		Store st = s.st;
		Store.User me = st.users.get(r.actor);
		Store.Share sh;
		String now = String.valueOf(Store.now());
		switch (action) {
		case "pub_message": {
			for (Store.Share x : st.shares.values()) {
				if (x.uid.equals(me.uid) && !r.get("client_sign").isEmpty() && x.client_sign.equals(r.get("client_sign"))) {
					return st.shareWithInfo(x);
				}
			}
			JsonArray photos = photos(st, r, me);
			if (r.get("content").trim().isEmpty() && photos.size() == 0) {
				throw error(43001, "分享内容不能为空");
			}
			sh = new Store.Share();
			sh.mid = String.valueOf(st.nextMid++);
			sh.uid = me.uid;
			sh.content = r.get("content");
			sh.photo_list = photos;
			sh.address = r.get("address");
			sh.lng = r.get("lng");
			sh.lat = r.get("lat");
			sh.city_code = r.get("city_code");
			sh.client_sign = r.get("client_sign");
			sh.tid = r.get("tid");
			sh.type = r.get("type").isEmpty() ? "1" : r.get("type");
			sh.add_time = sh.last_update_time = now;
			for (String fid : Store.ids(r.get("fid_list"))) {
				if (st.circles.containsKey(fid) && st.circles.get(fid).uid_list.contains(me.uid)) {
					sh.fid_list.add(fid);
				}
			}
			if (sh.fid_list.isEmpty()) {
				for (Store.Circle c : st.circlesOf(me.uid)) {
					sh.fid_list.add(c.fid);
				}
			}
			for (String fid : sh.fid_list) {
				st.circles.get(fid).last_pub_time = now;
			}
			st.shares.put(sh.mid, sh);
			me.config.put("last_pub_time", now);
			st.dynamic(me.uid, "pub_message", "uid", me.uid, "mid", sh.mid);
			JsonObject o = st.shareWithInfo(sh);
			Store.merge(o, st.grow(me, "pub_message"));
			return o;
		}
		case "get_message":
			return page(st, r, me);
		case "get_message_detail":
			sh = st.shares.get(r.get("mid"));
			if (!st.visible(sh, me.uid)) {
				throw error(43002, "分享已删除");
			}
			return st.shareWithInfo(sh);
		case "get_message_update": {
			// A share's list entry carries its add_time; the app sends that until it holds the share's info.
			JsonArray out = new JsonArray();
			JsonElement list = Store.parse(r.get("mid_list"));
			if (list != null && list.isJsonArray()) {
				for (JsonElement e : list.getAsJsonArray()) {
					JsonObject q = e.getAsJsonObject();
					String mid = q.has("mid") ? q.get("mid").getAsString() : "";
					String last = q.has("last_update_time") ? q.get("last_update_time").getAsString() : "";
					sh = st.shares.get(mid);
					if (!st.visible(sh, me.uid)) {
						out.add(obj("mid", mid, "is_del", "1"));
					} else if (!sh.last_update_time.equals(last) || sh.add_time.equals(last)) {
						out.add(st.info(sh));
					}
				}
			}
			return out;
		}
		case "add_message_like":
		case "del_message_like": {
			sh = visible(st, r, me);
			Store.Like like = null;
			for (Store.Like l : sh.likes) {
				if (l.uid.equals(me.uid)) {
					like = l;
				}
			}
			JsonObject grow = new JsonObject();
			if ("add_message_like".equals(action)) {
				if (like == null) {
					like = new Store.Like();
					like.uid = me.uid;
					like.mid = sh.mid;
					sh.likes.add(like);
				}
				if (like.add_time == null || "1".equals(like.is_del)) {
					like.add_time = now;
					like.is_del = "0";
					if (!sh.uid.equals(me.uid)) {
						st.dynamic(sh.uid, "add_message_like", "uid", me.uid, "mid", sh.mid, "be_liker_uid", sh.uid);
					}
					grow = st.grow(me, "like");
				}
			} else if (like != null) {
				like.is_del = "1";
			}
			sh.last_update_time = now;
			JsonObject o = st.info(sh);
			Store.merge(o, grow);
			return o;
		}
		case "add_message_comment": {
			sh = visible(st, r, me);
			if (r.get("content").trim().isEmpty()) {
				throw error(43001, "评论内容不能为空");
			}
			Store.Comment c = new Store.Comment();
			c.cid = String.valueOf(st.nextCid++);
			c.mid = sh.mid;
			c.uid = me.uid;
			c.content = r.get("content");
			c.reply_uid = r.get("reply_uid").isEmpty() ? "0" : r.get("reply_uid");
			c.add_time = now;
			sh.comments.add(c);
			sh.last_update_time = now;
			if (!sh.uid.equals(me.uid) || !"0".equals(c.reply_uid)) {
				st.dynamic(sh.uid, "add_message_comment", "uid", me.uid, "mid", sh.mid, "pub_uid", sh.uid);
			}
			JsonObject o = st.info(sh);
			Store.merge(o, st.grow(me, "comment"));
			return o;
		}
		case "del_message_comment": {
			sh = visible(st, r, me);
			Store.Comment found = null;
			for (Store.Comment c : Store.activeComments(sh)) {
				if (c.cid.equals(r.get("cid"))) {
					found = c;
				}
			}
			if (found == null) {
				throw error(43003, "评论不存在");
			}
			if (!found.uid.equals(me.uid) && !sh.uid.equals(me.uid)) {
				throw error(43004, "只能删除自己的评论");
			}
			found.is_del = "1";
			sh.last_update_time = now;
			return st.info(sh);
		}
		case "del_message":
			sh = st.shares.get(r.get("mid"));
			if (sh == null || "1".equals(sh.is_del)) {
				throw error(43002, "分享已删除");
			}
			if (!sh.uid.equals(me.uid)) {
				throw error(43004, "只能删除自己的分享");
			}
			sh.is_del = "1";
			sh.last_update_time = now;
			return st.info(sh);
		case "add_see_message_count_batch": {
			JsonElement list = Store.parse(r.get("text_list"));
			int counted = 0;
			if (list != null && list.isJsonArray()) {
				for (JsonElement e : list.getAsJsonArray()) {
					Map<String, String> v = visitFields(e.getAsJsonObject());
					sh = st.shares.get(v.get("mid"));
					if (!st.visible(sh, me.uid) || sh.uid.equals(me.uid)) {
						continue;
					}
					Store.Visit visit = new Store.Visit();
					visit.uid = me.uid;
					visit.view_uid = sh.uid;
					visit.mid = sh.mid;
					long t = Store.parseLong(v.get("add_time"), Store.now());
					visit.add_time = String.valueOf(t > 100000000000L ? t / 1000 : t);
					visit.is_dynamic = "0".equals(v.get("is_dynamic")) ? "0" : "1";
					sh.visits.add(visit);
					sh.last_update_time = now;
					if ("1".equals(visit.is_dynamic)) {
						st.dynamic(sh.uid, "add_see_message_count_batch", "uid", me.uid, "mid", sh.mid);
					}
					counted++;
				}
			}
			return obj("count", String.valueOf(counted));
		}
		default:
			return null;
		}
	}

	/**
	 * get_message: left gives the shares newer than the anchor mid (the newest page when the mid is
	 * not a stored share, e.g. the placeholder with the current time); right gives those older than
	 * the anchor mid, or than timestamp.
	 */
	static JsonObject page(Store st, FamiServer.Req r, Store.User me) {
		List<Store.Share> all = st.visibleShares(me.uid);
		long anchor = st.shares.containsKey(r.get("mid")) ? Long.parseLong(r.get("mid")) : -1;
		long stamp = Store.parseLong(r.get("timestamp"), 0);
		boolean right = "right".equals(r.get("direction"));
		List<Store.Share> picked = new ArrayList<Store.Share>();
		for (Store.Share x : all) {
			long mid = Long.parseLong(x.mid);
			if (right ? (anchor >= 0 ? mid < anchor : Store.before(x.add_time, stamp)) : anchor < 0 || mid > anchor) {
				picked.add(x);
			}
		}
		String window = "0";
		if (!right && anchor >= 0 && picked.size() > PAGE) {
			window = "1";
			picked = all;
		}
		List<Store.Share> pageList = picked.subList(0, Math.min(PAGE, picked.size()));
		long oldest = pageList.isEmpty() ? anchor : Long.parseLong(pageList.get(pageList.size() - 1).mid);
		boolean more = false;
		for (Store.Share x : all) {
			more |= oldest >= 0 && Long.parseLong(x.mid) < oldest;
		}
		List<Object> list = new ArrayList<Object>();
		for (Store.Share x : pageList) {
			list.add(st.share(x));
		}
		return obj("list", list, "is_more", more ? "1" : "0", "refresh_window", window, "message_count",
				String.valueOf(right ? 0 : picked.size()), "left_silence_time", "10");
	}

	static Store.Share visible(Store st, FamiServer.Req r, Store.User me) {
		Store.Share sh = st.shares.get(r.get("mid"));
		if (!st.visible(sh, me.uid)) {
			throw error(43002, "分享已删除");
		}
		return sh;
	}

	/** photo_list as PhotoUploadCallback sends it ([{pic (url), width, height}]), plus any pic[] files in the body. */
	static JsonArray photos(Store st, FamiServer.Req r, Store.User me) {
		JsonArray out = new JsonArray();
		JsonElement list = Store.parse(r.get("photo_list"));
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				JsonObject p = e.getAsJsonObject();
				String pic = p.has("pic") ? p.get("pic").getAsString() : p.has("url") ? p.get("url").getAsString() : "";
				if (!pic.isEmpty()) {
					out.add(obj("pic", pic, "width", p.has("width") ? p.get("width").getAsInt() : 0, "height",
							p.has("height") ? p.get("height").getAsInt() : 0));
				}
			}
		}
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			if (f.getKey().startsWith("pic")) {
				String key = "photo/" + Store.fmt(String.valueOf(Store.now()), "yyyy/MM/dd") + "/" + me.uid + "_"
						+ st.nextRecord++ + ".jpeg";
				st.objects.put(key, f.getValue());
				java.awt.image.BufferedImage image = null;
				try {
					image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(f.getValue()));
				} catch (java.io.IOException e) {
					// not an image the JDK reads: its size stays unknown (0)
				}
				out.add(obj("pic", key, "width", image == null ? 0 : image.getWidth(), "height",
						image == null ? 0 : image.getHeight()));
			}
		}
		return out;
	}

	static Map<String, String> visitFields(JsonObject o) {
		Map<String, String> m = new java.util.HashMap<String, String>();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (e.getValue().isJsonPrimitive()) {
				m.put(e.getKey(), e.getValue().getAsString());
			}
		}
		return m;
	}
}
