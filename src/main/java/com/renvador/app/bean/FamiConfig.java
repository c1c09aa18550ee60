/*
 * Holds the app-wide system configuration and keeps one shared instance in CONFIG. getConfig loads
 * that instance on first use from AppPrefs, or builds a default one if nothing is stored. init
 * replaces it with a new config when one is passed. Most getters repair a null or empty field by
 * writing its default back before returning. getTip_size, getYitu_reload_list, getSms_send_config
 * and getChengZhangZhiConfig instead return their fields as stored. Nested settings live in
 * FamiConfig$CM, FamiConfig$AndroidImageConfig, FamiConfig$SmsConfig and
 * FamiConfig$ChengZhangZhiConfig.
 */
package com.renvador.app.bean;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

/**
 * 系统设置
 */
public class FamiConfig {

	private String family_limit;// 家庭数上限
	private FamiConfig$CM contacts_matching;// 匹配规则
	private ArrayList<String> contacts_shield;// 通讯录屏蔽规则
	private String offline_sleep_time;// 超过多少秒认为是离线
	private String cache_out_of_date;// 缓存过期时间
	private String image_compression_ratio;// Android平台jpg压缩率
	private String font_size;// 分享页面要用的字体大小,默认为2
	private FamiConfig$AndroidImageConfig android_config;
	private String pic_exempt_time;// 查看他人相册是否需要扣费时间限制
	private String version;// 发布的版本
	private String like_guide_number;// 点赞引导提示需要连续点赞多少次才会触发
	private String system_config_version;// 系统配置版本
	private String yitu_date;// 一图日期，为空时取七天后的日期
	private String jinkuai_message_hidden_time;// 进阶相册里面隐藏内容的时间
	private ArrayList<EveryDayPhoto> yitu_reload_list;// 一图抽取图片
	private FamiConfig$SmsConfig sms_send_config;
	private FamiConfig$ChengZhangZhiConfig chengZhangZhiConfig;

	/**
	 * This shared instance stays null until getConfig or init sets it. No code in this class
	 * writes it back to AppPrefs.
	 */
	private static FamiConfig CONFIG;

	/**
	 * 如果本地没有该配置，则会返回默认的FamiConfig。
	 */
	public static FamiConfig getConfig() {
		// Loading happens only once. After the first call, later changes in AppPrefs are not seen
		// unless init swaps the instance.
		if (CONFIG == null) {
			CONFIG = AppPrefs.getFamiConfig(FamiApplication.instance);
			// Falls back to the constructor defaults when AppPrefs returns no stored config.
			if (CONFIG == null)
				CONFIG = new FamiConfig();
		}
		return CONFIG;
	}

	/**
	 * 设置系统配置项
	 * @param config 新的配置项
	 */
	public static void init(FamiConfig config) {
		// A null argument is ignored, so the current instance, whether loaded or default, stays in
		// place.
		if (config != null) {
			CONFIG = config;
		}
	}

	/**
	 * Sets every field, so a fresh config needs few fallbacks. The exceptions are
	 * system_config_version and yitu_date, which start empty and are therefore filled by their
	 * getters on first read.
	 */
	public FamiConfig() {
		this.family_limit = "5";
		this.contacts_matching = new FamiConfig$CM();
		this.contacts_shield = new ArrayList<String>();
		this.offline_sleep_time = "10";
		// Read as seconds, 86400 is one day, and pic_exempt_time's 1209600 below is fourteen days.
		this.cache_out_of_date = "86400";
		this.image_compression_ratio = "0.6";
		this.font_size = "2";
		this.android_config = new FamiConfig$AndroidImageConfig();
		this.pic_exempt_time = "1209600";
		// Taken from FamiApi.clientVersionCode when the object is built, and again by getVersion
		// if the field is later emptied.
		this.version = FamiApi.clientVersionCode;
		this.like_guide_number = "3";
		this.system_config_version = "";
		this.yitu_date = "";
		this.jinkuai_message_hidden_time = "86400";
		this.yitu_reload_list = new ArrayList<EveryDayPhoto>();
		this.sms_send_config=new FamiConfig$SmsConfig();
		this.chengZhangZhiConfig=new FamiConfig$ChengZhangZhiConfig();
	}

