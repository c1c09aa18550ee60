/*
 * Holds the views of one system message row. They are looked up once when the row is inflated, so
 * getView can refill recycled rows without searching again.
 */
package com.renvador.app.famishare.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

class SystemMessageViewHolder
{
	final SystemMessageAdapter adapter;
	
	TextView timeText;
	/**
	 * The adapter fills titleText, timeText, contentText and actionText, and shows or hides
	 * line2Text together with the action.
	 */
	RoundedImageView avatarImage;// 头像
	TextView titleText;// 标题
	TextView line1Text;
	TextView contentText;// 内容
	TextView line2Text;
	TextView actionText;// 操作
	
	public SystemMessageViewHolder(SystemMessageAdapter adapter, View v)
	{
		super();
		this.adapter = adapter;
		timeText = (TextView) v.findViewById(R.id.text_time);
		avatarImage = (RoundedImageView) v.findViewById(R.id.img);
		titleText = (TextView) v.findViewById(R.id.text_title);
		line1Text = (TextView) v.findViewById(R.id.text_line);
		contentText = (TextView) v.findViewById(R.id.text_content);
		line2Text = (TextView) v.findViewById(R.id.text_line2);
		actionText = (TextView) v.findViewById(R.id.text_action);
	}
}
