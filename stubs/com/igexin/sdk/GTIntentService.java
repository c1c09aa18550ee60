// Stand-in for the Getui push SDK's GTIntentService (not served by any registry): the service the
// app registers with PushManager. Each intent PushManager starts it with (client id, command
// result or pushed message) becomes one callback, run on the thread that delivers the start.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public abstract class GTIntentService extends Service {

	static final String EXTRA_CLIENT_ID = "gt_client_id";
	static final String EXTRA_ACTION = "gt_action";
	static final String EXTRA_SN = "gt_sn";
	static final String EXTRA_CODE = "gt_code";
	static final String EXTRA_TASK_ID = "gt_task_id";
	static final String EXTRA_ACTION_ID = "gt_action_id";
	static final String EXTRA_MESSAGE_ID = "gt_message_id";
	static final String EXTRA_PAYLOAD = "gt_payload";

	public abstract void onReceiveServicePid(Context context, int pid);

	public abstract void onReceiveClientId(Context context, String clientId);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

	public abstract void onReceiveOnlineState(Context context, boolean online);

	public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

	/**
	 * Never calls onReceiveServicePid or onReceiveOnlineState, which the Getui SDK does call. An
	 * intent that matches none of the branches is dropped.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int action = intent.getIntExtra(EXTRA_ACTION, 0);
			if (intent.hasExtra(EXTRA_PAYLOAD)) {
				onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
						intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD)));
			} else if (action == 10009) {
				onReceiveCommandResult(this, new SetTagCmdMessage(intent.getStringExtra(EXTRA_SN), intent.getStringExtra(EXTRA_CODE)));
			} else if (action == 10006) {
				onReceiveCommandResult(this, new FeedbackCmdMessage(getPackageName(), intent.getStringExtra(EXTRA_TASK_ID),
						intent.getStringExtra(EXTRA_ACTION_ID), "0", System.currentTimeMillis(), intent.getStringExtra(EXTRA_CLIENT_ID)));
			} else if (intent.hasExtra(EXTRA_CLIENT_ID)) {
				onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
