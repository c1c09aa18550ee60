/*
 * Holds one member's profile as strings and flags and carries it between Android components as a
 * Parcelable, with FamiMemberCreator rebuilding instances through the protected Parcel
 * constructor. writeToParcel and that constructor must handle the same fields in the same order,
 * because a Parcel is read back by position. Display names go through RemarkCache: getNickname,
 * getName, getHeadText and getRemark prefer a remark stored for this uid over the raw nickname,
 * and setRemark writes into that cache, so uid should be set before they are used. Several fields,
 * such as add_time, session_key, active_time and chengzhangzhi, have accessors but are never
 * written to the Parcel.
 */
package com.renvador.app.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import com.renvador.app.util.RemarkCache;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

public class FamiMember implements Parcelable {
    private String add_time;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false, just before recommend.
     */
    private boolean isSelected;

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    private boolean recommend;

    private String pinyin;
    private String mobile;
    private String avatar;
    private String openid;
    private String nickname;
    private String truename;
    /**
     * Its size is what toString prints under the label circles; it goes through writeStringList
     * and createStringArrayList, so a null list comes back as null.
     */
    private ArrayList<String> fid_list;
    private String inviter_nickname;

    /**
     * A long, unlike uid, which is a String; its accessors are getInvite_uid and setInvite_uid.
     */
    private long inviter_uid;
    private String signature;
    private String birthday;
    private String last_login_time;
    private String uid;
    private String city_code;
    private String city_name;
    private String gender;
    /**
     * Starts as an empty string rather than null and is reached through getFirstLetter and
     * setFirstLetter.
     */
    private String firstLitter = "";
    /**
     * Kept as an int but returned as text by getIs_active; isActive treats only the value 1 as
     * active.
     */
    private int is_active;
    /**
     * setCanEdit stores "1" or "0" here, while setEdit_able accepts any string; only exactly "1"
     * makes isCanEdit true.
     */
    private String edit_able;
    private String localName;
    private String session_key;
    private String server_timestamp;
    private String sequence_id;
    private String photo_count;
    private String device_brand;
    private String app_version;
    private String device_os;
    // Kept out of Gson's user JSON: a Bitmap is not data to store (it is parcelled on its own).
    private transient Bitmap avatarBitmap = null;
    public FamiMember() {
    }

    //获取个性签名
    public String getSignature() {
        return signature;
    }

    //获取电话号码
    public String getPhone() {
        return mobile;
    }

    //获取性别
    public String getGender() {
        return gender;
    }

    //获取生日
    public String getBirthday() {
        return birthday;
    }

    //获取年龄
    public String getAge() {
        String age;
        // A null or empty birthday gives "0" without any parsing.
        if (TextUtil.isEmpty(birthday)) {
            age = "0";
        } else {
            // Only the text before the first '-' is used, so the age is a difference of calendar
            // years that ignores month and day; a birthday with no '-' is parsed whole as the
            // year.
            String birthday_temp[] = birthday.split("-");
            Time time = new Time();
            // Time.setToNow reads the current time in the device's local time zone.
            time.setToNow();
            int year = time.year;
            int todayYear = TextUtil.parseIntOr(birthday_temp[0], 0);
            // 0 is also the fallback handed to parseIntOr, so a literal 0 year and a year part
            // that yields the fallback both end as "0".
            if (todayYear == 0) {
                age = "0";
            } else {
                // Not clamped: a birth year later than the current year gives a negative age.
                age = (year - todayYear) + "";
            }
        }
        return age;
    }

