/*
 * Holds a push message as plain data: the strings controller, model and push_id, an int timestamp,
 * and a nested DataBean payload. The class has only fields with getters and setters and does no
 * checking or conversion, so fields never set stay null and timestamp stays 0. Callers must
 * therefore handle a null data object and null payload strings themselves.
 */
package com.renvador.app.bean;

public class FamiPushMsg {


    private String controller;
    private DataBean data;
    private String model;
    private String push_id;
    /**
     * An int, unlike FamiMember's string server_timestamp, so it cannot hold values above
     * Integer.MAX_VALUE.
     */
    private int timestamp;

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Payload of the message, all strings, with no defaults or validation.
     */
    public static class DataBean {

        private String apn;
        private String content;
        private String fid;
        private String mid;
        private String reply_uid;
        private String uid;

        public String getView_uid() {
            return view_uid;
        }

        public void setView_uid(String view_uid) {
            this.view_uid = view_uid;
        }

        private String view_uid;

        public String getTest_mode() {
            return test_mode;
        }

        public void setTest_mode(String test_mode) {
            this.test_mode = test_mode;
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
         * These share names with fields of FamiMemberConfig, but nothing in this class copies
         * values between the two.
         */
        private String test_mode;
        private String need_upload_log;
        private String need_upload_db;
        public String getApn() {
            return apn;
        }

        public void setApn(String apn) {
            this.apn = apn;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getReply_uid() {
            return reply_uid;
        }

        public void setReply_uid(String reply_uid) {
            this.reply_uid = reply_uid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
