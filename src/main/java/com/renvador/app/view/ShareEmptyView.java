/*
 * Wraps an inflated empty-list view for the share list and lets callers attach a click handler to
 * its select area.
 */
package com.renvador.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvador.app.famishare.R;

/**
 * 分享列表空View定义类
 * 
 */
public class ShareEmptyView {

	private Context context;
	private View rootView;
	private RelativeLayout selectLayout;

	public ShareEmptyView(Context context) {
		this.context = context;
		// A null context builds nothing: getView then returns null and setSelectClickListener does
		// nothing.
		if (context != null) {
			rootView = LayoutInflater.from(context).inflate(R.layout.item_share_empty, null);
			selectLayout = (RelativeLayout) findView(R.id.rlayout_select);
		}
	}

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * 获取空列表界面
	 */
	public View getView() {
		return rootView;
	}

	/**
	 * 选择点击事件监听器
	 * 
	 * @param listener
	 */
	public void setSelectClickListener(View.OnClickListener listener) {
		if (selectLayout != null) {
			selectLayout.setOnClickListener(listener);
		}
	}
}
