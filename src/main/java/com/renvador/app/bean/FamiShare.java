/*
 * Models one shared post with its text, location, photos and the comment, like and visitor data
 * held in a nested FamiShareInfo. Each accessor for those counts or lists first calls
 * fakeShareInfo, which builds a zeroed FamiShareInfo on demand, so the getters and setters always
 * have an info object to work on even when none was supplied. The like helpers search and edit
 * that info's like_list by user id. The nested Comment, Like, Photo and Vistor classes hold the
 * entries, and FamiTask reads them back from JSON, using localAction to tell an added entry from a
 * removed one.
 */
package com.renvador.app.bean;

import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

public class FamiShare {
	/**
	 * Compared against the localAction fields; the default of -1 matches neither ACTION_ADD nor
	 * ACTION_DEL.
	 */
	public static final int ACTION_ADD = 1;
	public static final int ACTION_DEL = 0;
	private String add_time;
	private String address;
	private String city_code,lng,lat;
	private ArrayList<String> fid_list;
	private String mid, content, uid;
	private String client_sign;
	private ArrayList<Photo> photo_list;// 分享的文件列表
	/**
	 * Stays "1" unless setType is called.
	 */
	private String type = "1";
	private String last_update_time;
	private int localAction = -1;// 本地标记 0删除 1新增
	/**
	 * Null until setShareInfo or fakeShareInfo fills it; getShareInfo returns it as is, so unlike
	 * the other info accessors it can return null.
	 */
	private FamiShareInfo shareInfo;

	/**
	 * 不更该动态数据情况下，获取数据时保护
	 */
	private void fakeShareInfo() {
		// Only the first call builds the object: mid and last_update_time are copied at that
		// moment, so a later setMid does not reach shareInfo.mid and mid should be set before any
		// info accessor runs. Counts start at "0" rather than the "" defaults of FamiShareInfo.
		if (shareInfo == null) {
			shareInfo = new FamiShareInfo();
			shareInfo.mid = mid;
			shareInfo.last_update_time = last_update_time;
			shareInfo.comment_count = "0";
			shareInfo.comment_list = new ArrayList<Comment>();
			shareInfo.is_del = "0";
			shareInfo.like_count = "0";
			shareInfo.like_list = new ArrayList<Like>();
			shareInfo.see_count = "0";
			shareInfo.see_list = new ArrayList<Vistor>();
		}
	}
	public String getAdd_time() {
		return add_time;
	}

	public String getAddress() {
		return address;
	}

	public String getCity_code() {
		return city_code;
	}

	public String getClient_sign() {
		// A null client_sign is replaced by "" and stored, so toString shows "" instead of null
		// once this getter has run.
		if (client_sign == null) {
			client_sign = "";
		}
		return client_sign;
	}

	public String getComment_count() {
		fakeShareInfo();
		return shareInfo.comment_count;
	}

