/*
 * List adapter for the system message screen. Each row shows a title and an optional action label
 * taken from the message model, plus the formatted time and the content text. Rows whose model has
 * an action label get a SystemMessageActionListener bound to their position.
 * SystemMessageViewHolder keeps the row's views across recycling.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiPushMsg;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

class SystemMessageAdapter extends BaseAdapter
{
	/**
	 * Read by position here and by SystemMessageActionListener.
	 */
	ArrayList<FamiPushMsg> messages;

	Context context;

	final FamiSystemMessageActivity activity;

	/**
	 * Keeps the passed list itself, so later changes to it appear after notifyDataSetChanged.
	 */
	public SystemMessageAdapter(FamiSystemMessageActivity activity,
			ArrayList arr, Context context)
	{
		super();
		this.activity = activity;
		this.messages = arr;
		this.context = context;
	}

	/**
	 * 0标题
	 * 1操作
	 */
	private String[] getMessageTexts(String model)
	{
		// Index 0 holds the title and index 1 the action label; an empty label means the row has
		// no action. A model that matches none of the checks leaves both entries null.
		String[] texts = new String[2];
		if ("activate_user".equals(model)) {
			texts[0] = "亲友已激活";
			texts[1] = "查看详情";
		}
		if ("update_family_memberinfo"
				.equals(model)) {
			texts[0] = "管理员修改亲友资料";
			texts[1] = "查看详情";
		}
		if ("update_family_memberinfo_else"
				.equals(model)) {
			texts[0] = "管理员修改您的资料";
			texts[1] = "";
		}
		if ("invite_friend"
				.equals(model)
				|| "invite_friends"
						.equals(model)) {
			texts[0] = "邀请亲友";
			texts[1] = "";
		}
		if ("wehcat_invite_friend_else"
				.equals(model)) {
			texts[0] = "微信邀请亲友";
			texts[1] = "";
		}
		if ("delete_familymember"
				.equals(model)) {
			texts[0] = "管理员移出亲友";
			texts[1] = "";
		}
		if ("delete_familymember_else"
				.equals(model)) {
			texts[0] = "管理员将您移出亲友圈";
			texts[1] = "";
		}
		if ("change_family_info"
				.equals(model)) {
			texts[0] = "管理员修改亲友圈资料";
			texts[1] = "查看详情";
		}
		if ("exit_family".equals(model)) {
			texts[0] = "用户退出亲友圈";
			texts[1] = "";
		}
		return texts;
	}

	@Override
	public int getCount()
	{
		return this.messages.size();
	}

	@Override
	public Object getItem(int paramInt)
	{
		// getItem and getItemId return fixed values; rows are looked up by position in messages
		// instead.
		return null;
	}

	@Override
	public long getItemId(int paramInt)
	{
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SystemMessageViewHolder holder = null;
		// A new row is inflated only when there is no view to reuse, and its holder is stored in
		// the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_system_msg, null);
			holder = new SystemMessageViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SystemMessageViewHolder) convertView.getTag();
		}
		
		String[] items = getMessageTexts(messages.get(position).getModel());
		holder.titleText.setText(items[0]);
		// The timestamp is turned into a string and formatted as month-day hour:minute, e.g.
		// "03-15 14:30".
		holder.timeText.setText(TextUtil.formatTimestamp(messages.get(position).getTimestamp() + "", "MM-dd HH:mm"));
		holder.contentText.setText(messages.get(position).getData().getContent());
		
		// A recycled row may still carry an old listener, but that listener is hidden here along
		// with its separator.
		if(TextUtil.isEmpty(items[1])) {
			holder.line2Text.setVisibility(View.GONE);
			holder.actionText.setVisibility(View.GONE);
		} else {
			holder.actionText.setText(items[1]);
			holder.line2Text.setVisibility(View.VISIBLE);
			holder.actionText.setVisibility(View.VISIBLE);
			holder.actionText.setOnClickListener(new SystemMessageActionListener(this, position));
		}
		
		return convertView;
	}
}
