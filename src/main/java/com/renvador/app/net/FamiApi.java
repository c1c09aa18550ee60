/*
 * Builds and sends the app's signed HTTP requests to its backend. Each public method fills a
 * MultipartParams with fields for one endpoint and then takes one of three routes: it passes the
 * params to postToUrl or postDefault, or, for login and registration steps, it wraps them in a
 * handler that it passes to firstDeviceLogin. postToUrl adds the shared fields (device id, uid,
 * adjusted client timestamp and API version), then either starts a photo upload or calls
 * signAndSend. signAndSend sorts the field names, hashes them with the session key into a Token
 * header and enqueues the call on one shared OkHttpClient. All callers share static state: the
 * client, the cached device id, the device-info map filled by collectDeviceInfo, and
 * MultipartParams.sessionKey. collectDeviceInfo must run before any request if the User-Agent is
 * to carry a real BRAND value.
 */
package com.renvador.app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiPhotoParam;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareUpdate;
import com.renvador.app.bean.HeartBeat.HeartBeatHead;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.DigestUtil;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.KeyOrderComparator;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.OssUploader;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.TextUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class FamiApi {
    /**
     * One client is shared by every request. It is configured once in the static block, so every
     * call made here gets the same timeout and interceptor.
     */
    private static OkHttpClient httpClient;
    public static String sdkVersion;
    public static String clientVersion;
    public static String clientVersionCode;
    /**
     * collectDeviceInfo fills this map with versionName, versionCode and every declared Build
     * field, keyed by field name. The User-Agent reads its BRAND entry and sends "unknow" while
     * that key is missing.
     */
    public static Map<String, String> deviceInfo;
    /**
     * Each collectDeviceInfo call appends field names here and nothing clears the list, so calling
     * it twice lists every name twice.
     */
    private static ArrayList<String> deviceInfoNames;
    /**
     * An empty value means the id has not been fetched yet. getDeviceId fills it lazily, and if
     * the lookup returns an empty id it is fetched again on the next call.
     */
    public static String cachedDeviceId;
    /**
     * postToUrl sends this as the v field on every request unless the caller has already set v.
     */
    public static String apiVersion;

    static {
        apiVersion = "2.170115";
        sdkVersion = "2016102901";
        clientVersion = "2016082401";
        clientVersionCode = "2016082401";
        httpClient = new OkHttpClient();
        // Only the connect timeout is set here, so read and write timeouts keep the OkHttp
        // defaults.
        FamiApi.httpClient.setConnectTimeout(20, TimeUnit.SECONDS);
        // Every call made through httpClient passes this interceptor, whether it is a signed POST
        // or a plain GET.
        FamiApi.httpClient.interceptors().add(new ServerSetting());
        deviceInfo = new HashMap<String, String>();
        FamiApi.deviceInfoNames = new ArrayList<String>();
        FamiApi.cachedDeviceId = "";
    }

    /**
     * The class holds no instance state; every member is static, so creating an instance is never
     * needed.
     */
    public FamiApi() {
        super();
    }

    /**
     * Posts to the bare endpoint with no path. Requests sent this way pick their operation with an
     * action field, as bindMobile and sendSmsCode do.
     */
    private static Call postDefault(final MultipartParams params, final ApiRequest callback) {
        return FamiApi.postToUrl("https://api.app.example/api.php", params, callback);
    }

    /**
     * Adds each shared field only when the caller has not set it, so an explicit value always
     * wins. Returns the enqueued Call. It returns null when photos go through the upload path, or
     * when signAndSend refuses to send because there is no session.
     */
    protected static Call postToUrl(final String url, final MultipartParams params, final ApiRequest callback) {
        Call call = null;
        // The device id comes from the lazily cached value, so only the first request pays for the
        // lookup.
        if(!params.fields.containsKey("device_id")) {
            params.addField("device_id", FamiApi.getDeviceId());
        }

        // uid is added only once a user id exists, so requests made before login carry no uid
        // unless the caller set one.
        if(!params.fields.containsKey("uid") && !TextUtil.isEmpty(SessionKey.UID)) {
            params.addField("uid", SessionKey.UID);
        }

        // client_timestamp is added only after a time difference has been stored. Until then,
        // requests go out with no client_timestamp field at all.
        if(!params.fields.containsKey("client_timestamp") && !TextUtil.isEmpty(AppPrefs.getTimeDiff(FamiApplication.instance))) {
            // A stored value that cannot be parsed becomes 0, so the timestamp then falls back to
            // plain local time.
            final long timeDiff = TextUtil.parseLongOr(AppPrefs.getTimeDiff(FamiApplication.instance), 0L);
            long now = System.currentTimeMillis() / 1000; // change to seconds
            // The stored difference is subtracted from local seconds to give server-relative time.
            // For example, local time 1000 s with a stored difference of "30" sends "970"; a
            // negative difference moves the time forward.
            now -= timeDiff;
            final String clientTimestamp = String.valueOf(now);
            params.addField("client_timestamp", clientTimestamp);
            TextUtil.formatTimestamp(clientTimestamp, "yyyy-MM-dd HH:mm:ss");
        }

        if(!params.fields.containsKey("v")) {
            params.addField("v", FamiApi.apiVersion);
        }

        // When any photo is attached, call stays null, so the caller gets no Call it could cancel
        // for this request.
        if(params.getHasPhotos()) {
            // photos are uploaded first, the request itself is sent by the upload callback
            FamiCacheDao.getInstance(FamiApplication.instance).self();
            // Looks up the cached share for this client_sign so that a resent publish reuses the
            // share's add_time. When the request has no client_sign field, the key passed here is
            // null.
            final FamiShare share = FamiCacheDao.getInstance(FamiApplication.instance)
                    .queryShare(ShareCache.placeholderMid, params.fields.get("client_sign"), SessionKey.UID);
            long addTime;
            if(share == null) {
                addTime = System.currentTimeMillis() / 1000;
            }
            else {
                // If add_time cannot be parsed, the current local seconds are used, the same as
                // when no cached share exists.
                addTime = TextUtil.parseLongOr(share.getAdd_time(), System.currentTimeMillis() / 1000);
            }

            // The upload callback keeps the url, params and caller callback together with addTime,
            // so the signed request can be built once uploading completes.
            PhotoUploadCallback uploadCallBack = new PhotoUploadCallback(url, params, callback, addTime);
            // The callback is told how many photos there are, but only the first photo's file is
            // handed to OssUploader here.
            uploadCallBack.setTotalCount(params.getPhotoParams().size());
            OssUploader.uploadFile(addTime, ((FamiPhotoParam) params.getPhotoParams().get(0)).getValue(), uploadCallBack);
            // The listener's indicator is shown only on the upload path; signAndSend shows the
            // progress view instead on the direct path.
            if(callback != null && callback.getListener() != null) {
                // show the listener's loading indicator as the upload starts.
                callback.getListener().show();
            }
        }
        else {
            // Without photos the request is signed and enqueued at once, and its Call is returned.
            call = FamiApi.signAndSend(url, params, callback);
        }

        return call;
    }

    public static Call getFriendMessages(final String uid, final String viewUid, final String timestamp, final int limit,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/friends/get_user_message?";
        MultipartParams params = new MultipartParams();
        // Fields set here take precedence over postToUrl's defaults, which are added only when
        // missing. So this uid is sent even if SessionKey.UID differs.
        params.addField("uid", uid);
        params.addField("view_uid", viewUid);
        params.addField("timestamp", timestamp);
        // limit is sent as decimal text, so 20 goes out as "20".
        params.addField("limit", String.valueOf(limit));
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call bindMobile(final String uid, final String mobile, final String checkCode, final ApiRequest callback) {
        MultipartParams params = new MultipartParams();
        // Uses the bare endpoint; the action value tells the server which operation to run.
        params.addField("action", "mod_bind_mobile");
        params.addField("uid", uid);
        params.addField("check_code", checkCode);
        params.addField("mobile", mobile);
        return FamiApi.postDefault(params, callback);
    }

    public static Call changeCityOfUserInfo(final String uid, final String cityCode, final String cityName,
            final String getuiId, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/change_city_code_of_user_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("city_code", cityCode);
        params.addField("city_name", cityName);
        // getui_id is passed through as given; nothing here checks it for emptiness.
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call changeAvatar(final String uid, final String avatarPath, final String getuiId, final String width,
            final String height, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/change_avatar_of_user_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        // The avatar photo sends this request through the upload path in postToUrl, so this method
        // returns null.
        params.addPhoto("avatar", new File(avatarPath));
        params.addField("getui_id", getuiId);
        params.addField("width", width);
        params.addField("height", height);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call addMessageComment(final String sequenceId, final String uid, final String mid, final String extra,
            final String content, final String replyUid, final String viewUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/message/add_message_comment?";
        MultipartParams params = new MultipartParams();
        params.addField("view_uid", viewUid);
        params.addField("uid", uid);
        params.addField("mid", mid);
        params.addField("content", content);
        // An empty or null replyUid is sent as "0".
        params.addField("reply_uid", TextUtil.isEmpty(replyUid) ? "0" : replyUid);
        params.addField("sequence_id", sequenceId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call updateFamilyMemberInfo(final String uid, final String fid, final String viewUid, final String nickname,
            final String viewPassword, final String viewAvatar, final String gender, final String cityCode,
            final String cityName, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/update_family_memberinfo?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("fid", fid);
        params.addField("nickname", nickname);
        params.addField("gender", gender);
        params.addField("city_code", cityCode);
        params.addField("city_name", cityName);
        params.addField("view_uid", viewUid);
        params.addField("view_password", viewPassword);
        // A local path is attached as a photo, which sends the request through the upload path.
        // Any other value, such as an existing remote avatar reference, is sent as plain text.
        if(TextUtil.isLocalFile(viewAvatar)) {
            params.addPhoto("view_avatar", new File(viewAvatar));
        }
        else {
            params.addField("view_avatar", viewAvatar);
        }

        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call setMessageLike(final String sequenceId, final String uid, final String mid, final String viewUid,
            final boolean like, final ApiRequest callback) {
        // like chooses the add or the delete endpoint. The fields are the same in both cases.
        String url = "https://api.app.example/api.php"
                + (like ? "/message/add_message_like?" : "/message/del_message_like?");
        MultipartParams params = new MultipartParams();
        params.addField("view_uid", viewUid);
        params.addField("uid", uid);
        params.addField("mid", mid);
        params.addField("sequence_id", sequenceId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call publishMessage(final String sequenceId, final String uid, final String content,
            final ArrayList<String> picPaths, final String address, final String lng, final String lat,
            final String cityCode, final String fidList, final String tid, final String clientSign, final String type,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/message/pub_message?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("content", content);
        // picPaths must not be null. Entries that are empty or missing on disk are skipped without
        // notice, so if every path is skipped the message goes out with no photos and is signed
        // and sent at once.
        for(int i = 0; i < picPaths.size(); ++i) {
            if(!TextUtil.isEmpty(picPaths.get(i)) && new File(picPaths.get(i)).exists()) {
                params.addPhoto("pic[]", new File(picPaths.get(i)));
            }
        }

        params.addField("address", address);
        params.addField("lng", lng);
        params.addField("lat", lat);
        params.addField("city_code", cityCode);
        // fidList must not be null. For example, "3,5" becomes ["3","5"], while an empty fidList
        // becomes [""], an array holding one empty string.
        String[] fids = fidList.split(",");
        ArrayList<String> fidItems = new ArrayList<String>();
        for(String fid : fids) {
            fidItems.add(fid);
        }

        params.addField("fid_list", new JSONArray(fidItems).toString());
        params.addField("tid", tid);
        // client_sign is also the key postToUrl uses to find a cached share's add_time when this
        // message has photos.
        params.addField("client_sign", clientSign);
        params.addField("sequence_id", sequenceId);
        params.addField("type", type);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call saveUserActionLog(final String uid, final String nickname, final String mobile, final String[] logPaths,
            final String appVersion, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/save_user_action_log?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("nickname", nickname);
        params.addField("mobile", mobile);
        // logPaths must not be null. Every path becomes a logs[] part; nothing here checks whether
        // the file exists.
        for(String logPath : logPaths) {
            params.addFile("logs[]", new File(logPath));
        }

        params.addField("app_version", appVersion);
        params.addField("device_platform", "Android");
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call feedback(final String uid, final String content, final ArrayList<String> picPaths,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/feedback?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("content", content);
        // A null picPaths sends text only. Unlike publishMessage, this method does not check paths
        // for emptiness or existence.
        if(picPaths != null) {
            for(int i = 0; i < picPaths.size(); ++i) {
                params.addPhoto("pic[]", new File(picPaths.get(i)));
            }
        }

        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call setAllowInvite(final String uid, final String fid, final boolean allow, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/set_allow_invite?";
        MultipartParams params = new MultipartParams();
        // Booleans are sent as "1" or "0".
        params.addField("is_allow", allow ? "1" : "0");
        params.addField("fid", fid);
        params.addField("uid", uid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getMessageUpdate(final String uid, final ArrayList<FamiShareUpdate> updates, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/message/get_message_update?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        // The updates list is serialised to JSON with the shared Gson instance and sent as one
        // field.
        params.addField("mid_list", GsonHolder.getGson().toJson(updates));
        // The version field here is fixed per endpoint and is separate from the v field that
        // postToUrl adds.
        params.addField("version", "20160818");
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call setAllowUpdateInfo(final String uid, final boolean editable, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/set_allow_update_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("edit_able", editable ? "1" : "0");
        return FamiApi.postToUrl(url, params, callback);
    }

    public static OkHttpClient getHttpClient() {
        return FamiApi.httpClient;
    }

    /**
     * Builds a GET URL whose session_key parameter holds only a digest, never the raw key. The
     * sign source is the image_url pair plus the current session key; its md5 hex text is
     * base64-encoded.
     */
    public static String getImageThumbUrl(final String path) {
        String signSource = "image_url=https://images.example/" + path + "&session_key=" + MultipartParams.sessionKey;
        return "https://api.app.example/api.php/message/image_thumb?image_url=https://images.example/" + path
                + "&session_key=" + new String(DigestUtil.base64Encode(DigestUtil.md5Hex(signSource).getBytes()));
    }

    /**
     * fids and uid are inserted into the query exactly as given, without any encoding.
     */
    public static String getWechatInviteUrl(final String uid, final String fids) {
        return "https://api.app.example/wechat.php/web/wechat_invite?fids=" + fids + "&uid=" + uid;
    }

    public static String getWechatInviteUrlForFids(final String uid, final ArrayList<String> fids) {
        // fids are joined with "f" as separator
        String joined = "";
        // Each fid is followed by "f". For example, ["12","34"] builds "12f34f".
        for(String fid : fids) {
            joined = joined + fid + "f";
        }

        // The trailing "f" is removed, so ["12","34"] sends fids=12f34. An empty list sends an
        // empty fids value.
        return "https://api.app.example/wechat.php/web/wechat_invite?fids="
                + (joined.length() > 0 ? joined.substring(0, joined.length() - 1) : joined) + "&uid=" + uid;
    }

    public static void collectDeviceInfo(final Context context) {
        try {
            // If the app's own package is not found, the error is only printed, and versionName
            // and versionCode stay missing from the map.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
            if(packageInfo != null) {
                // A null versionName is stored as the text "null" rather than left out.
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = String.valueOf(packageInfo.versionCode);
                FamiApi.deviceInfo.put("versionName", versionName);
                FamiApi.deviceInfo.put("versionCode", versionCode);
            }
        }
        catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // collect all static Build fields, e.g. BRAND
        for(Field field : Build.class.getDeclaredFields()) {
            // Each field has its own try block, so one failing read does not stop the rest.
            // field.get(null) reads a static value, and a null value throws on toString; that
            // exception is reported and printed.
            try {
                field.setAccessible(true);
                // The name is recorded before the value is read, so deviceInfoNames can list a
                // field whose value never reached the map.
                FamiApi.deviceInfoNames.add(field.getName());
                FamiApi.deviceInfo.put(field.getName(), field.get(null).toString());
            }
            catch(Exception e) {
                HeartBeatReporter.reportException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The version check is a GET that carries a token query and a User-Agent. It does not use the
     * signed POST path, so it runs even without a session.
     */
    public static void checkVersion(final ApiRequest callback) {
        FamiApi.enqueueWithUserAgent("https://api.app.example/resources/apk/app_version.xml", callback);
    }

    /**
     * A plain GET with no token, no User-Agent and no session check. A null callback is replaced
     * by EmptyCallback, so the response is dropped.
     */
    public static void enqueueGet(final String url, final ApiRequest callback) {
        Request request = new Request.Builder().url(url).build();
        FamiApi.httpClient.newCall(request).enqueue(callback == null ? new EmptyCallback() : callback);
    }

    /**
     * The response goes to a FileDownloadCallback, which wraps the caller's callback together with
     * the target file path.
     */
    public static void enqueueGetWithCallback(final String url, final String filePath, final ApiRequest callback) {
        Request request = new Request.Builder().url(url).build();
        FamiApi.httpClient.newCall(request).enqueue(new FileDownloadCallback(callback, filePath));
    }

    /**
     * Sends empty params, so postToUrl fills only its shared fields. This URL is exempt from the
     * session check in signAndSend, which is why every pre-login method routes through here and
     * hands its real request to the handler it passes.
     */
    public static Call firstDeviceLogin(final ApiRequest callback) {
        return FamiApi.postToUrl("https://api.app.example/api.php" + "/user/first_device_login?", new MultipartParams(),
                callback);
    }

    public static Call sendSmsCode(final String mobile, final String type, final ApiRequest callback) {
        MultipartParams params = new MultipartParams();
        // As in bindMobile, the action field picks the operation on the bare endpoint.
        params.addField("action", "send_sms_code");
        params.addField("type", type);
        params.addField("mobile", mobile);
        return FamiApi.postDefault(params, callback);
    }

    public static Call setNickname(final String viewUid, final String nickname, final String getuiId, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/set_nickname?";
        MultipartParams params = new MultipartParams();
        params.addField("view_uid", viewUid);
        params.addField("nickname", nickname);
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call updatePassword(final String uid, final String orgPassword, final String newPassword,
            final String surePassword, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/update_password?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("org_password", orgPassword);
        params.addField("new_password", newPassword);
        params.addField("sure_password", surePassword);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call activateUser(final String mobile, final String password, final String nickname, final String getuiId,
            final String avatarPath, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/activate_user?";
        MultipartParams params = new MultipartParams();
        params.addField("nickname", nickname);
        params.addField("mobile", mobile);
        // The avatar is optional. Only a non-empty path adds the photo part, and only then does
        // the later send go through the upload path.
        if(!TextUtil.isEmpty(avatarPath)) {
            // if not empty
            params.addPhoto("avatar", new File(avatarPath));
        }

        params.addField("password", password);
        params.addField("getui_id", getuiId);
        params.addField("gender", "0");
        params.addField("device", "Android");
        // The activation request is not sent here. Its url, params and callback go to the handler
        // that receives the first-device-login response, so this method always returns null.
        FamiApi.firstDeviceLogin(new ShareRefreshHandler(url, params, callback));
        return null;
    }

    public static Call insertJinkuaiLog(final String uid, final String score, final String tempScore, final String startTime,
            final String endingTime, final String timeLong, final String ending, final String ranking,
            final String surpassList, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/insert_jinkuai_log?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("score", score);
        params.addField("temp_score", tempScore);
        params.addField("start_time", startTime);
        params.addField("ending_time", endingTime);
        params.addField("time_long", timeLong);
        params.addField("ending", ending);
        params.addField("ranking", ranking);
        params.addField("surpass_list", surpassList);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call activateOrRegisterAffirmUserInfo(final String uid, final String getuiId, final String nickname,
            final String gender, final boolean register, final ApiRequest callback) {
        // register chooses between the register and activate confirmation endpoints; the fields
        // are the same.
        String url = "https://api.app.example/api.php"
                + (!register ? "/user/activate_affirm_user_info?" : "/user/register_affirm_user_info?");
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("device_id", FamiApi.getDeviceId());
        // client_timestamp is always set here, even with no stored difference, which parses to 0
        // and gives plain local seconds. postToUrl would leave the field out in that case, and
        // since it only fills missing fields, it keeps this value.
        long timeDiff = TextUtil.parseLongOr(AppPrefs.getTimeDiff(FamiApplication.instance), 0L);
        long clientTimestamp = System.currentTimeMillis() / 1000 - timeDiff;
        params.addField("client_timestamp", String.valueOf(clientTimestamp));
        params.addField("getui_id", getuiId);
        params.addField("nickname", nickname);
        params.addField("gender", gender);
        return FamiApi.postToUrl(url, params, callback);
    }

    /**
     * Fetches the id on first use and caches it for the rest of the process, as long as the lookup
     * returned something non-empty.
     */
    public static String getDeviceId() {
        if(TextUtil.isEmpty(FamiApi.cachedDeviceId)) {
            FamiApi.cachedDeviceId = DeviceInfo.getDeviceUniqueId(FamiApplication.instance);
        }

        return FamiApi.cachedDeviceId;
    }

    public static void enqueueWithUserAgent(final String url, final ApiRequest callback) {
        // The token is the md5 hex of "token=" plus the session key, base64-encoded. An empty
        // session key still produces a token.
        String signSource = "token=" + MultipartParams.sessionKey;
        String token = new String(DigestUtil.base64Encode(DigestUtil.md5Hex(signSource).getBytes()));
        // The url must not already carry a query, because "?token=" is appended directly.
        String tokenUrl = url + "?token=" + token;
        Request.Builder builder = new Request.Builder().url(tokenUrl);
        // Produces, for example, "PhotoApp/1.2 (BRAND; Android 7.0)". BRAND is replaced by
        // "unknow" until collectDeviceInfo has run.
        builder.header("User-Agent", "PhotoApp/" + AppUpdater.getVersionName(FamiApplication.instance) + " ("
                + (FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow") + "; Android "
                + Build.VERSION.RELEASE + ")");
        Request request = builder.build();
        // A null callback is replaced by IgnoringCallback.
        FamiApi.httpClient.newCall(request).enqueue(callback == null ? new IgnoringCallback() : callback);
    }

    public static Call getArea(final String parentId, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/get_area?";
        MultipartParams params = new MultipartParams();
        params.addField("parent_id", parentId);
        return FamiApi.postToUrl(url, params, callback);
    }

    /**
     * Signs and enqueues a POST, or refuses when there is no session. The request needs both a
     * session key and a user id, except for first-device login. Returns the Call, or null when
     * refused.
     */
    static Call signAndSend(final String url, final MultipartParams params, final ApiRequest callback) {
        Request.Builder builder = new Request.Builder().url(url);
        builder.header("User-Agent", "PhotoApp/" + AppUpdater.getVersionName(FamiApplication.instance) + " ("
                + (FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow") + "; Android "
                + Build.VERSION.RELEASE + ")");
        // the session key always takes part in the signature
        if(!params.fields.containsKey("session_key")) {
            // Only the name is added, not a value: the static session key is filled in for it
            // during signing. Callers therefore need not add session_key themselves.
            params.fieldNames.add("session_key");
        }

        // Sorting gives the signature a fixed field order no matter in what order the methods
        // added their fields.
        Collections.sort(params.fieldNames, new KeyOrderComparator());
        // The key is restored from preferences when memory is empty, for example after a process
        // restart. This must happen before signing and before the send check, since both read
        // MultipartParams.sessionKey.
        if(TextUtil.isEmpty(MultipartParams.sessionKey) && !TextUtil.isEmpty(AppPrefs.getSessionKey(FamiApplication.instance))) {
            MultipartParams.sessionKey = AppPrefs.getSessionKey(FamiApplication.instance);
        }

        // signature: sorted "name=value" pairs joined with "&", hashed and encoded
        String query = "";
        for(String name : params.fieldNames) {
            // Any field named session_key is signed with the static key, even when the caller
            // supplied its own value, as resetSessionKey does. A name with no entry in fields
            // would be signed as "null".
            query = query + name + "=" + ("session_key".equals(name) ? MultipartParams.sessionKey : params.fields.get(name))
                    + "&";
        }

        // Drops the trailing "&". For example, with fields a=1 and b=2 sorted ahead of
        // session_key, the source becomes "a=1&b=2&session_key=K". Empty input stays empty.
        String signSource = !TextUtil.isEmpty(query) ? query.substring(0, query.length() - 1) : query;
        // Token is the base64 encoding of the md5 hex text's bytes, the same scheme used for the
        // thumbnail and version-check tokens.
        builder.header("Token", new String(DigestUtil.base64Encode(DigestUtil.md5Hex(signSource).getBytes())));
        // The URL must match exactly, so only heartbeat posts get these extra headers. They are
        // added after the Token is computed and are not covered by the signature.
        if("https://hbt.app.example/hbt.php/hbt/index?".equals(url)) {
            HeartBeatHead head = new HeartBeatHead();
            builder.header("Version", head.getVersion());
            builder.header("Device-Info", head.getDeviceInfo());
            builder.header("User-Config-version", head.getUserConfigVersion());
            builder.header("User-Config-Data", head.getUserConfigData());
            builder.header("System-Config-Version", head.getSystemConfigVersion());
            builder.header("System-Config-Data", head.getSystemConfigData());
            builder.header("Report-Count", head.getReportCount());
            builder.header("Queue-Count", head.getQueueCount());
            builder.header("Spare", "");
        }

        // The body is built from the params after signing, so the multipart body carries the
        // fields that were signed, including any photo parts.
        Request request = builder.post(params.buildBody()).build();
        Call call;
        // && binds tighter than ||, so the request is sent when the session key and uid are both
        // present, or when the URL is first-device login, whatever the session state.
        if(!TextUtil.isEmpty(MultipartParams.sessionKey) && !TextUtil.isEmpty(SessionKey.UID)
                || url.equals("https://api.app.example/api.php/user/first_device_login?")) {
            call = FamiApi.httpClient.newCall(request);
            if(callback != null) {
                // The builder, params and Call are handed to the callback before enqueue, so they
                // are already set by the time any response callback runs.
                callback.setRequest(builder, params);
                callback.setCall(call);
                if(callback.getProgressView() != null) {
                    callback.getProgressView().show();
                }
            }

            // A null callback is replaced by SilentCallback.
            call.enqueue(callback == null ? new SilentCallback() : callback);
        }
        else {
            // When refused, no request is made. With a callback, it gets onError with codes 0 and
            // 0 and an error message, then onKicked("0"), and the event is logged. Without a
            // callback the refusal passes unnoticed.
            if(callback != null) {
                callback.onError(0, 0, "SESSIONKEY\u662f\u7a7a\u7684!!!!");
                callback.onKicked("0");
                LogUtil.log(FamiApplication.instance,
                        "\u7528\u6237\u88ab\u8e22\u51fa, error code : -, \u53d1\u751f\u5728\u63a5\u53e3:SESSIONKEY\u662f\u7a7a\u7684");
            }

            call = null;
        }

        return call;
    }

    public static Call activateCheckCode(final String mobile, final String checkCode, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/activate_check_code?";
        MultipartParams params = new MultipartParams();
        params.addField("mobile", mobile);
        params.addField("check_code", checkCode);
        // The check-code request is handed to PhoneLoginCallback behind first-device login, so
        // this returns null rather than a Call.
        FamiApi.firstDeviceLogin(new PhoneLoginCallback(url, params, callback));
        return null;
    }

    public static Call changeNicknameOfUserInfo(final String uid, final String nickname, final String getuiId,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/change_nickname_of_user_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("nickname", nickname);
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getMessage(final String uid, final String mid, final String direction, final String timestamp,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/message/get_message?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("mid", mid);
        params.addField("direction", direction);
        // This fixed version value goes alongside the v field from postToUrl, as in
        // getMessageUpdate.
        params.addField("version", "20160818");
        params.addField("timestamp", timestamp);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call deleteMessageComment(final String sequenceId, final String uid, final String mid, final String cid,
            final String viewUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/message/del_message_comment?";
        MultipartParams params = new MultipartParams();
        params.addField("view_uid", viewUid);
        params.addField("uid", uid);
        params.addField("mid", mid);
        params.addField("cid", cid);
        params.addField("sequence_id", sequenceId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call registerCaptcha(final String mobile, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/register_captcha?";
        MultipartParams params = new MultipartParams();
        params.addField("mobile", mobile);
        // The captcha request waits for first-device login and is carried by ShareAccountHandler;
        // the method always returns null.
        FamiApi.firstDeviceLogin(new ShareAccountHandler(url, params, callback));
        return null;
    }

    public static Call saveErrorLog(final String errorUid, final String errorInfo, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/save_error_log?";
        MultipartParams params = new MultipartParams();
        params.addField("action", "add_error_log");
        // An empty or null errorUid is sent as "0".
        params.addField("error_uid", TextUtil.isEmpty(errorUid) ? "0" : errorUid);
        params.addField("error_info", errorInfo);
        params.addField("error_source", "2");
        params.addField("system_version", String.valueOf(Build.VERSION.SDK_INT));
        // error_timestamp is plain local seconds, not adjusted by the stored time difference.
        // postToUrl may still add an adjusted client_timestamp next to it.
        params.addField("error_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call changeGenderOfUserInfo(final String uid, final String gender, final String getuiId,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/change_gender_of_user_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("gender", gender);
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call login(final String mobile, final String password, final String getuiId, final String extra,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/login?";
        MultipartParams params = new MultipartParams();
        params.addField("device", "Android");
        params.addField("mobile", mobile);
        params.addField("password", password);
        params.addField("getui_id", getuiId);
        // device_id is set explicitly to the same cached id postToUrl would add, so the value is
        // fixed before the request waits behind first-device login.
        params.addField("device_id", FamiApi.getDeviceId());
        FamiApi.firstDeviceLogin(new SmsLoginCallback(url, params, callback));
        return null;
    }

    public static Call wechatLogin(final String openid, final String getuiId, final String avatar, final String nickname,
            final String gender, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/wechat_login?";
        MultipartParams params = new MultipartParams();
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("openid", openid);
        params.addField("getui_id", getuiId);
        params.addField("avatar", avatar);
        params.addField("nickname", nickname);
        params.addField("gender", gender);
        // Unlike most chained calls, UidParamsCallback takes params before url.
        FamiApi.firstDeviceLogin(new UidParamsCallback(params, url, callback));
        return null;
    }

    public static Call forgetPasswordCaptcha(final String mobile, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/forget_password_captcha?";
        MultipartParams params = new MultipartParams();
        params.addField("mobile", mobile);
        // The forgot-password captcha waits for first-device login inside ShareTokenHandler; this
        // always returns null.
        FamiApi.firstDeviceLogin(new ShareTokenHandler(url, params, callback));
        return null;
    }

    public static Call getUserInfo(final String uid, final String viewUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/get_user_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("view_uid", viewUid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call changeBirthdayOfUserInfo(final String uid, final String birthday, final String getuiId,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/change_birthday_of_user_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("birthday", birthday);
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call wechatLoginWithAvatarFile(final String openid, final String getuiId, final String avatarPath,
            final String nickname, final String gender, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/wechat_login?";
        MultipartParams params = new MultipartParams();
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("openid", openid);
        params.addField("getui_id", getuiId);
        // avatarPath must not be null, since new File(null) throws a NullPointerException. The
        // photo part sends this login through the upload path.
        params.addPhoto("avatar", new File(avatarPath));
        params.addField("nickname", nickname);
        params.addField("gender", gender);
        FamiApi.firstDeviceLogin(new ShareLoginHandler(url, params, callback));
        return null;
    }

    public static Call activationCaptcha(final String mobile, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/activation_captcha?";
        MultipartParams params = new MultipartParams();
        params.addField("mobile", mobile);
        FamiApi.firstDeviceLogin(new EmailLoginCallback(url, params, callback));
        return null;
    }

    public static Call getFamilyDetail(final String uid, final String fid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/get_family_detail?";
        MultipartParams params = new MultipartParams();
        params.addField("fid", fid);
        params.addField("uid", uid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call changeSignatureOfUserInfo(final String uid, final String signature, final String getuiId,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/change_signature_of_user_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("signature", signature);
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getCitycodeByName(final String name, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/get_citycode_by_name?";
        MultipartParams params = new MultipartParams();
        params.addField("name", name);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call inviteActivate(final String uid, final String viewUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/invite_activate?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("view_uid", viewUid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call setPassword(final String viewUid, final String password, final String getuiId,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/set_password?";
        MultipartParams params = new MultipartParams();
        params.addField("view_uid", viewUid);
        params.addField("password", password);
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getStartImage(final String uid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/get_start_image?";
        MultipartParams params = new MultipartParams();
        Call call;
        // Without a uid, the request first goes through first-device login and null is returned.
        // With a uid it is posted directly and its Call returned.
        if(TextUtil.isEmpty(uid)) {
            FamiApi.firstDeviceLogin(new ShareSessionHandler(params, url, callback));
            call = null;
        }
        else {
            call = FamiApi.postToUrl(url, params, callback);
        }

        return call;
    }

    public static Call getMemberInfo(final String uid, final String viewUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/friends/get_member_info?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("view_uid", viewUid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call setActivatePassword(final String viewUid, final String password, final String getuiId,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/set_activate_password?";
        MultipartParams params = new MultipartParams();
        params.addField("view_uid", viewUid);
        params.addField("password", password);
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getFamily(final String uid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/get_family?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getUserPhoto(final String uid, final String viewUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/friends/get_user_photo?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("view_uid", viewUid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call setActivateNickname(final String viewUid, final String nickname, final String getuiId,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/set_activate_nickname?";
        MultipartParams params = new MultipartParams();
        params.addField("view_uid", viewUid);
        params.addField("nickname", nickname);
        params.addField("getui_id", getuiId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getWechatAccessToken(final String code, final ApiRequest callback) {
        WechatTokenCallback tokenCallback = new WechatTokenCallback(callback);
        // The code is exchanged for a token by an unsigned GET outside the session check.
        // WechatTokenCallback wraps the caller's callback, and the method always returns null.
        FamiApi.enqueueGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code", tokenCallback);
        return null;
    }

    public static Call exitFamily(final String uid, final String fid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/exit_family?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("fid", fid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call deleteMessage(final String sequenceId, final String uid, final String mid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/message/del_message?";
        MultipartParams params = new MultipartParams();
        // uid is sent both as view_uid and as uid.
        params.addField("view_uid", uid);
        params.addField("uid", uid);
        params.addField("mid", mid);
        params.addField("sequence_id", sequenceId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getMember(final String uid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/friends/get_member?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call forgetPasswordCheckCode(final String mobile, final String checkCode, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/forget_password_check_code?";
        MultipartParams params = new MultipartParams();
        params.addField("mobile", mobile);
        params.addField("check_code", checkCode);
        // The check-code request is carried by SinaLoginCallback behind first-device login; this
        // returns null.
        FamiApi.firstDeviceLogin(new SinaLoginCallback(url, params, callback));
        return null;
    }

    public static Call getMessageDetail(final String uid, final String mid, final String viewUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/message/get_message_detail?";
        MultipartParams params = new MultipartParams();
        params.addField("view_uid", viewUid);
        params.addField("uid", uid);
        params.addField("mid", mid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getMemberRemark(final String uid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/friends/get_member_remark?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call forgetPasswordSetPassword(final String mobile, final String password, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/forget_password_set_password?";
        MultipartParams params = new MultipartParams();
        params.addField("mobile", mobile);
        params.addField("password", password);
        // Setting the new password waits for first-device login inside RegisterCallback; the
        // method always returns null.
        FamiApi.firstDeviceLogin(new RegisterCallback(url, params, callback));
        return null;
    }

    public static Call getOneFamilyMessage(final String uid, final String fid, final String timestamp,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/get_one_family_message?";
        MultipartParams params = new MultipartParams();
        params.addField("fid", fid);
        params.addField("uid", uid);
        params.addField("timestamp", timestamp);
        // The page size is fixed at 20. The caller pages by timestamp only.
        params.addField("limit", "20");
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getInviteInfo(final String mobile, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/get_invite_info?";
        MultipartParams params = new MultipartParams();
        params.addField("mobile", mobile);
        // The invite-info lookup is handed to PasswordLoginCallback behind first-device login;
        // this returns null.
        FamiApi.firstDeviceLogin(new PasswordLoginCallback(url, params, callback));
        return null;
    }

    public static Call savePushNotification(final String uid, final String textList, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/save_push_notification?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("text_list", textList);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call register(final String mobile, final String checkCode, final String getuiId, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/register?";
        MultipartParams params = new MultipartParams();
        params.addField("mobile", mobile);
        params.addField("check_code", checkCode);
        params.addField("getui_id", getuiId);
        params.addField("device", "Android");
        // Registration waits for first-device login inside QqLoginCallback; the method always
        // returns null.
        FamiApi.firstDeviceLogin(new QqLoginCallback(url, params, callback));
        return null;
    }

    public static Call sendHeartBeat(final String data, final ApiRequest callback) {
        MultipartParams params = new MultipartParams();
        params.addField("data", data);
        Call call;
        // This test matches the send check in signAndSend. When both values are present, the post
        // goes to the heartbeat URL, where signAndSend adds the heartbeat headers.
        if(!TextUtil.isEmpty(SessionKey.UID) && !TextUtil.isEmpty(MultipartParams.sessionKey)) {
            call = FamiApi.postToUrl("https://hbt.app.example/hbt.php/hbt/index?", params, callback);
        }
        else {
            // Without a session, HbtLoginCallback gets the params and callback, but no url, and
            // the heartbeat waits for first-device login.
            FamiApi.firstDeviceLogin(new HbtLoginCallback(params, callback));
            call = null;
        }

        return call;
    }

    public static Call resetSessionKey(final String uid, final String sessionKey, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/reset_session_key?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        // The session_key field given here is sent in the body, but the signature always uses
        // MultipartParams.sessionKey for this name.
        params.addField("session_key", sessionKey);
        params.addField("device_id", FamiApi.getDeviceId());
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call createFamily(final String uid, final String userList, final String name, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/create_family?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("name", name);
        // userList is sent as given; its format is decided by the caller.
        params.addField("user_list", userList);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call signIn(final String uid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/sign_in?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        // device_id is set explicitly, the same cached value postToUrl would otherwise add.
        params.addField("device_id", FamiApi.getDeviceId());
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getFriendsNewsFeed(final String uid, final String timestamp, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/friends/get_friends_news_feed?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("timestamp", timestamp);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call updateMemberRemark(final String uid, final String viewUid, final String remark,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/friends/update_member_remark?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("view_uid", viewUid);
        params.addField("remark", remark);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getJinkuaiRank(final String uid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/assist/get_jinkuai_rank?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call loginCaptcha(final String mobile, final String captchaCount, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/login_captcha?";
        MultipartParams params = new MultipartParams();
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("mobile", mobile);
        params.addField("captcha_count", captchaCount);
        // The login captcha waits for first-device login inside ShareSessionRetryHandler; this
        // returns null.
        FamiApi.firstDeviceLogin(new ShareSessionRetryHandler(params, url, callback));
        return null;
    }

    public static Call addMembersToFamily(final String uid, final String fidList, final String userList,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/addmembers_to_family?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("fid_list", fidList);
        params.addField("user_list", userList);
        return FamiApi.postToUrl(url, params, callback);
    }

    /**
     * userId is not sent; only device_id and mobile go into the request carried by
     * ShareSessionMergeHandler, and the method returns null.
     */
    public static Call deviceLogin(final String userId, final String mobile, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/device_login?";
        MultipartParams params = new MultipartParams();
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("mobile", mobile);
        FamiApi.firstDeviceLogin(new ShareSessionMergeHandler(params, url, callback));
        return null;
    }

    public static Call deleteFamilyMember(final String uid, final String fid, final String viewUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/delete_familymember?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("fid", fid);
        params.addField("view_uid", viewUid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getYituLikeCount(final String uid, final String datetime, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/yitu_like_count?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("datetime", datetime);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call transferFamily(final String uid, final String fid, final String otherUid, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/transfer_family?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("fid", fid);
        params.addField("other_uid", otherUid);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getYituForwardCount(final String uid, final String datetime, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/yitu_forward_count?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("datetime", datetime);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call updateFamilyAvatar(final String uid, final String fid, final String logoPath, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/update_family_avatar?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("fid", fid);
        // logoPath must not be null. The logo photo sends the request through the upload path, so
        // this returns null.
        params.addPhoto("logo", new File(logoPath));
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call getYituCreateCount(final String uid, final String datetime, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/yitu_create_count?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("datetime", datetime);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call updateFamilyName(final String uid, final String fid, final String name, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/family/update_family_name?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("fid", fid);
        params.addField("name", name);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call saveUserContacts(final String uid, final String contactsList, final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/save_user_contacts?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("contacts_list", contactsList);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call addSeeMessageCountBatch(final String sequenceId, final String uid, final String textList,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/message/add_see_message_count_batch?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("text_list", textList);
        params.addField("sequence_id", sequenceId);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call updateUserConfig(final String uid, final String configKey, final String configValue,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/update_user_config?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        params.addField("device_id", FamiApi.getDeviceId());
        long timeDiff = TextUtil.parseLongOr(AppPrefs.getTimeDiff(FamiApplication.instance), 0L);
        // As in activateOrRegisterAffirmUserInfo, client_timestamp is always set here: local
        // seconds minus the stored difference, or plain local seconds when none is stored.
        long clientTimestamp = System.currentTimeMillis() / 1000 - timeDiff;
        params.addField("client_timestamp", String.valueOf(clientTimestamp));
        params.addField("user_config_key", configKey);
        params.addField("user_config_value", configValue);
        return FamiApi.postToUrl(url, params, callback);
    }

    public static Call captchaLogin(final String mobile, final String checkCode, final String getuiId,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/captcha_login?";
        MultipartParams params = new MultipartParams();
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("mobile", mobile);
        params.addField("check_code", checkCode);
        params.addField("getui_id", getuiId);
        // The captcha login waits for first-device login inside ShareSessionSyncHandler; the
        // method always returns null.
        FamiApi.firstDeviceLogin(new ShareSessionSyncHandler(params, url, callback));
        return null;
    }

    public static Call getYituList(final String uid, final String startDatetime, final String endDatetime,
            final ApiRequest callback) {
        String url = "https://api.app.example/api.php" + "/user/get_yitu_list?";
        MultipartParams params = new MultipartParams();
        params.addField("uid", uid);
        // device_id is set explicitly alongside the date range, the same cached value postToUrl
        // would add.
        params.addField("device_id", FamiApi.getDeviceId());
        params.addField("start_datetime", startDatetime);
        params.addField("end_datetime", endDatetime);
        return FamiApi.postToUrl(url, params, callback);
    }
}
