/*
 * Deletes the current member's cached system messages by uid and shows a toast with an icon. It
 * then closes FamiSystemMessageActivity instead of refreshing its list.
 */
package com.renvador.app.famishare.activity.setting;

import android.view.View;

import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.ToastUtil;

class ClearSystemMessagesListener implements View.OnClickListener
{
	final FamiSystemMessageActivity activity;

	ClearSystemMessagesListener(FamiSystemMessageActivity systemMsgActivity)
	{
		activity = systemMsgActivity;
	}

	public void onClick(View view)
	{
		FamiCacheDao.getInstance(this.activity).deleteSystemMsgs(
				this.activity.getCurrentMember().getUid());
		ToastUtil.showTextWithIcon(this.activity, "系统消息已清空", true);
		this.activity.finish();
	}

}
