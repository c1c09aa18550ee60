/*
 * Builds each row of the circle member list from the activity's member list. A row whose mobile is
 * "addnewmember" is drawn as an add-member entry with a hint. Every other row shows an alphabetic
 * section header, an avatar, name and phone, and invite state and delete actions. Per-row click
 * listeners capture the row index and holder and call back into the activity, so the list and the
 * indices must agree when they fire. Views are recycled through MemberViewHolder, so every bind
 * first resets the visibility and colours that the row kinds set differently.
 */
package com.renvador.app.famishare.activity.fami;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.CenteredImageSpan;
import com.renvador.app.famishare.R;

import java.io.File;
import java.util.ArrayList;

class FamiMembersAdapter extends BaseAdapter {

	final FamiMembersActivity activity;
	ArrayList<FamiMember> members;
	Activity context;

	public FamiMembersAdapter(FamiMembersActivity activity, ArrayList members,
			Activity activity2) {
		this.activity = activity;
		this.members = members;
		context = activity2;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	/**
	 * Rows are read straight from members by index, so no item object or stable id is exposed;
	 * getItem returns null and getItemId returns 0 for every row.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		MemberViewHolder holder;
		// Inflates and tags a holder only for new rows; recycled rows reuse the holder stored in
		// the view's tag.
		if (view == null) {

			view = LayoutInflater.from(context).inflate(
					R.layout.item_fami_member, null);
			holder = new MemberViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (MemberViewHolder) view.getTag();
		}

		// Resets shared colours and visibilities because a recycled view may last have shown the
		// other row kind.
		holder.newText.setTextColor(context.getResources().getColor(
				R.color.deepblacktxt));
		holder.nameText.setTextColor(context.getResources().getColor(
				R.color.deepblacktxt));

		holder.nameLayout.setVisibility(View.VISIBLE);
		holder.nameText.setVisibility(View.VISIBLE);
		holder.numberText.setVisibility(View.VISIBLE);
		holder.newText.setVisibility(View.GONE);

		// Swipe is turned off on every row here, so the delete panel cannot be dragged open from
		// this adapter.
		holder.swipeLayout.setSwipeEnabled(false);

		// The add-member entry is marked by its mobile field; it hides the name, number, invite
		// and edit parts and shows its own text, hint and invite icon.
		if ("addnewmember".equals(members.get(position).getMobile())) {
			holder.nameText.setVisibility(View.GONE);
			holder.numberText.setVisibility(View.GONE);
			holder.nameLayout.setVisibility(View.GONE);
			holder.newText.setVisibility(View.VISIBLE);
			holder.inviteLayout.setVisibility(View.GONE);
			holder.editLayout.setVisibility(View.GONE);

			holder.newText.setText("添加亲友");

			holder.spaceText.setVisibility(View.VISIBLE);
			// 设置spantext
			CenteredImageSpan span = new CenteredImageSpan(context,
					R.drawable.fami_member_editicon);
			// The span covers index 6 to 7, the single "P" character (您0 可1 以2 给3 有4 space5 P6),
			// which is drawn as the edit icon centred in the line.
			SpannableString ss = new SpannableString("您可以给有 P 的亲友设置资料");
			ss.setSpan(span, 6, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			SpannableStringBuilder spanText = new SpannableStringBuilder(ss);
			holder.spaceText.setText(spanText);

			holder.headBgLayout.setBackgroundColor(Color.TRANSPARENT);
			holder.headNameText.setVisibility(View.GONE);
			holder.avatarImage.setVisibility(View.VISIBLE);
			holder.avatarImage.setImageResource(R.drawable.fami_members_invitate);
		} else {

			holder.contactLayout.setVisibility(View.VISIBLE);
			holder.scanAllText.setVisibility(View.GONE);
			// A new delete listener is bound on each bind so it carries this row's current
			// position and holder.
			holder.deleteLayout
					.setOnClickListener(new SwipeDeleteClickListener(this,holder,position));
			// A header letter is shown only on the first row of a letter group; row 0 compares
			// with "", so letters A, A, B show headers on rows 0 and 2, and recommended members or
			// empty letters never get one.
			String letter = members.get(position).getFirstLetter();
			String preLetter = position == 0 ? ""
					: members.get(position - 1).getFirstLetter();
			if (!letter.equals(preLetter) && !TextUtil.isEmpty(letter)
					&& !members.get(position).isRecommend()) {
				holder.spaceText.setVisibility(View.VISIBLE);
				holder.spaceAText.setVisibility(View.VISIBLE);

				holder.spaceText.setText(members.get(position).getFirstLetter());
			} else {
				holder.spaceText.setVisibility(View.GONE);
				holder.spaceAText.setVisibility(View.GONE);
			}

			holder.headBgLayout.setBackgroundColor(Color.TRANSPARENT);
			holder.headNameText.setVisibility(View.VISIBLE);
			holder.avatarImage.setVisibility(View.VISIBLE);
			// Local or empty avatar values go to the File overload of showAvatar, while plain-text
			// values go to the String overload; the two checks are independent.
			if (TextUtil.isLocalFile(members.get(position).getAvatar())
					|| TextUtil.isEmpty(members.get(position).getAvatar())) {
				AvatarLoader.showAvatar(members.get(position).getMobile(),
						members.get(position).getHeadText(),
						new File(members.get(position).getAvatar()),
						holder.headBgLayout, holder.headNameText,
						holder.avatarImage);
			}
			if (TextUtil.isPlainText(members.get(position).getAvatar())) {
				AvatarLoader.showAvatar(members.get(position).getMobile(),
						members.get(position).getHeadText(), members.get(position)
								.getAvatar(), holder.headBgLayout,
						holder.headNameText, holder.avatarImage);
			}

			holder.nameText.setText(members.get(position).getNickname());
			holder.numberText.setText(members.get(position).getMobile());

			if (activity.canDelete || activity.canInvite) {
				holder.editLayout.setVisibility(View.GONE);
				if (activity.canInvite) {
					holder.inviteLayout
							.setVisibility(members.get(position).isActive() ? View.GONE
									: View.VISIBLE);
				}
			} else {
				holder.inviteLayout.setVisibility(View.GONE);
				holder.editLayout.setVisibility(View.GONE);
			}
			holder.editLayout
					.setOnClickListener(new EditMemberClickListener(this,
							holder, position));
			holder.rootLayout.setOnClickListener(new EmptyClickListener(this));

			// This last assignment decides the invite button's visibility: it shows only when the
			// activity allows inviting and the member is not yet active.
			holder.inviteLayout
					.setVisibility(!activity.canInvite || members.get(position).isActive() ? View.GONE
							: View.VISIBLE);
			// Inactive members show a green invite button once the earlier invitation has expired,
			// otherwise a grey sent label with no icon.
			if (!members.get(position).isActive()) {
				if (AppPrefs.isInvitateExpired(context, members.get(position)
						.getUid())) {

					holder.inviteLayout
							.setBackgroundResource(R.drawable.selector_green_border_stroke_1px);

					holder.inviteImage
							.setImageResource(R.drawable.selector_fami_member_add);
					holder.inviteFamiText.setText("邀请进入");
					holder.inviteFamiText
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.text_color_green2white_invitate));

				} else {

					holder.inviteLayout.setBackgroundColor(Color.TRANSPARENT);

					holder.inviteImage.setImageBitmap(null);
					holder.inviteFamiText.setText("已发送邀请");
					holder.inviteFamiText.setTextColor(context.getResources()
							.getColor(R.color.grey2));

				}

			}

			holder.inviteLayout.setOnClickListener(new InviteMemberClickListener(
					this,holder, position));

			holder.fromImage.setVisibility(View.GONE);
			// The owner badge is keyed off the first-letter field holding the admin label, not off
			// a role field.
			if (members.get(position).getFirstLetter().equals("管理员")) {
				holder.fromImage.setVisibility(View.VISIBLE);
				holder.fromImage.setImageResource(R.drawable.famidetail_owner);
			}
			holder.inviteText.setVisibility(View.GONE);
		}
		return view;
	}
}
