/*
 * Builds two list row views: a row that opens the contacts-permission help page, and a visitor
 * list footer with two invite entries.
 */
package com.renvador.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;

/**
 * 列表分类View工厂
 * 
 */
public class ItemViewFactory {
	/**
	 * 创建无通讯录权限提示View
	 * 
	 * @param context
	 * @return
	 */
	public static View createNonPremView(Context context) {
		View noPremView = LayoutInflater.from(context).inflate(R.layout.item_nonprem, null);
		noPremView.setOnClickListener(new WebLinkClickListener());
		return noPremView;
	}

	/**
	 * 创建访客列表尾部View
	 * 
	 * @param activity
	 * @return
	 */
	public static View createVisitorTailView(BaseActivity activity) {
		View tailView = LayoutInflater.from(activity).inflate(R.layout.item_vistor_tail, null);
		// The footer takes its own taps with a listener that does nothing, so only the two inner
		// entries act.
		tailView.setOnClickListener(new EmptyClickListener());
		tailView.findViewById(R.id.rlayout_select).setOnClickListener(new InviteContactsClickListener(activity));
		// The second entry logs an event and opens circle selection for a result in the given
		// activity.
		tailView.findViewById(R.id.rlayout_select2).setOnClickListener(new WechatInviteClickListener(activity));
		return tailView;
	}
}
