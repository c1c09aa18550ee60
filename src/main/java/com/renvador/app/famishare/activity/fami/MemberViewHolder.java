package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.daimajia.swipe.SwipeLayout;

/**
 * Caches one member row's child views, found once when the row is inflated, so that getView can
 * rebind recycled rows without further lookups. The constructor also sets the swipe layout to lay
 * its hidden panel down beneath the row and open from the right edge, and it hides the selection
 * image for good. The adapter decides on every bind which of the cached views to show for a member
 * row or for the add-member row.
 */
class MemberViewHolder {
	/**
	 * Closed by the edit, invite and delete listeners before they act, so an open panel never
	 * stays on screen.
	 */
	SwipeLayout swipeLayout;
	ImageView selectImage;
	ImageView inviteImage;
	ImageView fromImage;
	RoundedImageView avatarImage;

	/**
	 * Holds the head text that the avatar loader shows inside headBgLayout when no picture is
	 * used.
	 */
	TextView headNameText;
	/**
	 * Shown only on the add-member row.
	 */
	TextView newText;

	/**
	 * Label for the invite button, switched between the invite and already-sent states.
	 */
	TextView inviteFamiText;
	TextView nameText;
	TextView numberText;
	/**
	 * Shows the section letter on member rows and the icon hint text on the add-member row.
	 */
	TextView spaceText;
	TextView spaceAText;
	TextView inviteText;
	TextView scanAllText;

	RelativeLayout headBgLayout;
	/**
	 * The swipe panel's delete button; each bind gives it a SwipeDeleteClickListener for the
	 * current row.
	 */
	RelativeLayout deleteLayout;
	RelativeLayout contactLayout;
	RelativeLayout editLayout;
	RelativeLayout inviteLayout;
	RelativeLayout rootLayout;
	LinearLayout nameLayout;
	final FamiMembersAdapter adapter;

	public MemberViewHolder(FamiMembersAdapter adapter, View view) {
		this.adapter=adapter;
		swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
		swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
		swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
		selectImage = (ImageView) view.findViewById(R.id.img_select);
		inviteImage = (ImageView) view.findViewById(R.id.img_invitate);
		fromImage = (ImageView) view.findViewById(R.id.img_from);
		avatarImage = (RoundedImageView) view.findViewById(R.id.img);
		selectImage.setVisibility(View.GONE);

		headNameText = (TextView) view.findViewById(R.id.text_headname);
		newText = (TextView) view.findViewById(R.id.text_new);
		inviteFamiText = (TextView) view.findViewById(R.id.text_invitate_fami);

		nameText = (TextView) view.findViewById(R.id.text_name);
		numberText = (TextView) view.findViewById(R.id.text_number);
		spaceText = (TextView) view.findViewById(R.id.text_space);
		spaceAText = (TextView) view.findViewById(R.id.text_space_a);
		inviteText = (TextView) view.findViewById(R.id.text_invitate);
		scanAllText = (TextView) view.findViewById(R.id.text_scanleall);

		headBgLayout = (RelativeLayout) view.findViewById(R.id.rlayout_headbg);
		deleteLayout = (RelativeLayout) view.findViewById(R.id.rlayout_del);
		contactLayout = (RelativeLayout) view
				.findViewById(R.id.rlayout_contanct);

		editLayout = (RelativeLayout) view.findViewById(R.id.rlayout_edit);
		inviteLayout = (RelativeLayout) view.findViewById(R.id.rlayout_invitate);
		rootLayout = (RelativeLayout) view.findViewById(R.id.rlayout);
		nameLayout = (LinearLayout) view.findViewById(R.id.llayout_name);
	}
}
