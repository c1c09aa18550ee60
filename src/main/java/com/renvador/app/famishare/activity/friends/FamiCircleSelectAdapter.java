/*
 * Feeds circles to a selection list with the same row layout as the plain list, drawn through
 * FamiCircleSelectHolder. For each row, getView picks the select icon from whether the circle can
 * be picked and whether it is selected. It then sets the not-addable text, the manager area and
 * the name colour, and has the holder draw the head area. Selection state lives on each
 * FamiCircle, so flipping isSelected and calling notifyDataSetChanged redraws the new icon.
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

public class FamiCircleSelectAdapter extends BaseAdapter {
	/**
	 * Held by reference; the click listener toggles flags on the items of the list it reads, which
	 * must be this same list.
	 */
	private ArrayList<FamiCircle> circles;
	Context context;
	/**
	 * Compared with each circle's uid. The lock rule matches the click listener's owner test only
	 * when this is the current member's uid.
	 */
	private String selfUid = "";

	public FamiCircleSelectAdapter(Context context, ArrayList<FamiCircle> circles) {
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
		FamiCircleSelectHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_famicircle_horz, null);
			holder = new FamiCircleSelectHolder(this, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (FamiCircleSelectHolder)convertView.getTag();
		}
		// A circle that is neither addable nor owned by the user shows the locked icon whatever
		// its isSelected value is.
		if (!circles.get(position).isOtherAddAble() && 
				!selfUid.equals(circles.get(position).getUid())) {
			holder.selectImage.setImageResource(R.drawable.fami_circle_unadd);
		}
		else {
			holder.selectImage.setImageResource(circles.get(position).isSelected() ? R.drawable.select_ok : R.drawable.select_empty);
		}
		holder.unaddText.setTextColor(context.getResources().getColor(R.color.grey2));
		holder.nameText.setText(circles.get(position).getName());
		// This visibility can be overridden below: rows with fid -1 and the user's own circles
		// hide the text again, so a locked circle owned by the user ends with it hidden.
		holder.unaddText.setVisibility(circles.get(position).isOtherAddAble() ? View.GONE : View.VISIBLE);
		if (TextUtil.isEmpty(circles.get(position).getUid())) {
			holder.managerText.setVisibility(View.GONE);
		}
		else {
			String manageName = MemberStore.findMember(circles.get(position).getUid()) == null ? "" : 
				MemberStore.findMember(circles.get(position).getUid()).getNickname();
			if (circles.get(position).getUid().equals(selfUid)) {
				manageName = "我";
			}
			holder.managerText.setText(manageName);
			holder.managerText.setVisibility(View.VISIBLE);
		}
		// A fid of -1 also hides the whole manager layout; every other row shows it.
		if ("-1".equals(circles.get(position).getFid())) {
			holder.unaddText.setVisibility(View.GONE);
			holder.managerLayout.setVisibility(View.GONE);
		}
		else {
			holder.managerLayout.setVisibility(View.VISIBLE);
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
