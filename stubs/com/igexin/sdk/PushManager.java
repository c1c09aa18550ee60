// Stand-in for the Getui push SDK's PushManager (not served by any registry). It keeps the intent
// service the app registers, makes the client id, records alias, tags and feedback, and hands the
// registered service what the SDK would: the client id, command results and, through
// deliverMessage, a pushed payload.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {

	private static final PushManager instance = new PushManager();

	private Class<? extends GTIntentService> intentService;
	private String clientId;
	/** What the app handed over: bound alias, last tags and their sn, "taskId/messageId/actionId" receipts. */
	public String alias;
	public Tag[] tags;
	public String tagSn;
	public final List<String> feedbacks = new ArrayList<String>();

	public static PushManager getInstance() {
		return instance;
	}

	public synchronized void initialize(Context context, Class<? extends Service> userService) {
		if (clientId == null) {
			// A random id made locally in this stub; the Getui SDK receives its client id by
			// registering with its servers.
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		context.startService(new Intent(context, userService));
	}

	public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
		intentService = service;
	}

	/** Turns push on: the client id goes to the registered intent service's onReceiveClientId. */
	public synchronized void turnOnPush(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		deliver(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
	}

	public synchronized String getClientid(Context context) {
		return clientId;
	}

	public String getVersion(Context context) {
		// A fixed text in this stub, not the SDK's version.
		return "stand-in 1.0";
	}

	public synchronized boolean bindAlias(Context context, String alias) {
		// Only recorded, always true, in this stub; the SDK sends the binding to its servers.
		this.alias = alias;
		return true;
	}

	public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
		if (alias != null && alias.equals(this.alias)) {
			this.alias = null;
		}
		return true;
	}

	/** Records the tags and answers with a set-tag result (action 10009, code "0"). */
	public synchronized void setTag(Context context, Tag[] tags, String sn) {
		this.tags = tags;
		this.tagSn = sn;
		deliver(context, new Intent().putExtra(GTIntentService.EXTRA_ACTION, 10009)
				.putExtra(GTIntentService.EXTRA_SN, sn).putExtra(GTIntentService.EXTRA_CODE, "0"));
	}

	/** Records the receipt and answers with a feedback result (action 10006). */
	public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		feedbacks.add(taskId + "/" + messageId + "/" + actionId);
		deliver(context, new Intent().putExtra(GTIntentService.EXTRA_ACTION, 10006)
				.putExtra(GTIntentService.EXTRA_TASK_ID, taskId).putExtra(GTIntentService.EXTRA_ACTION_ID, actionId + "")
				.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
		return true;
	}

	/**
	 * Delivery hook for tests and tries: starts the registered intent service with a pushed
	 * message the way the SDK does; the service calls onReceiveMessageData with it. Returns the
	 * intent it started (null when no intent service is registered).
	 */
	public synchronized Intent deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
		return deliver(context, new Intent().putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
				.putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
	}

	private Intent deliver(Context context, Intent intent) {
		if (intentService == null) {
			return null;
		}
		intent.setClass(context, intentService);
		context.startService(intent);
		return intent;
	}
}