    /**
     * Delegates to getNickname, so a cached remark wins over the nickname field.
     */
    public String getName() {
        return getNickname();
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        // If RemarkCache holds an entry for uid, that entry's remark is returned even when it is
        // null or empty, and the nickname field is ignored; the cache is queried twice per call.
        return RemarkCache.getRemark(uid) != null ? RemarkCache.getRemark(uid).getRemark() : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Bypasses RemarkCache and returns the nickname field exactly as set or parcelled.
     */
    public String getNicknameReal() {
        return nickname;
    }

    public String getTruename() {
        return truename;
    }

    /**
     * Returns the same field as getInviter_nickname.
     */
    public String getInvite_nickname() {
        return inviter_nickname;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public boolean isCanEdit() {
        // Only the exact string "1" counts; null, "0" or any other text gives false.
        return new String("1").equals(edit_able);
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSequence_id() {
        return sequence_id;
    }

    public String getSession_key() {
        return session_key;
    }

    public String getServer_timestamp() {
        return server_timestamp;
    }

    public String getLocalName() {
        return localName;
    }

    public String getInviter_nickname() {
        return inviter_nickname;
    }

    public long getInvite_uid() {
        return inviter_uid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setInviter_nickname(String inviter_nickname) {
        this.inviter_nickname = inviter_nickname;
    }

    /**
     * Writes the same field as setInviter_nickname.
     */
    public void setInvite_nickname(String inviter_nickname) {
        this.inviter_nickname = inviter_nickname;
    }

    public void setInvite_uid(long uid) {
        this.inviter_uid = uid;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setCanEdit(boolean canEdit) {
        // Stores the flag in the text form that isCanEdit checks and getEdit_able returns.
        edit_able = canEdit ? "1" : "0";
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setSequence_id(String sequence_id) {
        this.sequence_id = sequence_id;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setServer_timestamp(String server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /**
     * Sets only nickname and mobile; uid stays null, and that null uid is what the RemarkCache
     * lookups then use.
     */
    public FamiMember(String nickname, String mobile) {
        this.nickname = nickname;
        this.mobile = mobile;
    }

    public ArrayList<String> getFid_list() {
        return fid_list;
    }

    public void setFid_list(ArrayList<String> fid_list) {
        this.fid_list = fid_list;
    }

    @Override
    public String toString() {
        // Uses the raw nickname, not the remark; circles is the size of fid_list, or empty when
        // the list is null.
        return "uid:" + uid
                + ", nickname:" + nickname
                + ", last_login_time:" + last_login_time
                + ", circles:" + (fid_list == null ? "" : fid_list.size() + "");
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side must
     * be added at the same position on the other, or every later value lands in the wrong field.
     */
    protected FamiMember(Parcel in) {
        mobile = in.readString();
        uid = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        truename = in.readString();
        is_active = in.readInt();
        inviter_nickname = in.readString();
        inviter_uid = in.readLong();
        fid_list = in.createStringArrayList();
        birthday = in.readString();
        city_code = in.readString();
        city_name = in.readString();
        signature = in.readString();
        gender = in.readString();
        device = in.readString();
        openid = in.readString();
        edit_able = in.readString();
        source = in.readString();
        last_login_time = in.readString();
        firstLitter = in.readString();
        pinyin = in.readString();
        localName = in.readString();
        // Restores the remark field, but getRemark reads RemarkCache instead of this field.
        remark = in.readString();
        // Any nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
        recommend = in.readByte() != 0;
        // Gives null back when writeToParcel wrote a null bitmap.
        avatarBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; the work is done by
     * FamiMemberCreator.
     */
    public static final Creator<FamiMember> CREATOR = new FamiMemberCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout that the Parcel constructor reads back.
        dest.writeString(mobile);
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(truename);
        dest.writeInt(is_active);
        dest.writeString(inviter_nickname);
        dest.writeLong(inviter_uid);
        dest.writeStringList(fid_list);
        dest.writeString(birthday);
        dest.writeString(city_code);
        dest.writeString(city_name);
        dest.writeString(signature);
        dest.writeString(gender);
        dest.writeString(device);
        dest.writeString(openid);
        dest.writeString(edit_able);
        dest.writeString(source);
        dest.writeString(last_login_time);
        dest.writeString(firstLitter);
        dest.writeString(pinyin);
        dest.writeString(localName);
        dest.writeString(remark);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (recommend ? 1 : 0));
        dest.writeParcelable(avatarBitmap, flags);
    }


    /**
     * 2就是从微信上来的用户, 其他为1
     */
    public int getFrom() {
        // Case-sensitive: null, "WeChat" or any other source gives 1.
        return "wechat".equals(source) ? 2 : 1;
    }

    public String getFirstLetter() {
        return firstLitter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLitter = firstLetter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIs_active() {
        // Converts the int back to text, so a member whose is_active was never set reports "0".
        return is_active + "";
    }

    public void setIs_active(String is_active) {
        // parseIntOr is given 0 as the fallback value.
        this.is_active = TextUtil.parseIntOr(is_active, 0);
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public void setActive(boolean is_active) {
        this.is_active = is_active ? 1 : 0;
    }

    public boolean isActive() {
        // Compares the int's text with "1", so only exactly 1 is active; 2 or -1 are not.
        return (is_active + "").equals("1");
    }

    public String getEdit_able() {
        return edit_able;
    }

    public void setEdit_able(String edit_able) {
        this.edit_able = edit_able;
    }

    public String getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(String photo_count) {
        this.photo_count = photo_count;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_os() {
        return device_os;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public String getActive_time() {
        return active_time;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    private String active_time;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 用户来源, 该参数的作用只是为了标识该用户是手机用户还是微信用户， nullable
     */
    private String source;
    private String device;


    /**
     * Returns the last two characters of the name from getNickname, so "Alexander" gives "er"; a
     * one-character name is returned whole and a null or empty name gives "". getNickname, and
     * with it RemarkCache, is consulted up to four times per call.
     */
    public String getHeadText() {
        String text = "";
        if (TextUtil.isEmpty(getNickname())) {
            text = "";
        } else if (getNickname().length() > 1) {
            text = getNickname().substring(getNickname().length() - 2, getNickname().length());
        } else {
            text = getNickname();
        }
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Independent of the avatar string; setting one does not change the other.
     */
    public void setAvatarBitmap(Bitmap avatarBitmap) {
        this.avatarBitmap = avatarBitmap;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Bitmap getAvatarBitmap() {
        return this.avatarBitmap;
    }

    private String remark;

    /**
     * Gives an empty string, not null, when RemarkCache has no entry for uid; the remark field is
     * not consulted.
     */
    public String getRemark() {

        return RemarkCache.getRemark(uid) != null ? RemarkCache.getRemark(uid).getRemark() : "";

    }

    public void setRemark(String remark) {
        // Updates the cached FamiRemark in place when one exists for uid; otherwise creates one
        // bound to the current uid and saves it, so uid must be set first. The remark field itself
        // is left unchanged.
        if (RemarkCache.getRemark(uid) != null) {
            RemarkCache.getRemark(uid).setRemark(remark);
        } else {
            FamiRemark famiRemark = new FamiRemark();
            famiRemark.setUid(uid);
            famiRemark.setRemark(remark);
            RemarkCache.saveRemark(famiRemark);
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChengzhangzhi() {
        // Lazily turns a null or empty value into "0" and stores it, so this getter changes the
        // field.
        if (TextUtil.isEmpty(chengzhangzhi)) {
            chengzhangzhi = "0";
        }
        return chengzhangzhi;
    }

    public void setChengzhangzhi(String chengzhangzhi) {
        this.chengzhangzhi = chengzhangzhi;
    }

    private String chengzhangzhi;

}
