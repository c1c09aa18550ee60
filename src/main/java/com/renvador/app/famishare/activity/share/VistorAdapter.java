/*
 * Lists a share's visitors grouped by day: each row shows the visit's day and time plus the
 * member's name and avatar, and a day header appears only on the first row of each day. Rows whose
 * uid has no member in MemberStore are removed from the list as they are drawn.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

class VistorAdapter extends BaseAdapter {

	final FamiShareVistorActivity activity;
	ArrayList<FamiShare.Vistor> visitors;
	Context context;
	/**
	 * Today's and yesterday's "MM月dd日" labels are computed once in the constructor from the device
	 * clock, 86400 seconds apart, so the today and yesterday wording follows the time the adapter
	 * was built.
	 */
	String todayDate = "";
	String yesterdayDate = "";

	public VistorAdapter(FamiShareVistorActivity ac, Context c,
			ArrayList vistors) {
		activity = ac;
		context = c;
		visitors = vistors;

		todayDate = TextUtil.formatTimestamp(
				String.valueOf(System.currentTimeMillis() / 1000L),
				"MM月dd日");
		yesterdayDate = TextUtil.formatTimestamp(
				String.valueOf(System.currentTimeMillis() / 1000L - 86400),
				"MM月dd日");
	}

	@Override
	public int getCount() {
		return visitors.size();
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
	public View getView(int pos, View convertView, ViewGroup parent) {
		VistorViewHolder holder;
		// Rows are recycled: a newly inflated view gets a VistorViewHolder stored in its tag, and
		// a reused view takes its holder back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_vistor, null);
			holder = new VistorViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (VistorViewHolder) convertView.getTag();
		}
		String time = TextUtil.formatTimestamp(visitors.get(pos).getAdd_time(),
				"MM月dd日");
		// time0 keeps the raw day string because time may be replaced by a today or yesterday
		// label, and the header check needs the real day.
		String time0 = TextUtil.formatTimestamp(visitors.get(pos).getAdd_time(),
				"MM月dd日"); 

		String fmtTime = TextUtil.formatTimestamp(visitors.get(pos)
				.getAdd_time(), "HH:mm");
		if (time.startsWith(yesterdayDate)) {
			time = "昨天";
		} else if (time.startsWith(todayDate)) {
			time = "今天";
		}
		holder.dateText.setText(time);
		holder.timeText.setText(fmtTime);
		if (MemberStore.findMember(visitors.get(pos).getUid()) == null) {
			visitors.remove(pos);
			notifyDataSetChanged();
		} else {
			holder.nameText.setText(MemberStore.findMember(
					visitors.get(pos).getUid()).getName());
			AvatarLoader.showAvatar(
					MemberStore.findMember(visitors.get(pos).getUid())
							.getMobile(), MemberStore.findMember(
							visitors.get(pos).getUid()).getHeadText(),
							MemberStore.findMember(visitors.get(pos).getUid())
							.getAvatar(), holder.headBackground,
					holder.headNameText, holder.headImage);

			// Example: if rows 4 and 5 fall on the same day, row 5 hides its header; the first row
			// always shows one.
			if (pos == 0) {
				holder.timeLayout.setVisibility(View.VISIBLE);
			} else {
				if (TextUtil.formatTimestamp(
						visitors.get(pos - 1).getAdd_time(), "MM月dd日").equals(
						time0)) {
					holder.timeLayout.setVisibility(View.GONE);
				} else {
					holder.timeLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

}
