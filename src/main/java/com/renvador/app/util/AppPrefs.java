/*
 * Stores app settings and small per-user flags as one text file per key through BitmapSaver, and
 * moves any value still held in the legacy SharedPreferences store into that file the first time
 * it is read. Every getter goes through one of the typed read helpers, which try the file first
 * and only then the legacy store; every setter goes straight to writePref, so setters never touch
 * SharedPreferences. Values are kept as text: booleans as "true"/"false", numbers in decimal,
 * objects as Gson JSON. Several keys embed an id, a phone number, SessionKey.UID or the current
 * day, so each such value gets its own key.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.bean.SessionKey;

import java.io.File;

public class AppPrefs {

    /**
     * Reads the file for key; an empty or missing result starts a one-time migration in which the
     * legacy value (or defaultValue) is returned, blanked in SharedPreferences and copied into the
     * file. Because the default is copied too, getFromSource with nothing stored writes "phone",
     * and later reads return it from the file. An empty stored text cannot be told apart from a
     * missing one, so such a key goes through the legacy store on every read.
     */
    private static String readString(String key, String defaultValue, Context context) {
        String value = BitmapSaver.readText(BitmapSaver.getFilePath(key, ""));
        if(TextUtil.isEmpty(value)){
        	//老版本数据
        	SharedPreferences prefs = context.getSharedPreferences(PrefConfig.prefsName, Context.MODE_PRIVATE);
        	value = prefs.getString(key, defaultValue);
        	//清除老版本数据
        	prefs.edit().putString(key, "").apply();
        	writePref(key, "" + value);
		}
        
        return value;
    }

    /**
     * Same migrate-on-empty flow as readString, with the file text handed to TextUtil.parseIntOr
     * and defaultValue as its fallback. The legacy int is reset to 0 and the value found, default
     * included, is written back as decimal text.
     */
    private static int readInt(String key, int defaultValue, Context context) {
        String value = BitmapSaver.readText(BitmapSaver.getFilePath(key, ""));
        int valueReturn = defaultValue;
        if(!TextUtil.isEmpty(value)){
        	valueReturn = TextUtil.parseIntOr(value, defaultValue);
        }else{
        	//老版本数据
        	SharedPreferences prefs = context.getSharedPreferences(PrefConfig.prefsName, Context.MODE_PRIVATE);
        	valueReturn = prefs.getInt(key, defaultValue);
        	//清除老版本数据
        	prefs.edit().putInt(key, 0).apply();
        	writePref(key, "" + valueReturn);
        }
        
        return valueReturn;
    }

    /**
     * Long variant of readInt, used for millisecond timestamps; a key never written anywhere
     * yields defaultValue, which is then saved to the file.
     */
    private static long readLong(String key, long defaultValue, Context context) {
        String value = BitmapSaver.readText(BitmapSaver.getFilePath(key, ""));
        
        long valueReturn = defaultValue;
        if(!TextUtil.isEmpty(value)){
        	valueReturn = TextUtil.parseLongOr(value, defaultValue);
        }else{
        	//老版本数据
        	SharedPreferences prefs = context.getSharedPreferences(PrefConfig.prefsName, Context.MODE_PRIVATE);
        	valueReturn = prefs.getLong(key, defaultValue);
        	//清除老版本数据
        	prefs.edit().putLong(key, 0).apply();
        	writePref(key, "" + valueReturn);
        }
        
        return valueReturn;
    }

    /**
     * Any non-empty file text other than exactly "true" reads as false, so "TRUE" or "1" give
     * false. On migration the legacy boolean is reset to defaultValue rather than blanked;
     * isFirstIn therefore writes "true" on a fresh install until markNotFirstIn overwrites it.
     */
    private static boolean readBoolean(String key, boolean defaultValue, Context context) {
        String value = BitmapSaver.readText(BitmapSaver.getFilePath(key, ""));
        
        boolean valueReturn = defaultValue;
        if(!TextUtil.isEmpty(value)){
        	valueReturn = "true".equals(value);
        }else{
        	//老版本数据
        	SharedPreferences prefs = context.getSharedPreferences(PrefConfig.prefsName, Context.MODE_PRIVATE);
        	valueReturn = prefs.getBoolean(key, defaultValue);
        	//清除老版本数据
        	prefs.edit().putBoolean(key, defaultValue).apply();
        	writePref(key, "" + valueReturn);
        }
        
        return valueReturn;
    }

    /**
     * The only write path: the key, with an empty suffix, is turned into a path by
     * BitmapSaver.getFilePath.
     */
    private static void writePref(String key, String value){
    	BitmapSaver.writeText(BitmapSaver.getFilePath(key, ""), value);
    }
    //isFirstIn
    public static boolean isFirstIn(Context context)
    {
        return readBoolean("isFirstIn", true, context);
    }

    public static void markNotFirstIn(Context context)
    {
        // Writes the file directly, bypassing the legacy store, so the next isFirstIn read finds
        // "false".
        writePref("isFirstIn", "false");
    }
    //user
    public static String getUser(Context context)
    {
        return readString("user", "", context);
    }

    /**
     * Stores the member as Gson JSON; getUser hands back that raw JSON, leaving parsing to the
     * caller.
     */
    public static void setUser(Context context, FamiMember member)
    {
        String json = GsonHolder.getGson().toJson(member);
        writePref("user", json);
    }

    /**
     * Keeps the member JSON and the group id in step by writing both in one call, user first.
     */
    public static void setUserAndGid(Context context, FamiMember member, String gid)
    {
        String json = GsonHolder.getGson().toJson(member);
        writePref("user", json);
        writePref("gid", gid);
    }

    public static String getGid(Context context)
    {
        return readString("gid", "", context);
    }
    /**
     * Returns null when nothing is stored or when Gson cannot parse the text, so callers must
     * handle null; the stored text is whatever setFamiConfigJson was given.
     */
    public static FamiConfig getFamiConfig(Context context)
    {
        String json = readString("famiconfig", "", context);
        FamiConfig config = null;  
        if(!TextUtil.isEmpty(json)){
        	try {
				config = GsonHolder.getGson().fromJson(json, FamiConfig.class);
			} catch (Exception e) {
				e.printStackTrace();
				config = null;
			}
        }
        return config;
    }
    /**
     * A null json is stored as the text "null", which is non-empty, so getFamiConfig passes it to
     * Gson, which yields null.
     */
    public static void setFamiConfigJson(Context context, String json)
    {
        writePref("famiconfig", "" + json);
    }
    /**
     * Same null-on-empty-or-bad-JSON contract as getFamiConfig.
     */
    public static FamiMemberConfig getFamiMemberConfig(Context context)
    {
        String json = readString("famimemberconfig", "", context);
        FamiMemberConfig config = null;  
        if(!TextUtil.isEmpty(json)){
        	try {
				config = GsonHolder.getGson().fromJson(json, FamiMemberConfig.class);
			} catch (Exception e) {
				e.printStackTrace();
				config = null;
			}
        }
        return config;
    }
    public static void setFamiMemberConfigJson(Context context, String json)
    {
        writePref("famimemberconfig", "" + json);
    }
    public static boolean hasNewSystemMessage(Context context)
    {
        return readBoolean("hasNewSystemMessage", false, context);
    }

    public static void setHasNewSystemMessage(Context context, boolean hasNewSystemMessage)
    {
        writePref("hasNewSystemMessage", "" + hasNewSystemMessage);
    }
    
    /**
     * The key joins the yyyy-MM-dd form of the current second with SessionKey.UID, so the flag
     * covers one user for one day; once the date changes, isPopEveryDay looks up a fresh key and
     * returns false.
     */
    public static void setPopEveryDay(Context context, boolean popEveryDay)
    {
        writePref("isPopEveryDay" + TextUtil.formatTimestamp("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd") + SessionKey.UID, "" + popEveryDay);
    }

    /**
     * Must build the key from the same day and UID as setPopEveryDay; a read just after midnight
     * sees the new day's key.
     */
    public static boolean isPopEveryDay(Context context)
    {
        return readBoolean("isPopEveryDay" + TextUtil.formatTimestamp("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd") + SessionKey.UID, false, context);
    }
    /**
     * The circle id follows an underscore, so id "7" gives the key "newCreateCircle_7".
     */
    public static void setNewCreateCircle(Context context, String id, boolean isNewCreateCircle)
    {
        writePref("newCreateCircle_" + id, "" + isNewCreateCircle);
    }

    public static boolean isNewCreateCircle(Context context, String id)
    {
        return readBoolean("newCreateCircle_" + id, false, context);
    }

    public static void setFirstLoadCircle(Context context, String id, boolean isFirstLoadCircle)
    {
        writePref("isFirstLoadCircle_" + id, "" + isFirstLoadCircle);
    }

    public static boolean isFirstLoadCircle(Context context, String id)
    {
        return readBoolean("isFirstLoadCircle_" + id, false, context);
    }

    /**
     * No separator between prefix and id, so id "12" gives the key "isUserActive12".
     */
    public static void setUserActive(Context context, String id, boolean isUserActive)
    {
        writePref("isUserActive" + id, "" + isUserActive);
    }

    public static boolean isUserActive(Context context, String id)
    {
        return readBoolean("isUserActive" + id, false, context);
    }

    public static void setRemarks(Context context, String mobile, String remarks)
    {
        writePref("remarks_" + mobile, "" + remarks);
    }

    public static String getRemarks(Context context, String mobile)
    {
        return readString("remarks_" + mobile, "", context);
    }

    public static void setInvitateTime(Context context, String mobile)
    {
        writePref("invitate_" + mobile, "" + System.currentTimeMillis());
    }

    /**
     * Expired means more than 86400000 ms (24 hours) since setInvitateTime. A number never invited
     * reads 0 and so is always expired; one invited 23 hours ago (82800000 ms) is not.
     */
    public static boolean isInvitateExpired(Context context, String mobile)
    {
        long inviteTime = readLong("invitate_" + mobile, 0L, context);
        return System.currentTimeMillis() - inviteTime > 86400000L;
    }

    public static boolean isUserFromRegisterOrInvitate(Context context)
    {
        return readBoolean("userFromRegisterOrInvitate", false, context);
    }

    /**
     * Keys are built from the int post id, so post 42 uses "hasPostComment42".
     */
    public static void setHasPostComment(Context context, int postId, boolean isHasComment)
    {
        writePref("hasPostComment" + postId, "" + isHasComment);
    }

    public static boolean hasPostComment(Context context, int postId)
    {
        return readBoolean("hasPostComment" + postId, false, context);
    }

    public static void setHasPostLike(Context context, int postId, boolean isHasLike)
    {
        writePref("hasPostLike" + postId, "" + isHasLike);
    }

    public static boolean hasPostLike(Context context, int postId)
    {
        return readBoolean("hasPostLike" + postId, false, context);
    }

    public static void setUserFromRegisterOrInvitate(Context context, boolean isRegisterOrInvitate)
    {
        writePref("userFromRegisterOrInvitate", "" + isRegisterOrInvitate);
    }

    public static void setUserRegistered(Context context, String mobile, boolean isRegistered)
    {
        writePref("isUserRegister" + mobile, "" + isRegistered);
    }

    public static boolean isUserRegistered(Context context, String mobile)
    {
        return readBoolean("isUserRegister" + mobile, false, context);
    }
    /**
     * Uses its own key, separate from userFromRegisterOrInvitate, so the two flags are tracked
     * independently.
     */
    public static boolean isUserFromRegisterOrInvitatePhoto(Context context)
    {
        return readBoolean("userFromRegisterOrInvitate_Photo", false, context);
    }

    public static void setUserFromRegisterOrInvitatePhoto(Context context, boolean isRegisterOrInvitate)
    {
        writePref("userFromRegisterOrInvitate_Photo", "" + isRegisterOrInvitate);
    }
    
    public static void setFirstLoadBigPhoto(Context context, boolean isFirstLoadBigPhoto)
    {
        writePref("isFirstLoadBigPhoto", "" + isFirstLoadBigPhoto);
    }

    /**
     * Defaults to true, so an install that never set the flag treats the next large-photo load as
     * the first.
     */
    public static boolean isFirstLoadBigPhoto(Context context)
    {
        return readBoolean("isFirstLoadBigPhoto", true, context);
    }

    public static void setTestMode(Context context, boolean isTestMode)
    {
        writePref("isTestMode", "" + isTestMode);
    }

    public static boolean isTestMode(Context context)
    {
        return readBoolean("isTestMode", false, context);
    }
    
    public static void setFirstLoadContacts(Context context, boolean isFirstLoadContacts)
    {
        writePref("isFirstLoadContacts", "" + isFirstLoadContacts);
    }

    public static boolean isFirstLoadContacts(Context context)
    {
        return readBoolean("isFirstLoadContacts", true, context);
    }
    /**
     * The stored key is spelled "hasInvate2FamiInUserInfo"; getter and setter must keep the same
     * text, or the flag reads false.
     */
    public static boolean hasInvite2FamiInUserInfo(Context context)
    {
        return readBoolean("hasInvate2FamiInUserInfo", false, context);
    }

    public static void setHasInvite2FamiInUserInfo(Context context, boolean hasInvite2FamiInUserInfo)
    {
        writePref("hasInvate2FamiInUserInfo", "" + hasInvite2FamiInUserInfo);
    }
    
    public static boolean isShortcutAdded(Context context)
    {
    	return readBoolean("IconCreated", false, context);
    }

    public static void setShortcutAdded(Context context, boolean isIconCreated)
    {
        writePref("IconCreated", "" + isIconCreated);
    }
    
    public static String getEveryDayPhotoList(Context context)
    {
        return readString("EveryDayPhotoList", "", context);
    }

    public static void setEveryDayPhotoList(Context context, String EveryDayPhotoList)
    {
        writePref("EveryDayPhotoList", "" + EveryDayPhotoList);
    }
    
  //是否给每日签到
    public static void setSignedInToday(Context context, boolean singInToday)
    {
        // The key carries only the day, not the user, so a sign-in recorded for one account reads
        // as signed in for any account that day.
        writePref("setSignIn" + TextUtil.formatTimestamp("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd"), "" + singInToday);
    }
    
    public static boolean isSignedInToday(Context context)
    {
        return readBoolean("setSignIn" + TextUtil.formatTimestamp("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd"), false, context);
    }
    
    /**
     * Only ever stores "true"; this class offers no reset, so isTagSet stays true for that type
     * once set.
     */
    public static void setTagSet(Context context, String type)
    {
        writePref("settag" + type, "true");
    }

    public static boolean isTagSet(Context context, String type)
    {
        return readBoolean("settag" + type, false, context);
    }
    
    public static boolean hasChangeMemberInfo(Context context)
    {
        return readBoolean("hasChangeMemberInfo", false, context);
    }

    public static void setHasChangeMemberInfo(Context context, boolean hasChangeMember)
    {
        writePref("hasChangeMemberInfo", "" + hasChangeMember);
    }
    
  //保存时间差
    public static void setTimeDiff(Context context, String timediff)
    {
        writePref("TimeDiff", "" + timediff);
    }

    public static String getTimeDiff(Context context)
    {
        return readString("TimeDiff", "", context);
    }
    
    public static void setShareLastClickTime(Context context, String mobileTag, long lastTime)
    {
        writePref("setShareLastClickTime" + mobileTag, "" + lastTime);
    }

    /**
     * Returns 0 when nothing is stored, which any comparison against the current time sees as a
     * very old click.
     */
    public static long getShareLastClickTime(Context context, String mobileTag)
    {
        return readLong("setShareLastClickTime" + mobileTag, 0L, context);
    }
    
  //保存手机最后一次登录时间
    public static void setLastSessionTime(Context context, String lastTime)
    {
        writePref("LastSessionTime", "" + lastTime);
    }
    
  //保存手机session
    public static void setSessionKey(Context context, String sessionkey)
    {
        writePref("SessionKey", "" + sessionkey);
    }

    public static String getSessionKey(Context context)
    {
        return readString("SessionKey", "", context);
    }

    public static void setSessionUid(Context context, String sessionuid)
    {
        writePref("SessionUid", "" + sessionuid);
    }
    //移除手机session
    public static void clearSession(Context context)
    {
        // Writes empty strings rather than deleting the files; an empty file makes the next
        // getSessionKey or getTimeDiff fall back to the legacy store.
        writePref("SessionUid", "");
        writePref("LastSessionTime", "");
        writePref("TimeDiff", "");
        writePref("SessionKey", "");
    }
    public static void setLastNotifyTime(Context context, String lastNotifyTime)
    {
        writePref("lastNotifyTime", lastNotifyTime);
    }
    
    public static void clearUser(Context context)
    {
    	//用户文件
    	String bigPhotoFile = BitmapSaver.getFilePath("user", "");
        // Deleting the file makes the next getUser fall through to the legacy store, which returns
        // its value and recreates the file.
        new File(bigPhotoFile).delete();
        // Also pins isFirstIn to false, so the first-run path is not taken again after the user is
        // cleared.
        markNotFirstIn(context);
    }
    public static void setFromSource(Context context, String getFrom)
    {
        writePref("getFrom", "" + getFrom);
    }

    public static String getFromSource(Context context)
    {
        return readString("getFrom", "phone", context);
    }

    public static void setOpenId(Context context, String openId)
    {
        writePref("setOpenId", "" + openId);
    }

    public static String getOpenId(Context context)
    {
        return readString("setOpenId", "", context);
    }
    
    /**
     * The welcome and ad keys include SessionKey.UID as read at call time, so a UID change between
     * set and get reads a different key.
     */
    public static void setWelcomeUrl(Context context, String welcomeUrl)
    {
        writePref("welcome_url" + SessionKey.UID, welcomeUrl);
    }

    public static String getWelcomeUrl(Context context)
    {
        return readString("welcome_url" + SessionKey.UID, "", context);
    }

    public static void setWelcomeUrlOutTime(Context context, String welcomeUrlOutTime)
    {
        writePref("welcome_url_out_time" + SessionKey.UID, welcomeUrlOutTime);
    }

    public static String getWelcomeUrlOutTime(Context context)
    {
        return readString("welcome_url_out_time" + SessionKey.UID, "", context);
    }

    public static void setLastAdUrl(Context context, String lastAdUrl)
    {
        writePref("last_ad_url" + SessionKey.UID, lastAdUrl);
    }

    public static String getLastAdUrl(Context context)
    {
        return readString("last_ad_url" + SessionKey.UID, "", context);
    }
    
    public static void setLastLocationTime(Context context, String lastLocationTime)
    {
        writePref("last_location_time", lastLocationTime);
    }

    /**
     * The stored text is handed to parseLongOr with 0 as its fallback.
     */
    public static long getLastLocationTime(Context context)
    {
        return readLong("last_location_time", 0L, context);
    }
    
    public static void setProvince(Context context, String province)
    {
        writePref("province", province);
    }

    public static String getProvince(Context context)
    {
        return readString("province", "", context);
    }

    public static void setCity(Context context, String city)
    {
        writePref("city", city);
    }

    public static String getCity(Context context)
    {
        return readString("city", "", context);
    }

    public static void setPostTimes(Context context, int postTimes)
    {
        writePref("post_times", "" + postTimes);
    }

    public static int getPostTimes(Context context)
    {
        return readInt("post_times", 0, context);
    }
    
    public static String getLongitude(Context context)
    {
        return readString("lng", "", context);
    }
    /** The last fix, read back by getLatitude, getLongitude and getCityCode. */
    public static void setLocation(Context context, String lat, String lng, String cityCode)
    {
        writePref("lat", lat);
        writePref("lng", lng);
        writePref("cityCode", cityCode);
    }
    public static String getLatitude(Context context)
    {
        return readString("lat", "", context);
    }
    public static void setLocationFlag(Context context, String status)
    {
        writePref("locationFlag", status);
    }
    public static String getLocationFlag(Context context)
    {
        return readString("locationFlag", "", context);
    }
    public static String getCityCode(Context context)
    {
        return readString("cityCode", "", context);
    }
    public static void saveCredentials(Context context, String mobile, String password)
    {
        writePref("a", mobile);
        writePref("b", password);
    }
    
    public static void setSequenceId(Context context, String sequenceId)
    {
        writePref("SequenceId", "" + sequenceId);
    }
    
    /**
     * Defaults to "0", which the first empty read then saves to the file.
     */
    public static String getSequenceId(Context context)
    {
        return readString("SequenceId", "0", context);
    }
    public static String getCachedSelectedFids(Context context)
    {
        return readString("cachedSelectedFids", "", context);
    }
    public static long getLastNotifyTime(Context context)
    {
        return readLong("lastNotifyTime", 0L, context);
    }
}
