/*
 * Builds heartbeat messages. A HeartBeat carries a type, a creation time and a HeartBeatInfo
 * payload, and can add itself to the list returned by HeartBeatReporter.getPending().
 * HeartBeatHead describes a batch taken from that list and fills most of its fields when it is
 * constructed, from static app state: the SDK version, config versions from FamiMemberConfig and
 * FamiConfig, and a DeviceInfo snapshot serialized to JSON through GsonHolder. Because all of
 * these are read only once, a head built before a login or a network change keeps the earlier uid
 * and network.
 */
package com.renvador.app.bean;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.NetworkType;
import com.renvador.app.util.NetworkUtils;

public class HeartBeat {
	/**
	 * The only constructor overwrites this default, so a null argument leaves type null.
	 */
	private String type="";
	private String create_time;
	private HeartBeatInfo data;
	
	public HeartBeat(String type){
		this.type=type;
	}
	public String getCreate_time() {
		return create_time;
	}
	public HeartBeatInfo getData() {
		return data;
	}
	public String getType() {
		return type;
	}
	/**
	 * Uses the same getPending() list and the same size test as HbtStartLog.push2Pool.
	 */
	public void push2Pool(){
		// The size is tested before adding, so the list can grow to 1025 entries before heartbeats
		// are dropped without notice.
		if (HeartBeatReporter.getPending().size() <= 1024) {
			//对pool的长度进行限制
			HeartBeatReporter.getPending().add(this);
		}
	}
	public void setCreate_time(String str) {
		this.create_time = str;
	}
	public void setData(HeartBeatInfo data) {
		this.data = data;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Per-heartbeat payload; heartBeatInfo starts empty and every other field is null until set.
	 */
	public static class HeartBeatInfo{
		private String push_id;
		private String send_time;//发心跳的时间
		private String time_stamp;//收到响应的时间
		private String reveive_time;//收到的时间
		private String uid;//用户的
		private String  device_id;//设备id
		private String device_os;//市面上的操作系统
		private String app_version;//app版本
		
		private String  device_brand;//手机品牌
		private String heartBeatInfo="";// 字符串
		private String network_mode;//网络类型
		
		public String getApp_version() {
			return app_version;
		}
		public String getDevice_brand() {
			return device_brand;
		}
		public String getDevice_id() {
			return device_id;
		}
		public String getDevice_os() {
			return device_os;
		}
		public String getHeartBeatInfo() {
			return heartBeatInfo;
		}
		public String getNetwork_mode() {
			return network_mode;
		}
		public String getPush_id() {
			return push_id;
		}
		public String getReveive_time() {
			return reveive_time;
		}
		public String getSend_time() {
			return send_time;
		}
		public String getTime_stamp() {
			return time_stamp;
		}
		public String getUid() {
			return uid;
		}
		public void setApp_version(String app_version) {
			this.app_version = app_version;
		}
		public void setDevice_brand(String device_brand) {
			this.device_brand = device_brand;
		}
		public void setDevice_id(String device_id) {
			this.device_id = device_id;
		}
		public void setDevice_os(String device_os) {
			this.device_os = device_os;
		}
		public void setHeartBeatInfo(String heartBeatInfo) {
			this.heartBeatInfo = heartBeatInfo;
		}
		public void setNetwork_mode(String network_mode) {
			this.network_mode = network_mode;
		}
		public void setPush_id(String push_id) {
			this.push_id = push_id;
		}
		public void setReveive_time(String reveive_time) {
			this.reveive_time = reveive_time;
		}
		public void setSend_time(String send_time) {
			this.send_time = send_time;
		}
		public void setTime_stamp(String time_stamp) {
			this.time_stamp = time_stamp;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
	}
	/**
	 * Field initializers run before the constructor body, so Version, DeviceInfo and both config
	 * versions are fixed when the head is created.
	 */
	public static class HeartBeatHead{
		String Version=FamiApi.sdkVersion;//sdk的版本
		/**
		 * A new DeviceInfo is built and turned into a JSON string once per head; if the head is
		 * itself serialized, this field comes out as a quoted string, not a nested object.
		 */
		String DeviceInfo = GsonHolder.getGson().toJson(new HeartBeatHead.DeviceInfo());//具体见DeviceInfo类
		String UserConfigData="";//用户的配置app
		String UserConfigVersion= FamiMemberConfig.getConfig().getUser_config_version();
		String SystemConfigData="";//系统的配置
		String SystemConfigVersion= FamiConfig.getConfig().getVersion();
		String ReportCount;//app通知要上报的个数
		String QueueCount;//上传队列中剩余的数量
		/**
		 * The constructor never sets Spare, so it stays null until setSpare is called.
		 */
		String Spare;//备注信息
		
		/**
		 * An inner (non-static) class, so each instance needs an enclosing HeartBeatHead; the
		 * DeviceInfo field initializer supplies one implicitly. The constructor never fills
		 * nickname, so it stays null unless it is set.
		 */
		class DeviceInfo{
			private String nickname;//昵称
			private String app_version;//app版本
			private String device_brand;//具体的型号品牌
			private String network;//网络类型
			private String uid;//用户的uid
			private String device_id;//连接sdk的设备id
			private String device_os;//市面上的操作系统
			private String device_version;//安卓的系统版本号
			public DeviceInfo() {
				super();
				this.app_version=AppUpdater.getVersionName(FamiApplication.instance);
				// Falls back to "unknow" only when the BRAND key is absent; a key mapped to null
				// still yields null.
				this.device_brand=FamiApi.deviceInfo.containsKey("BRAND")?FamiApi.deviceInfo.get("BRAND"):"unknow";
				// Any network type other than MOBILE, including no connection, is reported as
				// "wifi".
				this.network=NetworkUtils.getNetworkType(FamiApplication.instance)==NetworkType.MOBILE?"data":"wifi";
				// Copies the static SessionKey.UID at this moment; later changes to it do not
				// reach an existing DeviceInfo.
				this.uid=SessionKey.UID;
				this.device_id=FamiApi.getDeviceId();
				this.device_os="Android";
				this.device_version=android.os.Build.VERSION.RELEASE;
			}
			public String getApp_version() {
				return app_version;
			}
			public String getDevice_brand() {
				return device_brand;
			}
			public String getDevice_id() {
				return device_id;
			}
			public String getDevice_os() {
				return device_os;
			}
			public String getNetwork() {
				return network;
			}
			public String getNickname() {
				return nickname;
			}
			public String getUid() {
				return uid;
			}
			public void setApp_version(String app_version) {
				this.app_version = app_version;
			}
			public void setDevice_brand(String device_brand) {
				this.device_brand = device_brand;
			}
			public void setDevice_id(String device_id) {
				this.device_id = device_id;
			}
			public void setDevice_os(String device_os) {
				this.device_os = device_os;
			}
			public void setNetwork(String network) {
				this.network = network;
			}
			public void setNickname(String nickname) {
				this.nickname = nickname;
			}
			public void setUid(String uid) {
				this.uid = uid;
			}
		}
		
		
		/**
		 * Splits the pending count into a batch capped at 100 and the remainder, both stored as
		 * decimal strings. Example: 250 pending gives ReportCount "100" and QueueCount "150"; 40
		 * pending gives "40" and "0".
		 */
		public HeartBeatHead() {
			super();
			// Exactly 100 pending takes the else branch, which gives "100" and "0", the same
			// result as the capped branch would.
			if(HeartBeatReporter.getPending().size()>100){
				ReportCount="100";
				QueueCount=(HeartBeatReporter.getPending().size()-100)+"";
			}else{
				ReportCount=HeartBeatReporter.getPending().size()+"";
				QueueCount="0";
			}
			
		}
		public String getDeviceInfo() {
			return DeviceInfo;
		}
		public String getQueueCount() {
			return QueueCount;
		}
		public String getReportCount() {
			return ReportCount;
		}
		public String getSpare() {
			return Spare;
		}
		public String getSystemConfigData() {
			return SystemConfigData;
		}
		public String getSystemConfigVersion() {
			return SystemConfigVersion;
		}
		public String getUserConfigData() {
			return UserConfigData;
		}
		public String getUserConfigVersion() {
			return UserConfigVersion;
		}
		public String getVersion() {
			return Version;
		}
		public void setDeviceInfo(String deviceInfo) {
			DeviceInfo = deviceInfo;
		}
		public void setQueueCount(String queueCount) {
			QueueCount = queueCount;
		}
		public void setReportCount(String reportCount) {
			ReportCount = reportCount;
		}
		public void setSpare(String spare) {
			Spare = spare;
		}
		public void setSystemConfigData(String systemConfigData) {
			SystemConfigData = systemConfigData;
		}
		public void setSystemConfigVersion(String systemConfigVersion) {
			SystemConfigVersion = systemConfigVersion;
		}
		public void setUserConfigData(String userConfigData) {
			UserConfigData = userConfigData;
		}
		public void setUserConfigVersion(String userConfigVersion) {
			UserConfigVersion = userConfigVersion;
		}
		public void setVersion(String version) {
			Version = version;
		}
	
		
	}
	
}
