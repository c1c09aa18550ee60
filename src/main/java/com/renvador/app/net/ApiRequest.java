/*
 * Wraps one HTTP call made through FamiApi's client and serves as its OkHttp callback. A caller
 * fills the builder and params with setRequest, and doPost signs the sorted fields into a Token
 * header and enqueues the call. onResponse or onFailure then run on the network thread, parse the
 * JSON envelope and post a task to the main-looper handler, which leads to onSuccess or onError.
 * Subclasses override the empty hooks. Static flags shared by every instance allow only one
 * session-key reset, one relogin and one upgrade prompt of each kind at a time.
 */
package com.renvador.app.net;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.EveryDayPhoto;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.bean.FamiPhotoParam;
import com.renvador.app.bean.HeartBeat;
import com.renvador.app.bean.HeartBeat.HeartBeatInfo;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.famishare.activity.everyday.EveryDayPhotos;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.CallerTracer;
import com.renvador.app.util.DigestUtil;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.KeyOrderComparator;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.LogoutHelper;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.NetworkType;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.ShareTasks;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.FamiViewHelper;
import com.renvador.app.view.LoadingDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest implements Callback {
	/**
	 * Shared by all instances: while true, resetSessionKey fails further callers with type 3
	 * instead of issuing a second reset.
	 */
	public static boolean sessionKeyResetting = false;
	/**
	 * Same guard for reLogin; onKicked and the unknown-login-source branch set it back to false.
	 */
	public static boolean reLoginRunning = false;
	/**
	 * Set once an upgrade download has started from a heartbeat, so later heartbeats in the same
	 * process don't start another.
	 */
	public static boolean upgradeTestPrompted = false;
	public static boolean upgradeReleasePrompted = false;
	/**
	 * Source location of the constructor's caller from CallerTracer, written to every success and
	 * failure log.
	 */
	private String caller = "";

	protected static ArrayList<Object> pendingRequests = new ArrayList<Object>();
	private LoadingDialog listener;
	private Call call;
	private Request request;
	private Builder requestBuilder;
	private MultipartParams params;
	private Response response;
	/**
	 * Filled by onResponse from the envelope; a missing errorcode becomes -1.
	 */
	int errorCode = 0;
	String errorMessage = "";
	/**
	 * The payload under dataKey lands in jsonObject or jsonArray depending on its JSON type, and
	 * the other stays null.
	 */
	JSONObject jsonObject = null;
	JSONArray jsonArray = null;
	/**
	 * Envelope member holding the payload; it is never reassigned, so it is always "data".
	 */
	private String dataKey = "data";
	private String[] keys = null;
	/**
	 * Bound to the main looper, so response tasks and dialog updates run on the UI thread rather
	 * than on OkHttp's thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Raw body of the last successful HTTP response, logged by the success and error paths. It
	 * stays empty until such a response arrives.
	 */
	private String responseBody = "";

	public ApiRequest() {
		caller = CallerTracer.getCallerLocation();
	}

	public ApiRequest(LoadingDialog dialog) {
		this.listener = dialog;
		caller = CallerTracer.getCallerLocation();
	}

	public ApiRequest(String[] keys) {
		this.keys = keys;
		caller = CallerTracer.getCallerLocation();
	}

	// Handles upgrade prompts and photo list refreshes carried by heartbeat responses
	void collectTag(Response response) {
		// Test-upgrade block: debug builds only, and only until a prompt has been started in this
		// process.
		if (!upgradeTestPrompted && FamiApplication.debugEnabled) {
			if ("https://hbt.app.example/hbt.php/hbt/index?".equals(response.request().urlString())) {
				// Reads the array under data inside the parsed payload object; each element is a
				// tagged item with a type and its own data.
				if (jsonObject.has("data")) {
					try {
						JSONArray array = jsonObject.getJSONArray("data");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								if (object.has("type") && "android_test_apk_upgrade".equals(object.optString("type"))) {
									JSONObject versionObject = object.getJSONObject("data");
									String version = versionObject.getString("version");
									// Any difference from the installed version name, older or
									// newer, starts the forced download.
									if (!AppUpdater.getVersionName(FamiApplication.instance).equals(version)) {
										String url = versionObject.getString("url");
										// The flag is set before the download starts, so the next
										// heartbeat skips this block.
										upgradeTestPrompted = true;
										AppUpdater.downloadUpdate(FamiApplication.instance, "1", "https://files.example/" + url, "您是测试模式用户\n此次更新为强制更新", true);
									}
									// Only the first item with this tag is considered, whether or
									// not it led to a download.
									break;
								}
							}
						}
					} catch (Exception ex) {
						HeartBeatReporter.reportException(ex);
						ex.printStackTrace();
					}
				}
			}
		}

		// Release builds follow the same flow with their own tag and flag.
		if (!upgradeReleasePrompted && !FamiApplication.debugEnabled) {
			if ("https://hbt.app.example/hbt.php/hbt/index?".equals(response.request().urlString())) {
				if (jsonObject.has("data")) {
					try {
						JSONArray array = jsonObject.getJSONArray("data");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								if (object.has("type") && "android_release_apk_upgrade".equals(object.optString("type"))) {

									JSONObject versionObject = object.getJSONObject("data");
									String version = versionObject.getString("version");
									if (!AppUpdater.getVersionName(FamiApplication.instance).equals(version)) {
										String url = versionObject.getString("url");
										upgradeReleasePrompted = true;
										AppUpdater.downloadUpdate(FamiApplication.instance, "1", "https://files.example/" + url, "有更新,请安装", true);
									}
									break;
								}
							}
						}
					} catch (Exception ex) {
						HeartBeatReporter.reportException(ex);
						ex.printStackTrace();
					}
				}
			}
		}

		// Runs on every heartbeat, regardless of the upgrade flags.
		if ("https://hbt.app.example/hbt.php/hbt/index?".equals(response.request().urlString())) {
			if (jsonObject.has("data")) {
				try {
					JSONArray array = jsonObject.getJSONArray("data");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							if (object.has("type") && "yitu_reload_list".equals(object.optString("type"))) {
								String photoListJson = AppPrefs.getEveryDayPhotoList(FamiApplication.instance);
								Type collectionType = new EveryDayPhotoListType(this).getType();
								ArrayList<EveryDayPhoto> photoList = GsonHolder.getGson().fromJson(photoListJson, collectionType);
								// No stored list decodes to null, which becomes an empty list so
								// the comparison below still runs.
								if (photoList == null) {
									photoList = new ArrayList<EveryDayPhoto>();
								}
								boolean remove = false;
								JSONArray photoArray = object.getJSONArray("data");
								for (int j = 0; j < photoArray.length(); j++) {
									JSONObject photoJsonObject = photoArray.getJSONObject(j);
									String version = photoJsonObject.getString("version");
									String dateTime = photoJsonObject.getString("datetime");
									// For each server entry, a cached photo with the same datetime
									// but a different version is dropped. For example, cached
									// {datetime A, version 1} and server {datetime A, version 2}
									// remove the cached one. The break ends the scan after one
									// removal.
									for (EveryDayPhoto existPhoto : photoList) {
										if (dateTime.equals(existPhoto.getDatetime())) {
											if (!existPhoto.getVersion().equals(version)) {
												photoList.remove(existPhoto);
												remove = true;
												break;
											}
										}
									}
								}
								// Only when something was dropped is the trimmed list saved and a
								// resync started for the configured yitu date.
								if (remove) {
									AppPrefs.setEveryDayPhotoList(FamiApplication.instance, GsonHolder.getGson().toJson(photoList));
									EveryDayPhotos.syncPhotos(false, FamiConfig.getConfig().getYitu_date());
								}
							}
							// This tag carries a plain string that replaces the yitu date in the
							// global config, which is persisted at once.
							if (object.has("type") && "yitu_date".equals(object.optString("type"))) {
								FamiConfig.getConfig().setYitu_date(object.optString("data"));
								AppPrefs.setFamiConfigJson(FamiApplication.instance, GsonHolder.getGson().toJson(FamiConfig.getConfig()));
							}
						}
					}
				} catch (Exception ex) {
					HeartBeatReporter.reportException(ex);
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the same failure log as onError (caller, URL, params with session_key masked, code,
	 * message, body) but reports no heartbeat and calls no hook. onResponse uses it for one code
	 * before posting ReloginRequiredTask.
	 */
	void collectTag(String errorCode, String msg) {
		// The URL comes from the response's request if there is one, else from the failed request,
		// else it is empty.
		String url = request == null ? "" : request.urlString();
		if (response != null) {
			url = response.request().urlString();
		}
		LogUtil.log(FamiApplication.instance, "调用者" + caller);
		LogUtil.log(FamiApplication.instance, url);
		if (params != null) {
			for (String key : params.fieldNames) {
				LogUtil.log(FamiApplication.instance, key + ":" + ("session_key".equals(key) ? "***" : params.fields.get(key)));
			}
		}
		LogUtil.log(FamiApplication.instance, "访问失败");
		LogUtil.log(FamiApplication.instance, "错误代码:" + errorCode + "\n");
		LogUtil.log(FamiApplication.instance, "错误信息:" + msg + "\n");
		LogUtil.log(FamiApplication.instance, "结果数据:\n" + responseBody + "\n");
	}

	/**
	 * The payload is reserialized and passed to onSuccess(String), the method subclasses override.
	 */
	void onSuccess(JSONArray jsonArray) throws JSONException {
		onSuccess(jsonArray.toString());
	}

	void onSuccess(JSONObject jsonObject) throws JSONException {
		onSuccess(jsonObject.toString());
	}

	/**
	 * On heartbeat responses, replaces the member and system configs with JSON carried in response
	 * headers. When a header is absent, its default is the current config serialized, so that
	 * config is reapplied unchanged. Each version header likewise defaults to the current version.
	 */
	void collectManager(Response response) {
		if ("https://hbt.app.example/hbt.php/hbt/index?".equals(response.request().urlString())) {
			String memberConfigJson = response.header("User-Config-Data", GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
			if (!TextUtil.isEmpty(memberConfigJson)) {
				String version = response.header("User-Config-Version", FamiMemberConfig.getConfig().getUser_config_version());
				FamiMemberConfig memberConfig = GsonHolder.getGson().fromJson(memberConfigJson, FamiMemberConfig.class);
				memberConfig.setUser_config_version(version);
				AppPrefs.setFamiMemberConfigJson(FamiApplication.instance, GsonHolder.getGson().toJson(memberConfig));
				FamiMemberConfig.init(memberConfig);
				// A value of "1" in the member config triggers a log upload or a database upload.
				if ("1".equals(memberConfig.getNeed_upload_log())) {
					ShareTasks.uploadLog(FamiApplication.instance);
				}
				if ("1".equals(memberConfig.getNeed_upload_db())) {
					ShareTasks.uploadDb(FamiApplication.instance);
				}
			}
			String systemConfigJson = response.header("System-Config-Data", GsonHolder.getGson().toJson(FamiConfig.getConfig()));
			if (!TextUtil.isEmpty(systemConfigJson)) {
				String version = response.header("System-Config-Version", FamiConfig.getConfig().getVersion());
				FamiConfig config = GsonHolder.getGson().fromJson(systemConfigJson, FamiConfig.class);
				config.setVersion(version);
				AppPrefs.setFamiConfigJson(FamiApplication.instance, GsonHolder.getGson().toJson(config));
				FamiConfig.init(config);
			}
		}
	}

	/**
	 * Logs in again on behalf of apiRequest, which gets type 3 if a relogin is already running or
	 * the login source is unknown. Without a stored uid it falls back to a first device login.
	 * Otherwise the stored from-source picks phone or wechat login, and both are answered by
	 * MemberLoginHandler wrapping apiRequest.
	 */
	final void reLogin(ApiRequest apiRequest) {
		if (reLoginRunning) {
			apiRequest.onError(3, errorCode, "重新登录中,重复操作");
		}
		else {
			reLoginRunning = true;

			MemberLoginHandler composedRequest = new MemberLoginHandler(this, apiRequest);

			FamiMember user = getLoginMember();
			if (user == null || TextUtil.isEmpty(user.getUid())) {
				FamiApi.firstDeviceLogin(new SessionRefreshHandler(this, apiRequest));
			}
			else {
				if ("phone".equals(AppPrefs.getFromSource(FamiApplication.instance))) {
					FamiApi.deviceLogin(SessionKey.UID, user.getMobile(), composedRequest);
				}
				else if ("wechat".equals(AppPrefs.getFromSource(FamiApplication.instance))) {
					FamiApi.wechatLogin(AppPrefs.getOpenId(FamiApplication.instance), AppPrefs.getGid(FamiApplication.instance), user.getAvatar(), user.getNickname(), user.getGender(), composedRequest);
				}
				else {
					// Clears the flag here because this branch issues no login call.
					reLoginRunning = false;
					apiRequest.onError(3, errorCode, "登录来源未知,无法重新登录");
				}
			}
		}
	}

	/**
	 * Requests a new session key with the current one. SessionKeyCallback receives the original
	 * request, and a concurrent call fails at once with type 3.
	 */
	final void resetSessionKey(ApiRequest apiRequest) {
		if (sessionKeyResetting) {
			apiRequest.onError(3, errorCode, "重置sessionKey中,重复操作");
		}
		else {
			sessionKeyResetting = true;

			SessionKeyCallback callback = new SessionKeyCallback(this, apiRequest);

			FamiApi.resetSessionKey(SessionKey.UID, MultipartParams.sessionKey, callback);
		}
	}

	/**
	 * Builds the real parameter set from params in key order, signs it and enqueues the call with
	 * apiRequest as the callback. session_key and client_timestamp are filled here: the stored
	 * session key, and the current Unix time in seconds minus the stored time difference. For
	 * example, a clock of 1000000 and a difference of 30 send 999970.
	 */
	final void doPost(final ApiRequest apiRequest) {
		// Sorting mutates params.fieldNames in place and fixes the order used in both the body and
		// the signature string.
		Collections.sort(params.fieldNames, new KeyOrderComparator());

		MultipartParams actualParams = new MultipartParams();

		for (String key : params.fieldNames) {
			if ("session_key".equals(key)) {
				// A name registered without a value keeps its place in the order but gets no
				// field; the signature below still uses the current session key for it.
				if (!params.fields.containsKey("session_key")) {
					actualParams.fieldNames.add("session_key");
				} else {
					actualParams.addField(key, MultipartParams.sessionKey);
				}
			} else if ("client_timestamp".equals(key)) {
				String timeDiff = AppPrefs.getTimeDiff(FamiApplication.instance);
				// A missing or unparsable time difference counts as 0.
				long timeDiffValue = TextUtil.parseLongOr(timeDiff, 0);
				long clientTimestamp = System.currentTimeMillis() / 1000 - timeDiffValue;
				String dateString = TextUtil.formatTimestamp(clientTimestamp + "", "yyyy-MM-dd HH:mm:ss");
				actualParams.addField(key, clientTimestamp + "");
			} else {
				actualParams.addField(key, params.fields.get(key));
			}
		}
		if (params.getHasPhotos()) {
			// Each photo's stored value is a path that becomes a file part.
			for (FamiPhotoParam param : params.getPhotoParams()) {
				actualParams.addPhoto(param.getKey(), new File(param.getValue()));
			}
		}
		if (params.getFileEntries().size() != 0) {
			// Entries are stored as key, value, key, value, ...
			for (int p = 0; p < params.getFileEntries().size() / 2; p++) {
				actualParams.addField((String) params.getFileEntries().get(p * 2), (String) params.getFileEntries().get(p * 2 + 1));
			}
		}

		// Sign the sorted parameters and send the digest as the Token header
		String stringToSign = "";
		for (String k : actualParams.fieldNames) {
			stringToSign += k + "=" + ("session_key".equals(k) ? MultipartParams.sessionKey : actualParams.fields.get(k)) + "&";
		}
		// Strips the trailing separator, so a=1&b=2& becomes a=1&b=2.
		if (!TextUtil.isEmpty(stringToSign)) {
			stringToSign = stringToSign.substring(0, stringToSign.length() - 1);
		}
		// The token is the Base64 of the bytes of the string that md5Hex returns.
		String token = new String(DigestUtil.base64Encode(DigestUtil.md5Hex(stringToSign).getBytes()));
		requestBuilder.header("Token", token);

		RequestBody requestBody = actualParams.buildBody();
		Request httpRequest = requestBuilder.post(requestBody).build();
		Call httpCall = FamiApi.getHttpClient().newCall(httpRequest);
		// setCall precedes enqueue so the callbacks can check whether this call was cancelled.
		apiRequest.setCall(httpCall);
		// The dialog is shown before the call is queued, and onSuccess and onError dismiss it.
		LoadingDialog dialog = getProgressView();
		if (dialog != null) {
			dialog.show();
		}
		httpCall.enqueue(apiRequest);
	}

	/**
	 * Decodes the stored user JSON; reLogin treats a null result or an empty uid as no prior
	 * login.
	 */
	private FamiMember getLoginMember() {
		String userJson = AppPrefs.getUser(FamiApplication.instance);
		FamiMember result = GsonHolder.getGson().fromJson(userJson, FamiMember.class);
		return result;
	}

	/**
	 * Stores the new growth value on the saved user, broadcasts userinfoneedupdate, saves the
	 * member through MemberStore and optionally shows a points popup with addedValue. Nothing
	 * happens if no user is stored.
	 */
	public void onGrowthUpdated(int addedValue, long growthValue, boolean showPopup, boolean popupFlag) {
		String userJson = AppPrefs.getUser(FamiApplication.instance);
		FamiMember member = GsonHolder.getGson().fromJson(userJson, FamiMember.class);
		if (member != null) {
			member.setChengzhangzhi(growthValue + "");
			AppPrefs.setUser(FamiApplication.instance, member);
			Intent intent = new Intent();
			intent.setAction("userinfoneedupdate");
			FamiApplication.instance.sendBroadcast(intent);
			MemberStore.saveMember(member);
			if (showPopup) {
				FamiViewHelper.showPoints(FamiApplication.currentActivity, addedValue + "", popupFlag);
			}
		}
	}

	/**
	 * Logs the user out, passing the error code and the URL of the response that carried the kick;
	 * device goes through to LogoutHelper.
	 */
	public void onKicked(final String device) {
		String url = response == null ? "" : response.request().url().toString();
		// a kick on device_login/wechat_login ends the relogin that sent it
		reLoginRunning = false;
		LogoutHelper.logout(FamiApplication.instance, "用户被踢出, error code : " + errorCode + ", 发生在接口:" + url, device);
	}

	public boolean isLoginRequired() {
		return false;
	}

	public void onCodeAbnormal(int code) {

	}

	/**
	 * onError calls this for type 3; the base does nothing.
	 */
	public void onTokenInvalid() {

	}

	/**
	 * onError calls this for type 1 with the server code and message.
	 */
	public void onBusinessError(int code, String msg) {

	}

	/**
	 * onError calls this for type 2.
	 */
	public void onCodeFailure(int code) {

	}

	public LoadingDialog getListener() {
		return listener;
	}

	/**
	 * Same dialog as getListener; doPost shows it and the result paths dismiss it.
	 */
	public LoadingDialog getProgressView() {
		return listener;
	}

	public String[] getKeys() {
		return keys;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	/**
	 * Returns the payload text: the object if data was an object, else the array, else an empty
	 * string.
	 */
	public String getDataString() {
		return jsonObject != null ? jsonObject.toString() : jsonArray != null ? jsonArray.toString() : "";
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Must be called before doPost, which reads both fields directly.
	 */
	public void setRequest(Builder requestBuilder, MultipartParams params) {
		this.requestBuilder = requestBuilder;
		this.params = params;
	}

	public void setListener(LoadingDialog listener) {
		this.listener = listener;
	}

	public void setCall(Call call) {
		this.call = call;
	}

	/**
	 * Central failure path. It logs the request context, reports failures other than type 2 as a
	 * RequestError heartbeat, dismisses the dialog and calls the hook for the type (1 business, 2
	 * code failure, 3 token invalid); any other type only logs.
	 */
	public void onError(int type, int errorCode, String msg) {
		String url = "";
		if (request != null) {
			url = request.urlString();
		}
		if (response != null) {
			url = response.request().urlString();
		}
		LogUtil.log(FamiApplication.instance, "调用者" + caller);
		LogUtil.log(FamiApplication.instance, url);
		if (params != null) {
			for (String key : params.fieldNames) {
				// session_key values are masked in the log.
				LogUtil.log(FamiApplication.instance, key + ":" + ("session_key".equals(key) ? "***" : params.fields.get(key)));
			}
		}
		LogUtil.log(FamiApplication.instance, "访问失败");
		LogUtil.log(FamiApplication.instance, "错误代码:" + errorCode + "\n");
		LogUtil.log(FamiApplication.instance, "错误信息:" + msg + "\n");
		LogUtil.log(FamiApplication.instance, "结果数据:\n" + responseBody + "\n");
		// Type 2 skips the heartbeat report and instead plays a warning sound in debug builds.
		if (type != 2) {
			HeartBeat heartBeat = new HeartBeat("RequestError");
			heartBeat.setCreate_time((System.currentTimeMillis() / 1000) + "");
			HeartBeatInfo data = new HeartBeatInfo();
			data.setDevice_id(FamiApi.getDeviceId());
			data.setTime_stamp((System.currentTimeMillis() / 1000) + "");
			data.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
			// The brand falls back to "unknow" when the device info map has no BRAND entry.
			data.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
			data.setDevice_os("Android " + Build.VERSION.RELEASE);
			// Any network type other than MOBILE is reported as wifi.
			data.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
			data.setHeartBeatInfo("接口访问回调失败, 地址:" + url + ", 信息:" + msg + ", 错误代码:" + errorCode);
			heartBeat.setData(data);
			heartBeat.push2Pool();
		}
		LogUtil.log("DATA", "onError-请求失败：" + msg + ", code：" + errorCode + ", url : " + url);
		if (listener != null) {
			listener.dismiss();
		}
		switch (type) {
		case 1:
			onBusinessError(errorCode, msg);
			break;
		case 2:

			onCodeFailure(errorCode);
			if (FamiApplication.debugEnabled) {
				SoundPlayer.playSound(SoundPlayer.soundWarning);
			}
			break;
		case 3:

			onTokenInvalid();
			break;
		}
	}

	/**
	 * Base success handler that logs the request and body and dismisses the dialog. Subclasses
	 * override it, and the JSONObject and JSONArray overloads forward to it.
	 */
	public void onSuccess(String msg) throws JSONException {
		String url = "";
		if (request != null) {
			url = request.urlString();
		}
		if (response != null) {
			url = response.request().urlString();
		}

		LogUtil.log(FamiApplication.instance, "调用者" + caller);
		LogUtil.log(FamiApplication.instance, url);
		if (params != null) {
			for (String key : params.fieldNames) {
				LogUtil.log(FamiApplication.instance, key + ":" + ("session_key".equals(key) ? "***" : params.fields.get(key)));
			}
		}
		LogUtil.log(FamiApplication.instance, "访问成功");
		LogUtil.log(FamiApplication.instance, "结果数据:\n" + responseBody + "\n");
		if (listener != null) {
			listener.dismiss();
		}
	}

	/**
	 * Transport failure on OkHttp's thread. It records the request so the error log has a URL,
	 * then hands the exception to NetworkErrorRunnable on the main thread unless the call was
	 * cancelled.
	 */
	@Override
	public void onFailure(Request request, final IOException e) {
		this.request = request;
		LogUtil.log("DATA", "onFailure-请求失败：" + e.getMessage() + ", action：" + request.urlString());
		// A call that was never set counts as not cancelled.
		if (call == null || !call.isCanceled()) {
			handler.post(new NetworkErrorRunnable(this, e));
		}
	}

	/**
	 * Runs on OkHttp's thread: the body is read and parsed here, and only the dispatch tasks are
	 * posted to the main handler.
	 */
	@Override
	public void onResponse(Response response) {
		this.response = response;

		if (call == null || !call.isCanceled()) {
			int statusCode = response.code();
			String statusMessage = response.message();
			// A non-2xx status goes to NetworkErrorTask with the status code, and the body is not
			// read.
			if (response.isSuccessful()) {
				try {
					// The payload fields are reset so a value from an earlier response on this
					// object cannot carry over.
					jsonObject = null;
					jsonArray = null;
					responseBody = response.body().string();
					JSONObject jsonObj = new JSONObject(responseBody);
					errorCode = jsonObj.optInt("errorcode", -1);
					errorMessage = jsonObj.optString("message", "");
					if (jsonObj.has(dataKey)) {
						// Each lookup returns null unless the value has its type, so a string or
						// number payload leaves both null.
						jsonArray = jsonObj.optJSONArray(dataKey);
						jsonObject = jsonObj.optJSONObject(dataKey);
					}
				}
				catch (Exception ex) {
					// A failed body read or JSON parse goes to UnknownErrorTask and ends the
					// dispatch.
					HeartBeatReporter.reportException(ex);
					ex.printStackTrace();
					handler.post(new UnknownErrorTask(this, ex, response));
					return;
				}
				// Zero means success. Each listed code has its own task, and every other value,
				// including the -1 default, goes to ServerErrorTask.
				if (errorCode == 0) {
					handler.post(new ResponseDispatchTask(this, response));
				} else if (errorCode == 40010) {
					handler.post(new SessionKeyExpiredTask(this, response));
				} else if (errorCode == 40012) {
					handler.post(new SessionInvalidTask(this, response));
				} else if (errorCode == 40011) {
					handler.post(new TokenInvalidTask(this, response));
				} else if (errorCode == 40009) {
					// Only this code is logged here, before its task is posted.
					collectTag(errorCode + "", errorMessage);
					handler.post(new ReloginRequiredTask(this, response));
				} else {
					handler.post(new ServerErrorTask(this, response));
				}
			} else {
				handler.post(new NetworkErrorTask(this, statusCode, response));
			}
		}
	}
}
