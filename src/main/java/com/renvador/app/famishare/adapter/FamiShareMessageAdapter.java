/*
 * Adapts a list of JSON activity records into list rows, each showing who liked or commented,
 * when, and either the shared photo or the shared text. getCount caps the rows at limit. The row
 * at position limit-1 gets a "more" link whose MoreClickListener sets limit to -1 and refreshes,
 * so the whole list then shows. getView reuses row views through a MessageViewHolder kept in the
 * view's tag and parses each record with Gson into a like or a comment. It looks the author up in
 * MemberStore by uid and passes that member's data to AvatarLoader for the avatar views.
 */
package com.renvador.app.famishare.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FamiShareMessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor stores the caller's list reference itself, not a copy, so later changes to
	 * that list show up on the next getCount and getView.
	 */
	private List<JSONObject> items;
	// -1 means all items are shown
	int limit = -1;

	/**
	 * The limit given here replaces the field's -1 default; MoreClickListener, in the same
	 * package, sets it back to -1 later.
	 */
	public FamiShareMessageAdapter(Context context, ArrayList<JSONObject> items, int limit) {
		super();
		this.context = context;
		this.items = items;
		this.limit = limit;
	}

	@Override
	@SuppressLint("UseSparseArrays")
	public int getCount() {
		// With limit -1 the whole list is shown, otherwise the smaller of limit and the list size;
		// e.g. limit 3 gives 3 rows for 5 items and 2 rows for 2 items, and limit 0 gives none.
		return limit == -1 ? items.size() : items.size() >= limit ? limit : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// A new row inflates msg_adapter and looks its views up once; a recycled row gets them
		// back from the tag, so each visibility below has to be set on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.msg_adapter, null);
			holder = new MessageViewHolder();
			holder.picImage = (ImageView) convertView.findViewById(R.id.image2);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.like_ico);
			holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
			holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
			holder.content2Text  = (TextView) convertView.findViewById(R.id.tvContent2);
			holder.moreText = (TextView) convertView.findViewById(R.id.text_more);


			holder.headNameText = (TextView) convertView.findViewById(R.id.text_headname);
			holder.headBgLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_headbg);
			holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		// the last row of a limited list offers "more" to show everything
		if (position == limit - 1 && limit != -1){
			// With limit 3 and 5 items this is position 2; when there are fewer items than the
			// limit that position never exists, so no link appears.
			holder.moreText.setVisibility(View.VISIBLE);
			holder.moreText.setOnClickListener(new MoreClickListener(this));

		}else{
			// Hidden explicitly because a recycled view may have been the "more" row before.
			holder.moreText.setVisibility(View.GONE);

		}

		// optString gives an empty string for a missing key, so a record without model or action
		// skips both branches instead of throwing.
		JSONObject jsonObject = items.get(position);
		String model = jsonObject.optString("model");
		String action = jsonObject.optString("action");
		FamiMember member = null;
		if (model.equals("message")) {
			if (action.equals("add_message_like")) {
				// Gson maps the whole record onto FamiShare.Like; the uid is turned into a String
				// key for MemberStore, and an unknown member leaves the title empty and member
				// null.
				FamiShare.Like like = GsonHolder.getGson().fromJson(jsonObject.toString(), FamiShare.Like.class);
				String avatar = null;
				if (MemberStore.findMember(like.getUid() + "") != null) {
					avatar = MemberStore.findMember(like.getUid() + "").getAvatar();
				}
				member = MemberStore.findMember(like.getUid() + "");
				holder.likeIcon.setVisibility(View.VISIBLE);

				holder.contentText.setVisibility(View.GONE);
				holder.titleText.setText(MemberStore.findMember(like.getUid() + "") == null ? "" : MemberStore.findMember(like.getUid() + "").getNickname());

				// add_time is read as seconds and scaled to milliseconds before it is formatted
				// against the current time; e.g. "90" becomes 90000 ms.
				String time = TextUtil.formatRelativeTime(TextUtil.parseLongOr(like.getAdd_time(), 0L) * 1000L,
						System.currentTimeMillis());
				holder.timeText.setText(time);

			}else if (action.equals("add_message_comment")) {
				FamiShare.Comment comment = GsonHolder.getGson().fromJson(jsonObject.toString(), FamiShare.Comment.class);
				String avatar = null;
				if (MemberStore.findMember(comment.getUid() + "") != null) {
					avatar = MemberStore.findMember(comment.getUid() + "").getAvatar();
				}
				member = MemberStore.findMember(comment.getUid() + "");
				holder.likeIcon.setVisibility(View.GONE);

				// Comments show their text and hide the like icon, undoing what a recycled like
				// row may have set.
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(comment.getContent());
				holder.titleText
						.setText(MemberStore.findMember(comment.getUid() + "") == null ? "" : MemberStore.findMember(comment.getUid() + "").getNickname());

				String time = TextUtil.formatRelativeTime(TextUtil.parseLongOr(comment.getAdd_time(), 0L) * 1000L,
						System.currentTimeMillis());
				holder.timeText.setText(time);
			}

			// The photo area is filled for every "message" record whatever its action: a non-empty
			// photoUrl shows the image on a grey background with a placeholder while it loads,
			// otherwise shareContent is shown as text.
			String picUrl = jsonObject.optString("photoUrl");
			String shareContent = jsonObject.optString("shareContent");
			if (!TextUtil.isEmpty(picUrl)) {
				holder.picImage.setVisibility(View.VISIBLE);
				holder.content2Text.setVisibility(View.GONE);
				holder.picImage.setBackgroundColor(context.getResources().getColor(R.color.grey_bg));
				ImageLoaderBuilder.create(context)
						.setUrl(picUrl)
						.setPlaceholder(R.drawable.empty_image)
						.display(holder.picImage);
			} else {
				holder.picImage.setVisibility(View.GONE);
				holder.content2Text.setVisibility(View.VISIBLE);
				holder.content2Text.setText(shareContent);
			}

		}

		// AvatarLoader gets the member's mobile, head text and avatar URL together with the three
		// avatar views; rows with no known member skip this call.
		if (member != null) {
			AvatarLoader.showAvatar(member.getMobile(), member.getHeadText(), member.getAvatar(), holder.headBgLayout, holder.headNameText, holder.avatarImage);
		}

		return convertView;
	}

}
