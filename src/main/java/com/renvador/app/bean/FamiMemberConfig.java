/*
 * Holds app-wide configuration flags and image settings as strings and serves one shared instance
 * through getConfig. The first getConfig call loads the saved copy from AppPrefs using
 * FamiApplication.instance and falls back to a fresh instance with built-in defaults; init swaps
 * in a given non-null config. Only test_mode, image_compression, pic_thumb_slot, pic_slot and
 * pub_message_at_is_positioning travel through a Parcel. The nested ImageCompression groups three
 * bound values that default to "1280", "1280" and "2".
 */
package com.renvador.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.TextUtil;

public class FamiMemberConfig implements Parcelable {
    /**
     * Shared instance, set by init or lazily by getConfig; while it is null, the next getConfig
     * call reloads from AppPrefs.
     */
    private static FamiMemberConfig CONFIG;
    /**
     * Both constructors overwrite this initializer, with "0" or with the parcelled value.
     */
    private String test_mode = "";
    private String user_config_version;
    /**
     * Each KEY_ constant equals the name of one of the string fields below, for example
     * KEY_IS_INTO_APP and is_into_app.
     */
    public static final String KEY_NEW_USER_IS_INVITED_FRIENDS = "new_user_is_invited_friends";

    public static final String KEY_IS_POP_ACTIVATION_PAGE = "is_popup_activation_page";
    public static final String KEY_FIRST_CREATE_YITU_GET_CHENGZHANGZHI = "first_create_yitu_get_chengzhangzhi";
    public static final String KEY_IS_POPUP_DRAG_GESTURE = "is_popup_drag_gesture";
    public static final String KEY_NEED_UPLOAD_LOG = "need_upload_log";
    public static final String KEY_NEED_UPLOAD_DB = "need_upload_db";
    public static final String KEY_IS_INTO_APP = "is_into_app";

    public String getUser_config_version() {
        // A null or empty version is replaced with FamiApi.clientVersion and stored, so later
        // calls keep returning that value even if clientVersion changes afterwards.
        if (TextUtil.isEmpty(user_config_version)) {
            user_config_version = FamiApi.clientVersion;
        }
        return user_config_version;
    }

    public void setUser_config_version(String user_config_version) {
        this.user_config_version = user_config_version;
    }

    public String getIf_invited_friends() {
        return if_invited_friends;
    }

    public void setIf_invited_friends(String if_invited_friends) {
        this.if_invited_friends = if_invited_friends;
    }

    public String getLast_pub_time() {
        return last_pub_time;
    }

    public void setLast_pub_time(String last_pub_time) {
        this.last_pub_time = last_pub_time;
    }

    public String getIs_popup_activation_page() {
        return is_popup_activation_page;
    }

    public void setIs_popup_activation_page(String is_popup_activation_page) {
        this.is_popup_activation_page = is_popup_activation_page;
    }

    public String getNew_user_is_invited_friends() {
        return new_user_is_invited_friends;
    }

    public void setNew_user_is_invited_friends(String new_user_is_invited_friends) {
        this.new_user_is_invited_friends = new_user_is_invited_friends;
    }

    public String getIs_into_app() {
        return is_into_app;
    }

    public void setIs_into_app(String is_into_app) {
        this.is_into_app = is_into_app;
    }

    public String getFirst_create_yitu_get_chengzhangzhi() {
        return first_create_yitu_get_chengzhangzhi;
    }

    public void setFirst_create_yitu_get_chengzhangzhi(String first_create_yitu_get_chengzhangzhi) {
        this.first_create_yitu_get_chengzhangzhi = first_create_yitu_get_chengzhangzhi;
    }

    public String getIs_popup_drag_gesture() {
        return is_popup_drag_gesture;
    }

    public void setIs_popup_drag_gesture(String is_popup_drag_gesture) {
        this.is_popup_drag_gesture = is_popup_drag_gesture;
    }

    public String getNeed_upload_log() {
        return need_upload_log;
    }

    public void setNeed_upload_log(String need_upload_log) {
        this.need_upload_log = need_upload_log;
    }

    public String getNeed_upload_db() {
        return need_upload_db;
    }

    public void setNeed_upload_db(String need_upload_db) {
        this.need_upload_db = need_upload_db;
    }

    /**
     * These flags hold text, by default "1" or "0", rather than booleans; the default constructor
     * sets them.
     */
    private String is_popup_activation_page;
    private String if_invited_friends;
    private String new_user_is_invited_friends;
    private String is_into_app;
    private String last_pub_time;
    private String first_create_yitu_get_chengzhangzhi;
    private String is_popup_drag_gesture;
    private String need_upload_log;

    private String need_upload_db;

    public ImageCompression getImage_compression() {
        return image_compression;
    }

    public void setImage_compression(ImageCompression image_compression) {
        this.image_compression = image_compression;
    }

    /**
     * The default constructor always creates one, but after unparcelling it is null if null was
     * written.
     */
    private ImageCompression image_compression;