	/**
	 * @return 家庭数上限
	 */
	public String getFamily_limit() {
		// The other String getters below follow the same pattern. A null or empty value, whether
		// loaded or set, is replaced by the constructor default and stored, so an empty value from
		// a setter does not survive the next read.
		if (TextUtil.isEmpty(this.family_limit)) {
			this.family_limit = "5";
		}
		return this.family_limit;
	}

	/**
	 * @return 匹配规则
	 */
	public FamiConfig$CM getContacts_matching() {
		// Object fields are only checked for null, not for emptiness. An empty list set into
		// contacts_shield, for example, is returned as is.
		if (this.contacts_matching == null) {
			this.contacts_matching = new FamiConfig$CM();
		}
		return this.contacts_matching;
	}

	/**
	 * @return 通讯录屏蔽规则
	 */
	public ArrayList<String> getContacts_shield() {
		if (this.contacts_shield == null) {
			this.contacts_shield = new ArrayList<String>();
		}
		return this.contacts_shield;
	}

	/**
	 * @return 超过多少秒认为是离线
	 */
	public String getOffline_sleep_time() {
		if (TextUtil.isEmpty(this.offline_sleep_time)) {
			this.offline_sleep_time = "10";
		}
		return this.offline_sleep_time;
	}

	/**
	 * @return 缓存过期时间
	 */
	public String getCache_out_of_date() {
		if (TextUtil.isEmpty(this.cache_out_of_date)) {
			this.cache_out_of_date = "86400";
		}
		return this.cache_out_of_date;
	}

	/**
	 * @return Android平台jpg压缩率
	 */
	public String getImage_compression_ratio() {
		if (TextUtil.isEmpty(this.image_compression_ratio)) {
			this.image_compression_ratio = "0.6";
		}
		return this.image_compression_ratio;
	}

	/**
	 * @return 分享页面要用的字体大小,默认为2
	 */
	public String getShare_font_size() {
		// Reads font_size even though the accessor is named Share_font_size. Renaming either the
		// field or the accessor does not rename the other.
		if (TextUtil.isEmpty(this.font_size)) {
			this.font_size = "2";
		}
		return font_size;
	}

	/**
	 * @return Android平台配置项
	 */
	public FamiConfig$AndroidImageConfig getAndroid_config() {
		if (this.android_config == null) {
			this.android_config = new FamiConfig$AndroidImageConfig();
		}
		return this.android_config;
	}

	/**
	 * @return 查看他人相册是否需要扣费时间限制
	 */
	public String getPic_exempt_time() {
		if(TextUtil.isEmpty(this.pic_exempt_time)){
			this.pic_exempt_time = "1209600";
		}
		return this.pic_exempt_time;
	}

	/**
	 * @return 发布的版本
	 */
	public String getVersion() {
		if(TextUtil.isEmpty(this.version)){
			this.version = FamiApi.clientVersionCode;
		}
		return this.version;
	}

	/**
	 * @return 点赞引导提示需要连续点赞多少次才会触发
	 */
	public String getTip_size() {
		// Returns like_guide_number under a different name and, unlike its neighbours, with no
		// default, so a null stored here comes back as null.
		return like_guide_number;
	}

	/**
	 * @return 系统配置版本
	 */
	public String getSystem_config_version() {
		// Falls back to the client version code, not to the empty string the constructor sets. On
		// a default config, the first call therefore stores and returns clientVersionCode.
		if(TextUtil.isEmpty(this.system_config_version)){
			this.system_config_version=FamiApi.clientVersionCode;
		}
		return this.system_config_version;
	}

	/**
	 * @return 一图日期，为空时取七天后的日期
	 */
	public String getYitu_date() {
		// When empty, stores the date seven days ahead: the current time in seconds plus 604800
		// (60*60*24*7), formatted as yyyy-MM-dd. For example, at 1000000 seconds the stamp passed
		// in is 1604800. The stored date then stays fixed, so calls made days later on the same
		// instance return the same date.
		if (TextUtil.isEmpty(this.yitu_date)) {
			this.yitu_date = TextUtil.formatTimestamp(
					(System.currentTimeMillis() / 1000 + (60 * 60 * 24 * 7))
							+ "", "yyyy-MM-dd");
		}
		return this.yitu_date;
	}

	/**
	 * @return 进阶相册里面隐藏内容的时间
	 */
	public String getJinkuai_message_hidden_time() {
		if(TextUtil.isEmpty(this.jinkuai_message_hidden_time)){
			this.jinkuai_message_hidden_time = "86400";
		}
		return this.jinkuai_message_hidden_time;
	}

