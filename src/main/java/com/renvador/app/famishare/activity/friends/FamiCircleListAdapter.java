/*
 * Feeds circles to a plain list view, one item_famicircle_horz row each, drawn through
 * FamiCircleHolder. getView reuses the holder stored in the row's tag and hides the selection
 * icon, the not-addable text and the manager layout. It sets the name and its colour, fills the
 * manager label from MemberStore, and lets the holder draw the head area.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

public class FamiCircleListAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
	 */
	private ArrayList<FamiCircle> circles;
	Context context;
	/**
	 * Stays empty until setSelfUid is called. With that default, a circle whose uid is empty
	 * counts as the user's own for the name colour.
	 */
	private String selfUid = "";

	public FamiCircleListAdapter(Context context, ArrayList<FamiCircle> circles) {
		this.context = context;
		this.circles = circles;
	}
	
	public void setSelfUid(String selfUid) {
		this.selfUid = selfUid;
	}

	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamiCircleHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent. The holder goes into the tag so recycled rows skip the
			// view lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_famicircle_horz, null);
			holder = new FamiCircleHolder(this, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (FamiCircleHolder)convertView.getTag();
		}
		// These resets run on every call because a recycled row may carry settings from another
		// position.
		holder.selectImage.setVisibility(View.GONE);
		holder.unaddText.setTextColor(context.getResources().getColor(R.color.grey2));
		holder.nameText.setText(circles.get(position).getName());
		holder.unaddText.setVisibility(View.GONE);
		holder.managerLayout.setVisibility(View.GONE);
		if (TextUtil.isEmpty(circles.get(position).getUid())) {
			holder.managerText.setVisibility(View.GONE);
		}
		else {
			// Owners missing from MemberStore get an empty label. The user's own circles get the
			// fixed self label instead of the nickname.
			String manageName = MemberStore.findMember(circles.get(position).getUid()) == null ? "" : 
				MemberStore.findMember(circles.get(position).getUid()).getNickname();
			if (circles.get(position).getUid().equals(selfUid)) {
				manageName = "我";
			}
			holder.managerText.setText(manageName);
			holder.managerText.setVisibility(View.VISIBLE);
		}
		if (selfUid.equals(circles.get(position).getUid())) {
			holder.unaddText.setVisibility(View.GONE);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.grey));
		}
		else {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.deepblacktxt));
		}
		
		holder.bind(circles.get(position).getUid_list(), circles.get(position).getLogo());
		return convertView;
	}

}
