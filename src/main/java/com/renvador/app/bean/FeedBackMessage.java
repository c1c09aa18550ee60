/*
 * Carries one feedback record of send and receive times, app version, device brand and OS, push id
 * and network mode, plus one static list of such records shared by all callers.
 */
package com.renvador.app.bean;

import java.util.ArrayList;

public class FeedBackMessage {
    private String send_time;
    private String reveive_time;
    private String app_version;
    private String device_brand;
    private String device_os;
    private String push_id;
    private String network_mode;

    /**
     * Created on the first getFeedBackMsgs call; after that every caller gets the same instance,
     * so additions are seen everywhere.
     */
    private static ArrayList<FeedBackMessage> feedBackMessages;

    public static ArrayList<FeedBackMessage> getFeedBackMsgs() {
        if (feedBackMessages == null) {
            feedBackMessages = new ArrayList<>();
        }
        return feedBackMessages;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public String getNetwork_mode() {
        return network_mode;
    }

    public void setNetwork_mode(String network_mode) {
        this.network_mode = network_mode;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDeviceBrand() {
        return device_brand;
    }

    public void setDeviceBrand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getDeviceOS() {
        return device_os;
    }

    public void setDeviceOS(String device_os) {
        this.device_os = device_os;
    }

    /**
     * Accessor names differ from fields: getLocalTime and setLocalTime use reveive_time, while
     * getReceiveTime and setReceiveTime use send_time.
     */
    public String getLocalTime() {
        return reveive_time;
    }

    public void setLocalTime(String reveive_time) {
        this.reveive_time = reveive_time;
    }

    public String getReceiveTime() {
        return send_time;
    }

    public void setReceiveTime(String send_time) {
        this.send_time = send_time;
    }
}
