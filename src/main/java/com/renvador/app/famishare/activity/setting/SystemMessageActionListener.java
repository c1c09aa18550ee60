/*
 * Runs the action link of one system message row, chosen by the message model. change_family_info
 * opens the family detail, update_family_memberinfo opens the member's profile, and activate_user
 * opens the activated user's profile. SystemMessageAdapter attaches this listener only to rows
 * with non-empty action text, which are exactly these three models.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Intent;
import android.view.View;

import com.renvador.app.util.AppPrefs;
import com.renvador.app.famishare.activity.fami.FamilyDetailActivity;
import com.renvador.app.famishare.activity.friends.FamiUserInfoActivity;
import com.renvador.app.famishare.activity.user.UserInfoActivity;

class SystemMessageActionListener implements View.OnClickListener 
{
	final SystemMessageAdapter adapter;
	/**
	 * An index into adapter.messages fixed when the row is bound; the row's message is read again
	 * on each click.
	 */
	private final int position;

	SystemMessageActionListener(SystemMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View paramView) {
		if (adapter.messages.get(position).getModel()
				.equals("change_family_info")) {
			// 标记状态
			if (AppPrefs.isFirstLoadCircle(adapter.context,
					adapter.messages.get(position).getData().getFid())) {
				// Clears the first-load flag for this fid and redraws the activity's list. When
				// the flag is already clear, neither step happens.
				AppPrefs.setFirstLoadCircle(adapter.context,
						adapter.messages.get(position).getData()
								.getFid(), false);// 表示已加载过该亲友圈
				adapter.activity.adapter.notifyDataSetChanged();// 刷新列表
			}

			adapter.activity.startActivity(new Intent(adapter.context,
					FamilyDetailActivity.class).putExtra("fid",
					adapter.messages.get(position).getData().getFid()));
		}
		
		if(adapter.messages.get(position).getModel().equals("update_family_memberinfo")) {
			String vuid = adapter.messages.get(position).getData().getView_uid();
			// The user's own uid opens their own profile screen; any other uid is passed to
			// FamiUserInfoActivity.
			if(vuid.equals(adapter.activity.getCurrentMember().getUid())) {
				adapter.activity.startActivity(new Intent(adapter.activity, UserInfoActivity.class));
				return;
			} else {
				Intent intent2 = new Intent(adapter.context,
						FamiUserInfoActivity.class);
				intent2.putExtra("uid", vuid);
				adapter.activity.startActivity(intent2);
			}
		}
		
		if(adapter.messages.get(position).getModel().equals("activate_user")) {
			String uid = adapter.messages.get(position).getData().getUid();
			Intent intent3 = new Intent(adapter.context,
					FamiUserInfoActivity.class);
			intent3.putExtra("uid", uid);
			adapter.activity.startActivity(intent3);
		}
	}
}
