/*
 * Caches the views of one item_famicircle_horz row for the selection list and draws the circle's
 * head area. FamiCircleSelectAdapter creates one holder per inflated row and restyles its
 * package-visible fields itself. It then calls bind, which stores the member uid list and logo and
 * rebuilds the head area in refreshHeads. The head area uses one of four layouts holding one to
 * four slots. bindMember fills each slot from the member found in MemberStore, as an avatar, a
 * coloured text badge or a placeholder.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

class FamiCircleSelectHolder  {
	private View itemView;
	/**
	 * The adapter sets this icon on every row to the locked, selected or empty image.
	 */
	ImageView selectImage;
	private RoundedImageView headImage;
	private RelativeLayout headBgLayout;
	TextView nameText;
	TextView unaddText;
	private TextView mText;
	TextView managerText;
	LinearLayout managerLayout;
	//头像
	private RelativeLayout contactLayout;
	private TextView text11;
	private RoundedImageView img11;
	private RelativeLayout layout1;

	private RoundedImageView img21;
	private RoundedImageView img22;
	private TextView text21;
	private TextView text22;
	private RelativeLayout layout2;

	private RoundedImageView img31;
	private RoundedImageView img32;
	private RoundedImageView img33;
	private TextView text31;
	private TextView text32;
	private TextView text33;
	private RelativeLayout layout3;

	private RoundedImageView img41;
	private RoundedImageView img42;
	private RoundedImageView img43;
	private RoundedImageView img44;
	private TextView text41;
	private TextView text42;
	private TextView text43;
	private TextView text44;
	private RelativeLayout layout4;

	/**
	 * Set by bind and read by refreshHeads; the caller's list reference is kept as is.
	 */
	private ArrayList<String> uidList;
	private String logo;
	/**
	 * Source of the Context used to load images in refreshHeads.
	 */
	final FamiCircleSelectAdapter adapter;
	public FamiCircleSelectHolder(FamiCircleSelectAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
		selectImage = (ImageView)findView(R.id.img_select);
		headImage = (RoundedImageView)findView(R.id.image);
		headBgLayout = (RelativeLayout)findView(R.id.rlayout_headbg);
		nameText = (TextView)findView(R.id.text_name);
		unaddText = (TextView)findView(R.id.text_unadd);
		mText = (TextView)findView(R.id.text_m);
		managerText = (TextView)findView(R.id.text_manager);
		managerLayout = (LinearLayout)findView(R.id.llayout_manager);
		contactLayout = (RelativeLayout)findView(R.id.rlayout_contanct);
		text11 = (TextView)findView(R.id.text_1_1);
		img11 = (RoundedImageView)findView(R.id.img_1_1);
		layout1 = (RelativeLayout)findView(R.id.rlayout_1);
		img21 = (RoundedImageView)findView(R.id.img_2_1);
		img22 = (RoundedImageView)findView(R.id.img_2_2);
		text21 = (TextView)findView(R.id.text_2_1);
		text22 = (TextView)findView(R.id.text_2_2);
		layout2 = (RelativeLayout)findView(R.id.rlayout_2);
		img31 = (RoundedImageView)findView(R.id.img_3_1);
		img32 = (RoundedImageView)findView(R.id.img_3_2);
		img33 = (RoundedImageView)findView(R.id.img_3_3);
		text31 = (TextView)findView(R.id.text_3_1);
		text32 = (TextView)findView(R.id.text_3_2);
		text33 = (TextView)findView(R.id.text_3_3);
		layout3 = (RelativeLayout)findView(R.id.rlayout_3);
		img41 = (RoundedImageView)findView(R.id.img_4_1);
		img42 = (RoundedImageView)findView(R.id.img_4_2);
		img43 = (RoundedImageView)findView(R.id.img_4_3);
		img44 = (RoundedImageView)findView(R.id.img_4_4);
		text41 = (TextView)findView(R.id.text_4_1);
		text42 = (TextView)findView(R.id.text_4_2);
		text43 = (TextView)findView(R.id.text_4_3);
		text44 = (TextView)findView(R.id.text_4_4);
		layout4 = (RelativeLayout)findView(R.id.rlayout_4);
	}

	/**
	 * Searches only the row view given to the constructor, so each cached field belongs to that
	 * row.
	 */
	private View findView(int id) {
		return itemView.findViewById(id);
	}

	// Picks a head background color from the last digit of the mobile number
	private String pickHeadColor(String mobile) {
		// mobile must be non-null and non-empty, or substring throws. The last character is parsed
		// with 0 as the fallback. A number ending in 2 gets the case 2 colour; a non-digit end and
		// the default both fall to the first colour.
		String str = mobile.substring(mobile.length() - 1, mobile.length());
		int last = TextUtil.parseIntOr(str, 0);
		switch (last) {
		case 0:
			return "#FC6A6A";
		case 1:
			return "#FFB400";
		case 2:
			return "#6398E8";
		case 3:
			return "#DF64FD";
		case 4:
			return "#72C141";
		case 5:
			return "#5CD8D0";
		case 6:
			return "#FF6D00";
		case 7:
			return "#02B6E9";
		case 8:
			return "#EE6FBC";
		case 9:
			return "#CC9A8F";
		default:
			return "#FC6A6A";
		}
	}

	private void refreshHeads() {
		// Every layout is hidden before drawing because rows are recycled; skipping this could
		// leave two layouts visible at once.
		layout1.setVisibility(View.GONE);
		layout2.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		layout4.setVisibility(View.GONE);
		// A logo of -1 always shows the launcher icon in the single slot, whatever the uid list
		// holds.
		if ("-1".equals(logo)) {
			layout1.setVisibility(View.VISIBLE);
			text11.setVisibility(View.INVISIBLE);
			img11.setVisibility(View.VISIBLE);
			img11.setImageResource(R.drawable.ic_launcher);
		}
		else {
			// If the uid list is null or empty and the logo is not -1, no layout is shown.
			if (uidList != null && uidList.size() != 0) {
				// A non-empty logo is shown in place of member avatars, loaded into the single
				// slot with the empty image as placeholder.
				if (!TextUtil.isEmpty(logo)) {
					layout1.setVisibility(View.VISIBLE);
					text11.setVisibility(View.INVISIBLE);
					img11.setVisibility(View.VISIBLE);
					ImageLoaderBuilder.create(adapter.context).
					setUrl(logo).setPlaceholder(R.drawable.empty_image).display(img11);
				}
				else {
					// The slot count follows the list size: 2 uids fill the two-slot layout, and 6
					// uids fill the four-slot layout with the first four members.
					if (uidList.size() == 1) {
						layout1.setVisibility(View.VISIBLE);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(0)), img11, text11);
					}
					if (uidList.size() == 2) {
						layout2.setVisibility(View.VISIBLE);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(0)), img21, text21);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(1)), img22, text22);
					}
					if (uidList.size() == 3) {
						layout3.setVisibility(View.VISIBLE);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(0)), img31, text31);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(1)), img32, text32);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(2)), img33, text33);
					}
					if (uidList.size() >= 4) {
						layout4.setVisibility(View.VISIBLE);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(0)), img41, text41);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(1)), img42, text42);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(2)), img43, text43);
						bindMember(adapter.context, MemberStore.findMember(uidList.get(3)), img44, text44);
					}
				}
			}
		}
	}

	/**
	 * Fills one slot from a member. A non-empty avatar is loaded; otherwise non-empty head text
	 * appears on a colour from the mobile number; otherwise the empty image is set. A null member
	 * changes nothing.
	 */
	private void bindMember(Context context, FamiMember mb, RoundedImageView img, TextView text) {
		if (mb != null) {
			if (TextUtil.isEmpty(mb.getAvatar())) {
				if (TextUtil.isEmpty(mb.getHeadText())) {
					text.setVisibility(View.INVISIBLE);
					img.setVisibility(View.VISIBLE);
					img.setImageResource(R.drawable.empty_image);
				}
				else {
					text.setVisibility(View.VISIBLE);
					img.setVisibility(View.INVISIBLE);
					text.setText(mb.getHeadText());
					// The mobile number must be non-empty on this path, because pickHeadColor
					// takes its last character.
					text.setBackgroundColor(Color.parseColor(pickHeadColor(mb.getMobile())));
				}
			}
			else {
				text.setVisibility(View.INVISIBLE);
				img.setVisibility(View.VISIBLE);
				ImageLoaderBuilder.create(context).
				setUrl(mb.getAvatar()).setPlaceholder(R.drawable.empty_image).display(img);
			}
		}
	}

	/**
	 * Must be called on every getView so the head area reflects the circle at the row's current
	 * position.
	 */
	public void bind(ArrayList<String> uidList, String logo) {
		this.uidList = uidList;
		this.logo = logo;
		refreshHeads();
	}
}
