/*
 * Long-press handler for the member list. When the activity allows deleting, it opens a confirm
 * dialog naming the pressed member, and OK runs a DeleteMemberClickListener for that index.
 * Without delete rights the press does nothing.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.AdapterView;

class FamiMembersLongClickListener implements AdapterView.OnItemLongClickListener {

	final FamiMembersActivity activity;

	FamiMembersLongClickListener(FamiMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.canDelete) {
			int index = position;
			activity.showConfirmDialog("确定删除 \""
					+ activity.members.get(index).getName() + "\" ？", "取消",
					"确定", null, new DeleteMemberClickListener(this,
							index));

		}
		// Returns false in both cases, so the long press is never reported as consumed.
		return false;
	}
}