	/**
	 * @return 一图抽取图片
	 */
	public ArrayList<EveryDayPhoto> getYitu_reload_list() {
		// There is no null check here, so a list set to null is returned as null.
		return this.yitu_reload_list;
	}

	/**
	 * @param 家庭数上限
	 *            this.family_limit:家庭数上限
	 */
	public void setFamily_limit(String family_limit) {
		this.family_limit = family_limit;
	}

	/**
	 * @param 匹配规则
	 *            this.contacts_matching:匹配规则
	 */
	public void setContacts_matching(FamiConfig$CM contacts_matching) {
		this.contacts_matching = contacts_matching;
	}

	/**
	 * @param 通讯录屏蔽规则
	 *            this.contacts_shield:通讯录屏蔽规则
	 */
	public void setContacts_shield(ArrayList<String> contacts_shield) {
		this.contacts_shield = contacts_shield;
	}

	/**
	 * @param 超过多少秒认为是离线
	 *            this.offline_sleep_time:超过多少秒认为是离线
	 */
	public void setOffline_sleep_time(String offline_sleep_time) {
		this.offline_sleep_time = offline_sleep_time;
	}

	/**
	 * @param 缓存过期时间
	 *            this.cache_out_of_date:缓存过期时间
	 */
	public void setCache_out_of_date(String cache_out_of_date) {
		this.cache_out_of_date = cache_out_of_date;
	}

	/**
	 * @param Android平台jpg压缩率
	 *            this.image_compression_ratio:Android平台jpg压缩率
	 */
	public void setImage_compression_ratio(String image_compression_ratio) {
		this.image_compression_ratio = image_compression_ratio;
	}

	/**
	 * @param 分享页面要用的字体大小
	 *            this.font_size:分享页面要用的字体大小
	 */
	public void setShare_font_size(String font_size) {
		this.font_size = font_size;
	}

	/**
	 * @param Android平台配置项
	 *            this.android_config:Android平台配置项
	 */
	public void setAndroid_config(FamiConfig$AndroidImageConfig android_config) {
		this.android_config = android_config;
	}

	/**
	 * @param 查看他人相册是否需要扣费时间限制
	 *            this.pic_exempt_time:查看他人相册是否需要扣费时间限制
	 */
	public void setPic_exempt_time(String pic_exempt_time) {
		this.pic_exempt_time = pic_exempt_time;
	}

	/**
	 * @param 发布的版本
	 *            this.version:发布的版本
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @param 点赞引导提示需要连续点赞多少次才会触发
	 *            this.like_guide_number:点赞引导提示需要连续点赞多少次才会触发
	 */
	public void setTip_size(String like_guide_number) {
		this.like_guide_number = like_guide_number;
	}

	/**
	 * @param 系统配置版本
	 *            this.system_config_version:系统配置版本
	 */
	public void setSystem_config_version(String system_config_version) {
		this.system_config_version = system_config_version;
	}

	/**
	 * @param 一图日期
	 *            this.yitu_date:一图日期
	 */
	public void setYitu_date(String yitu_date) {
		this.yitu_date = yitu_date;
	}

	/**
	 * @param 进阶相册里面隐藏内容的时间
	 *            this.jinkuai_message_hidden_time:进阶相册里面隐藏内容的时间
	 */
	public void setJinkuai_message_hidden_time(String jinkuai_message_hidden_time) {
		this.jinkuai_message_hidden_time = jinkuai_message_hidden_time;
	}

	/**
	 * @param 一图抽取图片
	 *            this.yitu_reload_list:一图抽取图片
	 */
	public void setYitu_reload_list(ArrayList<EveryDayPhoto> yitu_reload_list) {
		this.yitu_reload_list = yitu_reload_list;
	}

	/**
	 * Returned without a null check. The constructor creates one, but a setter can replace it with
	 * null, which this getter then returns.
	 */
	public FamiConfig$SmsConfig getSms_send_config() {
		return sms_send_config;
	}

	public void setSms_send_config(FamiConfig$SmsConfig sms_send_config) {
		this.sms_send_config = sms_send_config;
	}

	public FamiConfig$ChengZhangZhiConfig getChengZhangZhiConfig() {
		return chengZhangZhiConfig;
	}

	public void setChengZhangZhiConfig(FamiConfig$ChengZhangZhiConfig chengZhangZhiConfig) {
		this.chengZhangZhiConfig = chengZhangZhiConfig;
	}
}