    public String getTest_mode() {
        return test_mode;
    }

    public void setTest_mode(String test_mode) {
        this.test_mode = test_mode;
    }


    public String getPic_thumb_slot() {
        return pic_thumb_slot;
    }

    public void setPic_thumb_slot(String pic_thumb_slot) {
        this.pic_thumb_slot = pic_thumb_slot;
    }

    public String getPic_slot() {
        return pic_slot;
    }

    public void setPic_slot(String pic_slot) {
        this.pic_slot = pic_slot;
    }

    public String getPub_message_at_is_positioning() {
        return pub_message_at_is_positioning;
    }

    public void setPub_message_at_is_positioning(String pub_message_at_is_positioning) {
        this.pub_message_at_is_positioning = pub_message_at_is_positioning;
    }

    private String pub_message_at_is_positioning;
    private String pic_slot;
    private String pic_thumb_slot;
    /**
     * Defaults are kept as text: pic_slot "500", pic_thumb_slot "2000", and every flag "1" except
     * test_mode and the two upload flags, which are "0".
     */
    public FamiMemberConfig() {
        test_mode = "0";
        user_config_version = FamiApi.clientVersion;
        image_compression = new ImageCompression();
        pic_slot = "500";
        pic_thumb_slot = "2000";
        pub_message_at_is_positioning = "1";
        // Seconds since the epoch as text; integer division drops the milliseconds, so 12345 ms
        // becomes "12".
        last_pub_time = (System.currentTimeMillis() / 1000) + "";
        if_invited_friends = "1";
        new_user_is_invited_friends = "1";
        is_into_app = "1";
        is_popup_activation_page = "1";
        first_create_yitu_get_chengzhangzhi = "1";
        is_popup_drag_gesture = "1";
        need_upload_log = "0";
        need_upload_db = "0";
    }

    /**
     * Reads the five parcelled fields in writeToParcel's order; the other fields are not restored,
     * so last_pub_time and the flags stay null instead of taking the defaults, and
     * user_config_version is filled in later by its getter.
     */
    protected FamiMemberConfig(Parcel in) {
        test_mode = in.readString();
        // The nested object is rebuilt through ImageCompression's CREATOR, found with that class's
        // loader.
        image_compression = in.readParcelable(ImageCompression.class.getClassLoader());
        pic_thumb_slot = in.readString();
        pic_slot = in.readString();
        pub_message_at_is_positioning = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field; FamiMemberConfigCreator does the work.
     */
    public static final Creator<FamiMemberConfig> CREATOR = new FamiMemberConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout that the Parcel constructor reads back.
        dest.writeString(test_mode);
        dest.writeParcelable(image_compression, flags);
        dest.writeString(pic_thumb_slot);
        dest.writeString(pic_slot);
        dest.writeString(pub_message_at_is_positioning);
    }

    public static void init(FamiMemberConfig old) {
        // A null argument is ignored and the current shared instance, possibly still null, is
        // kept.
        if (old != null) {
            FamiMemberConfig.CONFIG = old;
        }

    }

    public static FamiMemberConfig getConfig() {
        if (FamiMemberConfig.CONFIG == null) {
            // Loads the saved copy only once; later calls return the cached object even if
            // AppPrefs changes. When nothing is loaded, a default instance is used, and getConfig
            // itself does not save it.
            FamiMemberConfig.CONFIG = AppPrefs.getFamiMemberConfig(FamiApplication.instance);
            if (FamiMemberConfig.CONFIG == null) {
                FamiMemberConfig.CONFIG = new FamiMemberConfig();
            }
        }
        return FamiMemberConfig.CONFIG;
    }

    /**
     * Bounds kept as strings and parcelled as width, height and aspect ratio in that order, which
     * the Parcel constructor reads back the same way.
     */
    public static class ImageCompression implements Parcelable {
        private String bound_width = "1280";
        private String bound_height = "1280";
        private String bound_aspect_ratio = "2";
        public String getBound_width() {
            return bound_width;
        }

        public void setBound_width(String bound_width) {
            this.bound_width = bound_width;
        }

        public String getBound_height() {
            return bound_height;
        }

        public void setBound_height(String bound_height) {
            this.bound_height = bound_height;
        }

        public String getBound_aspect_ratio() {
            return bound_aspect_ratio;
        }

        public void setBound_aspect_ratio(String bound_aspect_ratio) {
            this.bound_aspect_ratio = bound_aspect_ratio;
        }

        public ImageCompression() {
        }

        protected ImageCompression(Parcel in) {
            bound_width = in.readString();
            bound_height = in.readString();
            bound_aspect_ratio = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field; ImageCompressionCreator does the
         * work.
         */
        public static final Creator<ImageCompression> CREATOR = new ImageCompressionCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bound_width);
            dest.writeString(bound_height);
            dest.writeString(bound_aspect_ratio);
        }
    }
}
