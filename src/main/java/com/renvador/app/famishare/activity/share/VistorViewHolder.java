/*
 * Caches the views of one visitor row, so VistorAdapter looks them up only when a row is inflated
 * and not on every bind; the adapter stores the holder in the row's tag.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

class VistorViewHolder {

	public RoundedImageView headImage;
	public RelativeLayout headBackground;
	public TextView dateText;
	public TextView timeText;
	public TextView nameText;
	public TextView headNameText;
	public LinearLayout timeLayout;
	final VistorAdapter adapter;

	/**
	 * The view must be inflated from the visitor item layout, since each field is looked up by an
	 * id from it and a missing id leaves that field null.
	 */
	public VistorViewHolder(VistorAdapter vistorAdapter, View view) {
		super();
		adapter = vistorAdapter;
		// 时间区域
		timeLayout = (LinearLayout) view.findViewById(R.id.llayout_time);
		// 头像
		headImage = (RoundedImageView) view.findViewById(R.id.img_head);
		// 头像背景
		headBackground = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
		// 日期
		dateText = (TextView) view.findViewById(R.id.text_date);
		// 姓名
		nameText = (TextView) view.findViewById(R.id.text_name);
		// 时间
		timeText = (TextView) view.findViewById(R.id.text_time);
		// 头像文字
		headNameText = (TextView) view.findViewById(R.id.text_headname);
	}
}
