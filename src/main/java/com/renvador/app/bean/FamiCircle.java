/*
 * Carries a record of mostly string fields plus a selection flag, and implements Parcelable so it
 * can be passed through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order: selected as a byte, then the strings, uid_list as a string
 * list in its slot, and is_mine as an int last. Adding or moving a field therefore means changing
 * both together. Flags and counts are kept as strings, except is_mine; getLogo and the allow
 * helpers hold the only logic.
 */
package com.renvador.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

public class FamiCircle implements Parcelable{
	private String fid;
	private String name;
	private String content;
	/**
	 * Starts as an empty string, not null, so a fresh object reports the default logo path from
	 * getLogo until setLogo gives a value.
	 */
	private String logo = "";
	private String member_count;
	private String uid;

	private String add_time;
	private String add_time_format;
	
	private ArrayList<String> uid_list;


	
	private String last_update_time;
	private String last_update_time_format;
	private String last_pub_time;
	private String last_pub_time_format;
	

	private String nickname;
	private String truename;
	private String avatar;
	
	private String comment_count;
	private String like_count;
	private String message_count;
	private String photo_count;
	private String is_allow;
	private String invite_code;
	private String type;
	private String is_del;
	/**
	 * Unlike the other flags, this is an int, and it is parcelled with writeInt and readInt.
	 */
	private int is_mine;

	/**
	 * Defaults to false but is still written first in the parcel, so a selection survives being
	 * passed through a Parcel.
	 */
	private boolean selected = false;
	
	
	
	public FamiCircle() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
	 * names, so any mismatch shifts every later value into the wrong field.
	 */
	protected FamiCircle(Parcel in) {
		selected = in.readByte() != 0;
		fid = in.readString();
		name = in.readString();
		content = in.readString();
		logo = in.readString();
		member_count = in.readString();
		uid = in.readString();
		add_time = in.readString();
		add_time_format = in.readString();
		// A null list written by writeStringList comes back as null here, not as an empty list.
		uid_list = in.createStringArrayList();
		last_update_time = in.readString();
		last_update_time_format = in.readString();
		last_pub_time = in.readString();
		last_pub_time_format = in.readString();
		nickname = in.readString();
		truename = in.readString();
		avatar = in.readString();
		comment_count = in.readString();
		like_count = in.readString();
		message_count = in.readString();
		photo_count = in.readString();
		is_allow = in.readString();
		invite_code = in.readString();
		type = in.readString();
		is_del = in.readString();
		is_mine = in.readInt();
	}

	/**
	 * The Android framework looks up this static CREATOR field to rebuild instances from a Parcel;
	 * newArray supplies typed arrays for array reads.
	 */
	public static final Creator<FamiCircle> CREATOR = new Creator<FamiCircle>() {
		@Override
		public FamiCircle createFromParcel(Parcel in) {
			return new FamiCircle(in);
		}

		@Override
		public FamiCircle[] newArray(int size) {
			return new FamiCircle[size];
		}
	};

	public String getAdd_time() {
		return add_time;
	}

	public String getAdd_time_format() {
		return add_time_format;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getContent() {
		return content;
	}
	
	public String getFid() {
		return fid;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public String getIs_allow() {
		return is_allow;
	}

	public String getIs_del() {
		return is_del;
	}
	
	public int getIs_mine() {
		return is_mine;
	}

	public String getLast_pub_time() {
		return last_pub_time;
	}
	

	public String getLast_pub_time_format() {
		return last_pub_time_format;
	}

	public String getLast_update_time() {
		return last_update_time;
	}

	public String getLast_update_time_format() {
		return last_update_time_format;
	}

	public String getLike_count() {
		return like_count;
	}

	/**
	 * Replaces an empty logo with the default path and stores it back in the field, so after the
	 * first call the field itself holds the default. writeToParcel reads the field directly, so
	 * before any call an empty logo is parcelled as is.
	 */
	public String getLogo() {
		if(TextUtil.isEmpty(logo)){
			logo = "default/family_logo/1.png";
		}
		return logo;
	}

	public String getMember_count() {
		return member_count;
	}

	public String getMessage_count() {
		return message_count;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto_count() {
		return photo_count;
	}

	public String getTruename() {
		return truename;
	}

	public String getType() {
		return type;
	}

	
	
	public String getUid() {
		return uid;
	}
	
	/**
	 * Returns the stored list itself, so a caller's changes alter this object's list.
	 */
	public ArrayList<String> getUid_list() {
		
		return uid_list;
	}

	/**
	 * True only when is_allow is exactly "1"; "0", null or any other text gives false.
	 */
	public boolean isOtherAddAble(){
		return "1".equals(getIs_allow());
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setAdd_time_format(String add_time_format) {
		this.add_time_format = add_time_format;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public void setIs_allow(String is_allow) {
		this.is_allow = is_allow;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}
	
	public void setIs_mine(int is_mine) {
		this.is_mine = is_mine;
	}
	public void setLast_pub_time(String last_pub_time) {
		this.last_pub_time = last_pub_time;
	}
	public void setLast_pub_time_format(String last_pub_time_format) {
		this.last_pub_time_format = last_pub_time_format;
	}

	public void setLast_update_time(String last_update_time) {
		this.last_update_time = last_update_time;
	}

	public void setLast_update_time_format(String last_update_time_format) {
		this.last_update_time_format = last_update_time_format;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMember_count(String member_count) {
		this.member_count = member_count;
	}

	public void setMessage_count(String message_count) {
		this.message_count = message_count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Stores "1" or "0", which isOtherAddAble reads back as true and false respectively.
	 */
	public void setOtherAddAble(boolean isOtherAddAble){
		setIs_allow(isOtherAddAble?"1":"0");
	}
	

	public void setPhoto_count(String photo_count) {
		this.photo_count = photo_count;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
	public void setUid(String uid) {
		this.uid = uid;
	}


	/**
	 * Keeps the caller's list reference, so later changes to that list show through getUid_list.
	 */
	public void setUid_list(ArrayList<String> uid_list) {
		this.uid_list = uid_list;
	}
	
	@Override
	public int describeContents() {
		// Zero means the parcelled data carries no file descriptors.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with the Parcel constructor: the selected byte first and the
		// is_mine int last. logo is written from the field, not through getLogo.
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeString(fid);
		dest.writeString(name);
		dest.writeString(content);
		dest.writeString(logo);
		dest.writeString(member_count);
		dest.writeString(uid);
		dest.writeString(add_time);
		dest.writeString(add_time_format);
		dest.writeStringList(uid_list);
		dest.writeString(last_update_time);
		dest.writeString(last_update_time_format);
		dest.writeString(last_pub_time);
		dest.writeString(last_pub_time_format);
		dest.writeString(nickname);
		dest.writeString(truename);
		dest.writeString(avatar);
		dest.writeString(comment_count);
		dest.writeString(like_count);
		dest.writeString(message_count);
		dest.writeString(photo_count);
		dest.writeString(is_allow);
		dest.writeString(invite_code);
		dest.writeString(type);
		dest.writeString(is_del);
		dest.writeInt(is_mine);
	}
}