	public ArrayList<Comment> getComment_list() {
		fakeShareInfo();
		return shareInfo.comment_list;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<String> getFid_list() {
		return fid_list;
	}

	public String getInfoLastUpdateTime() {
		fakeShareInfo();
		// When the info's own time is empty, the share's last_update_time is written into the info
		// and returned, so later calls skip this fallback.
		if (TextUtil.isEmpty(shareInfo.last_update_time)) {
			shareInfo.last_update_time = last_update_time;
		}
		return shareInfo.last_update_time;
	}

	public String getIs_del() {
		fakeShareInfo();
		return shareInfo.is_del;
	}

	/**
	 * 是否点赞
	 */
	public String getIs_like(String muid) {
		fakeShareInfo();
		if (shareInfo.like_list != null && shareInfo.like_list.size() != 0) {
			for (Like fsl : shareInfo.like_list) {
				// Appending "" turns a null like uid into the text "null", so the comparison never
				// throws on the like side.
				if (muid.equals(fsl.getUid() + "")) {
					return "1";
				}
			}
		}
		return "0";
	}

	public String getLastUpdateTime() {
		return last_update_time;
	}

	public String getLat() {
		return lat;
	}

	public String getLike_count() {
		fakeShareInfo();
		return shareInfo.like_count;
	}

	public ArrayList<Like> getLike_list() {
		fakeShareInfo();
		return shareInfo.like_list;
	}

	public String getLng() {
		return lng;
	}

	public int getLocalAction() {
		return localAction;
	}

	public String getMid() {
		return mid;
	}

	public ArrayList<Photo> getPhoto_list() {
		return photo_list;
	}

	public String getSee_count() {
		fakeShareInfo();
		return shareInfo.see_count;
	}

	public ArrayList<Vistor> getSee_list() {
		fakeShareInfo();
		return shareInfo.see_list;
	}

	/**
	 * No fakeShareInfo call here; this is the only info getter that can return null.
	 */
	public FamiShareInfo getShareInfo() {
		return shareInfo;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * 是否评论过
	 */
	public boolean isComment(String muid) {
		fakeShareInfo();
		if (shareInfo.comment_list != null && shareInfo.comment_list.size() != 0) {
			for (Comment fsc : shareInfo.comment_list) {
				// Unlike the like checks, the comment uid is compared without string conversion; a
				// null comment uid simply does not match.
				if (muid.equals(fsc.getUid())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 是否点赞
	 */
	public boolean isLike(String muid) {
		fakeShareInfo();
		if (shareInfo.like_list != null && shareInfo.like_list.size() != 0) {
			for (Like fsl : shareInfo.like_list) {
				if (muid.equals(fsl.getUid() + "")) {
					return true;
				}
			}
		}
		return false;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setClient_sign(String client_sign) {
		this.client_sign = client_sign;
	}

	public void setComment_count(String comment_count) {
		fakeShareInfo();
		this.shareInfo.comment_count = comment_count;
	}

	public void setComment_list(ArrayList<Comment> comment_list) {
		fakeShareInfo();
		this.shareInfo.comment_list = comment_list;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFid_list(ArrayList<String> fid_list) {
		this.fid_list = fid_list;
	}

	public void setInfoLastUpdateTime(String info_last_update_time) {
		fakeShareInfo();
		this.shareInfo.last_update_time = info_last_update_time;
	}

	public void setIs_del(String is_del) {
		fakeShareInfo();
		this.shareInfo.is_del = is_del;
	}

	/**
	 * 设置是否点赞
	 */
	public void setIs_like(String muid, boolean isLike) {
		fakeShareInfo();
		// like_list can be null after setLike_list(null), so it is recreated before searching or
		// adding.
		if (shareInfo.like_list == null) {
			shareInfo.like_list = new ArrayList<Like>();
		}
		if (!isLike) {
			// Only the first matching like is removed; the break is needed because going on with
			// the for-each after remove could throw ConcurrentModificationException.
			for (Like like : shareInfo.like_list) {
				// muid is passed through TextUtil.parseLongOr with fallback 0 before comparing,
				// the same form used when a like is added below.
				if (like.getUid().equals(TextUtil.parseLongOr(muid, 0) + "")) {
					shareInfo.like_list.remove(like);
					break;
				}
			}
			return;
		}
		// Returning here keeps like_list free of a second entry for a user who already liked.
		if (isLike(muid)) {
			return;
		}
		Like like = new Like();
		like.setMid(TextUtil.parseLongOr(getMid(), 0) + "");
		like.setUid(TextUtil.parseLongOr(muid, 0) + "");
		// Milliseconds divided by 1000 give whole seconds as text, e.g. 5,500 ms becomes "5".
		like.setAdd_time(System.currentTimeMillis() / 1000 + "");
		shareInfo.like_list.add(like);
	}

	public void setLastUpdateTime(String last_update_time) {
		this.last_update_time = last_update_time;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLike_count(String like_count) {
		fakeShareInfo();
		this.shareInfo.like_count = like_count;
	}

	public void setLike_list(ArrayList<Like> like_list) {
		fakeShareInfo();
		this.shareInfo.like_list = like_list;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLocalAction(int localAction) {
		this.localAction = localAction;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setPhoto_list(ArrayList<Photo> photo_list) {
		this.photo_list = photo_list;
	}

	public void setSee_count(String see_count) {
		fakeShareInfo();
		this.shareInfo.see_count = see_count;
	}

	public void setSee_list(ArrayList<Vistor> see_list) {
		fakeShareInfo();
		this.shareInfo.see_list = see_list;
	}

	/**
	 * Passing null here makes the next info accessor rebuild a zeroed FamiShareInfo through
	 * fakeShareInfo.
	 */
	public void setShareInfo(FamiShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		String msg = "";
		msg += "mid=" + mid;
		msg += ", client_sign=" + client_sign;
		msg += ", content=" + content;
		msg += ", add_time=" + add_time;
		// add_time is given to TextUtil.formatTimestamp with a month-day and time pattern, next to
		// the raw value for comparison.
		msg += ", add_time_format=" + TextUtil.formatTimestamp(add_time, "MM月dd日 HH:mm:ss");
		return msg;
	}

	/**
	 * One comment entry; localAction stays -1 unless set, and FamiTask reports any value other
	 * than ACTION_ADD as a removal.
	 */
	public static class Comment {
		private String add_time;// 评论时间
		private String add_time_format;
		private String client_sign, cid, mUid, mid;
		private String content;// 评论内容
		private String reply_uid, uid;
		private int localAction = -1;// 本地标记 0删除 1新增

		public String getAdd_time() {
			return add_time;
		}

		public String getAdd_time_format() {
			return add_time_format;
		}

		public String getCid() {
			return cid;
		}

		public String getClient_sign() {
			return client_sign;
		}

		public String getContent() {
			return content;
		}

		public int getLocalAction() {
			return localAction;
		}

		public String getMid() {
			return mid;
		}

		public String getReply_uid() {
			return reply_uid;
		}

		public String getUid() {
			return uid;
		}

		public String getmUid() {
			return mUid;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public void setAdd_time_format(String add_time_format) {
			this.add_time_format = add_time_format;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public void setClient_sign(String client_sign) {
			this.client_sign = client_sign;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setLocalAction(int localAction) {
			this.localAction = localAction;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public void setReply_uid(String reply_uid) {
			this.reply_uid = reply_uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setmUid(String mUid) {
			this.mUid = mUid;
		}
	}

	/**
	 * One like entry; setIs_like builds these with mid and uid normalized through
	 * TextUtil.parseLongOr and add_time in seconds.
	 */
	public static class Like {
		private String add_time;// 点赞时间
		private String add_time_format;
		private String client_sign;
		private String is_del, mid, mUid;
		private String uid;
		private int localAction = -1;// 本地标记 0删除 1新增

		public String getAdd_time() {
			return add_time;
		}

		public String getAdd_time_format() {
			return add_time_format;
		}

		public String getClient_sign() {
			return client_sign;
		}

		public String getIs_del() {
			return is_del;
		}

		public int getLocalAction() {
			return localAction;
		}

		public String getMid() {
			return mid;
		}

		public String getUid() {
			return uid;
		}

		public String getmUid() {
			return mUid;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public void setAdd_time_format(String add_time_format) {
			this.add_time_format = add_time_format;
		}

		public void setClient_sign(String client_sign) {
			this.client_sign = client_sign;
		}

		public void setIs_del(String is_del) {
			this.is_del = is_del;
		}

		public void setLocalAction(int localAction) {
			this.localAction = localAction;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setmUid(String mUid) {
			this.mUid = mUid;
		}
	}

	/**
	 * One photo of a share; pic is the full image address, read and written both by getPic/setPic
	 * and by getUrl/setUrl.
	 */
	public static class Photo {
		private int height, width;
		private String hot, mid;
		private String pic, thumb_url;
		private String sharePostTime, mUid;

		private String thumb(String url) {
			return FamiApi.getImageThumbUrl(url);
		}

		public int getHeight() {
			return height;
		}

		public String getHot() {
			return hot;
		}

		public String getMid() {
			return mid;
		}

		public String getPic() {
			return pic;
		}

		public String getSharePostTime() {
			return sharePostTime;
		}

		public String getThumb_url() {
			String thumb_url = this.thumb_url;
			// With no stored thumbnail, one is derived by appending an image-processing query
			// string to pic, so callers always get a value while pic is set.
			if (TextUtil.isEmpty(thumb_url)) {
				thumb_url = pic + "?x-oss-process=image/resize,w_400,h_400,limit_0/auto-orient,0/quality,q_90";
			}
			return thumb_url;
		}

		public String getUrl() {
			return pic;
		}

		public int getWidth() {
			return width;
		}

		public String getmUid() {
			return mUid;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setHot(String hot) {
			this.hot = hot;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setSharePostTime(String sharePostTime) {
			this.sharePostTime = sharePostTime;
		}

		public void setThumb_url(String thumb_url) {
			this.thumb_url = thumb_url;
		}

		public void setUrl(String url) {
			this.pic = url;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setmUid(String mUid) {
			this.mUid = mUid;
		}
	}

	/**
	 * One visit entry; is_dynamic defaults to "1".
	 */
	public static class Vistor {
		private String add_time;
		private String is_dynamic = "1";// 0非动态 1动态
		private String view_uid, mid;
		private String uid;

		public String getAdd_time() {
			return add_time;
		}

		public String getIs_dynamic() {
			return is_dynamic;
		}

		/**
		 * getLocalMUid and setLocalMUid read and write the view_uid field, and getLocalMid and
		 * setLocalMid the mid field.
		 */
		public String getLocalMUid() {
			return view_uid;
		}

		public String getLocalMid() {
			return mid;
		}

		public String getUid() {
			return uid;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public void setIs_dynamic(String is_dynamic) {
			this.is_dynamic = is_dynamic;
		}

		public void setLocalMUid(String localMUid) {
			this.view_uid = localMUid;
		}

		public void setLocalMid(String localMid) {
			this.mid = localMid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
	}
}
