/*
 * Describes one queued task: its action, one of the constant names below, its status and retry
 * count kept as numeric strings, a priority level, an optional send time and a JSON payload in
 * taskInfo. toString renders a readable multi-line report, decoding taskInfo as a JSON list of
 * strings whose first entry is a FamiShare and whose second, for comment, like and visitor tasks,
 * is the matching nested entry.
 */
package com.renvador.app.bean;

import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FamiTask {

	public static final String COMMENT = "comment";
	public static final String DBUPLOAD = "dbupload";
	public static final String LIKE = "like";
	public static final String LOGCLEAR = "logclear";
	public static final String LOGUPLOAD = "logupload";
	public static final String SHARE = "share";
	public static final String STATUS_FAILED = "3";
	public static final String STATUS_INVALID = "4";
	public static final String STATUS_RUNNING = "1";
	public static final String STATUS_SUCCESS = "2";
	public static final String STATUS_WAIT = "0";
	public static final String VISTOR = "vistor";
	private String action;// 操作类型 like COMMENT VISTOR
	private String client_sign;
	private String describe = "";
	private String level = "0";
	// 任务定义:存储与处理任务有关的信息
	private String taskInfo;
	// 当前重试次数
	private String retry = "0";
	// 任务执行状态 0等待中 1执行中 2执行成功 3执行失败 4任务失效
	private String status = "0";
	/**
	 * 0 is shown as sending immediately; any other value is treated as milliseconds and divided by
	 * 1000 before formatting.
	 */
	private long time = 0;
	private String uid;

	/**
	 * Needs at least one element, and at least two for comment, like and visitor actions, since
	 * get(0) and get(1) are read without checks; a null share yields "".
	 */
	private String getDetailStr(ArrayList<String> actionDetails){
		FamiShare share = GsonHolder.getGson().fromJson(actionDetails.get(0), FamiShare.class);
		String detail = "";
		if (share == null) {
			return detail;
		}
		detail += "\n分享详情" 
				+ "\nuid = " + this.uid + " mid = " + share.getMid() + " muid = "  + share.getUid() + "\n";
		// 评论
		if (COMMENT.equals(action)) {
			FamiShare.Comment comment = GsonHolder.getGson().fromJson(
					actionDetails.get(1), FamiShare.Comment.class);
			String comment_detail = ("content : "
					+ comment.getContent());
			comment_detail += ("\ncid : " + comment.getCid());
			// Only localAction 1 counts as an addition, so an entry left at the default -1 is
			// reported as deleted.
			String msg = FamiShare.ACTION_ADD == comment.getLocalAction() ? "添加了评论\n" : "删除了评论\n";
			msg += comment_detail;
			detail += msg;
		}
		// 点赞
		if (LIKE.equals(action)) {
			FamiShare.Like like = GsonHolder.getGson().fromJson(
					actionDetails.get(1), FamiShare.Like.class);
			String msg = FamiShare.ACTION_ADD == like.getLocalAction() ? "添加了点赞\n" : "删除了点赞\n";
			msg += "";
			detail += msg;
		}
		// 访客
		if (VISTOR.equals(action)) {
			FamiShare.Vistor vistor = GsonHolder.getGson().fromJson(
					actionDetails.get(1), FamiShare.Vistor.class);
			String vistor_detail = ("");
			String msg = "添加了次数\n";
			msg += vistor_detail;
			detail += msg;
		}
		// 分享
		if (SHARE.equals(action)) {
			String msg = FamiShare.ACTION_ADD == share.getLocalAction() ? "添加了分享\n" : "删除了分享\n";
			msg += "";
			detail += msg;
		}
		return detail;
	}
	
	/**
	 * Any status outside the five constants, including null, maps to "".
	 */
	private String getStatusName(String status) {
		String name = "";
		if (STATUS_FAILED.equals(status)) {
			name = "执行失败";
		}else if (STATUS_INVALID.equals(status)) {
			name = "任务失效";
		}else if (STATUS_SUCCESS.equals(status)) {
			name = "执行成功";
		}else if (STATUS_RUNNING.equals(status)) {
			name = "正在执行";
		}else if (STATUS_WAIT.equals(status)) {
			name = "等待执行";
		}
		return name;
	}
	public String getAction() {
		return action;
	}

	public String getClient_sign() {
		return client_sign;
	}
	
	public String getDescribe() {
		return describe;
	}

	public String getLevel() {
		return level;
	}

	public String getRetry() {
		return retry;
	}

	public String getStatus() {
		return status;
	}

	public String getTaskInfo() {
		return taskInfo;
	}
	
	public long getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setClient_sign(String client_sign) {
		this.client_sign = client_sign;
	}
	
	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setRetry(String retry) {
		this.retry = retry;
	}

	public void setStatus(String status) {
		this.status = status;
	}
    
	public void setTaskInfo(String taskInfo) {
		this.taskInfo = taskInfo;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		String msg = "";
		msg += "任务类型 : " + action + " ";
		msg += "\n任务状态 : " + status + " #" + getStatusName(status);
		// client_sign is parsed as a number, 0 if it cannot be, and divided by 1000 before
		// formatting, the same millisecond handling used for time.
		msg += "\n任务标签 : " + client_sign+ "(" + TextUtil.formatTimestamp(TextUtil.parseLongOr(client_sign, 0) / 1000 + "", "yyyy-MM-dd HH:mm:ss") + ")";
		msg += "\n重试次数 : " + retry;
		msg += "\n任务描述 : " + describe;
		msg += "\n发送延时 : " + (time == 0 ? "立即发送" : TextUtil.formatTimestamp(time/1000 + "", "yyyy-MM-dd HH:mm:ss"));
		// The anonymous TypeToken subclass keeps the generic ArrayList<String> type, which Gson
		// could not see through a plain class literal.
		msg += "\n" + getDetailStr(GsonHolder.getGson()
				.fromJson(taskInfo, new TypeToken<ArrayList<String>>() {}.getType()));
		return msg;
	}
}
