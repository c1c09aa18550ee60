/*
 * First step of swipe-delete: it closes the row's swipe panel and opens a confirm dialog naming
 * the member, whose OK button runs a ConfirmDeleteClickListener for the same row index.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

class SwipeDeleteClickListener implements View.OnClickListener {

	final FamiMembersAdapter famiMembersAdapter;
	private final int position;
	private final MemberViewHolder holder;

	SwipeDeleteClickListener(FamiMembersAdapter adapter,MemberViewHolder holder, int position) {
		this.famiMembersAdapter=adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		holder.swipeLayout.close(true);
		famiMembersAdapter.activity.showConfirmDialog("确定删除 \""
				+ famiMembersAdapter.members.get(position).getName() + "\" ？",
				"取消", "确定", null, new ConfirmDeleteClickListener(this,position));
	}
}
