/*
 * Full-screen pager over album photos, each paired with the share it came from, with a head bar
 * for the date and a foot bar for text, like and comment counts. The photo list comes from the
 * static AlbumPhotoHolder.photos. If it is null the activity closes at once; otherwise it
 * registers a receiver for a photo-update broadcast and builds its views. The bars for the current
 * photo are filled in initViews and refreshed after request 1 returns an edited share. loadMore
 * fetches older messages using the last photo's share as the cursor. toggleBars slides both bars
 * unless a slide is already running.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiAlubmPhoto;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShare.Photo;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.adapter.FamiPhotoDetailAdapter;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AlbumPhotoHolder;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;

import java.util.ArrayList;

public class FamiPhotoDetailActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;

	private RelativeLayout headLayout;
	private RelativeLayout footLayout;
	TextView contentText;
	TextView likeText;
	TextView commentText;
	TextView detailText;
	int index = 0;
	LoadingDialog loadingDialog;

	FamiPhotoDetailAdapter adapter;

	boolean loading = false;
	boolean scrollEnabled = true;

	ArrayList<FamiAlubmPhoto> photos = new ArrayList<FamiAlubmPhoto>();

	/**
	 * Only shares whose type is "1" or "2" and whose photo list is non-empty contribute. A photo
	 * is skipped if its url is empty or contains "default". Each kept photo becomes its own entry
	 * pointing back to its share, so a share with three valid photos yields three entries with the
	 * same share object.
	 */
	ArrayList<FamiAlubmPhoto> buildPhotoList(ArrayList<FamiShare> shares) {
		ArrayList<FamiAlubmPhoto> result = new ArrayList<FamiAlubmPhoto>();
		for (FamiShare share : shares) {
			if ("1".equals(share.getType()) || "2".equals(share.getType())) {
				if (share.getPhoto_list() != null && share.getPhoto_list().size() != 0) {
					for (Photo photo : share.getPhoto_list()) {
						if (!TextUtil.isEmpty(photo.getUrl()) && !photo.getUrl().contains("default")) {
							FamiAlubmPhoto albumPhoto = new FamiAlubmPhoto();
							albumPhoto.setPhoto(photo);
							albumPhoto.setShare(share);
							result.add(albumPhoto);
						}
					}
				}
			}
		}

		return result;
	}

	boolean barsAnimating = false;
	boolean barsUp = true;

	/**
	 * Same slide as the select-mode pager: with up=true the head bar moves -1 and the foot bar +1
	 * of their own heights over 400 ms. The foot bar always moves here, and only anim1 has a
	 * listener.
	 */
	private void slideBars(Boolean up) {
		barsAnimating = true;

		AnimationSet set1 = new AnimationSet(true);
		AnimationSet set2 = new AnimationSet(true);

		TranslateAnimation anim1, anim2;

		if (up) {
			anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
			anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		} else {
			anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
			anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		}
		anim1.setDuration(400);
		set1.setFillAfter(true);
		set1.addAnimation(anim1);
		headLayout.startAnimation(set1);

		anim2.setDuration(400);
		set2.setFillAfter(true);
		set2.addAnimation(anim2);
		footLayout.setAnimation(set2);

		anim1.setAnimationListener(new BarsAnimationListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_detail);

		// The list is used as-is rather than copied, so changes made here are visible through
		// AlbumPhotoHolder.photos.
		photos = AlbumPhotoHolder.photos;

		if (photos == null) {
			finish();
		} else {
			// The "index" extra is required; getExtras() is called on it with no null check.
			index = getIntent().getExtras().getInt("index");
			IntentFilter filter = new IntentFilter("update_photos_album_fater_del_mine");
			registerReceiver(updateReceiver, filter);
			initViews();
		}

	}

	private void initViews() {

		createLogBar().applyLightTheme();

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		contentText = (TextView) findViewById(R.id.text_content);
		likeText = (TextView) findViewById(R.id.text_like);
		commentText = (TextView) findViewById(R.id.text_comment);

		detailText = (TextView) findViewById(R.id.text_detail);

		footLayout = (RelativeLayout) findViewById(R.id.rlayout_foot);
		headLayout = (RelativeLayout) findViewById(R.id.rlayout_head);

		// All header and footer texts are taken from the share of the photo at the starting index.
		logBar.pageNameText.setText(TextUtil.formatRelativeDate(photos.get(index).getShare().getAdd_time()));

		contentText.setText(photos.get(index).getShare().getContent());
		contentText.setVisibility(TextUtil.isEmpty(photos.get(index).getShare().getContent()) ? View.GONE
				: View.VISIBLE);

		// A null like or comment list shows "0"; otherwise the list size is shown.
		likeText.setText(photos.get(index).getShare().getLike_list() == null ? "0" : photos.get(index).getShare()
				.getLike_list().size()
				+ "");

		commentText.setText(photos.get(index).getShare().getComment_list() == null ? "0" : photos.get(index).getShare()
				.getComment_list().size()
				+ "");

		// A single DetailClickListener instance serves the detail, like and comment texts.
		DetailClickListener clickListener = new DetailClickListener(this);
		detailText.setOnClickListener(clickListener);
		likeText.setOnClickListener(clickListener);
		commentText.setOnClickListener(clickListener);

		logBar.headBg.setBackgroundColor(Color.parseColor("#181818"));

		logBar.headLeftText.setVisibility(View.VISIBLE);

		logBar.headLeftText.setOnClickListener(this);

		loadingDialog = new LoadingDialog(viewPager);

		adapter = new FamiPhotoDetailAdapter(getSupportFragmentManager(), photos);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(index);
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	final void loadMore() {
		// While loading is true, further calls return at once, so only one request is started at a
		// time; an empty list gives no cursor to continue from.
		if (loading || photos.size() == 0) {
			return;
		}

		loading = true;
		loadingDialog.show();

		// continue loading after the last share already shown
		String lastMid = photos.get(photos.size() - 1).getShare().getMid();
		String lastTime = photos.get(photos.size() - 1).getShare().getAdd_time();

		// The last photo's share supplies both the mid and add_time cursor values, with direction
		// "right".
		FamiApi.getMessage(getCurrentMember().getUid(), lastMid, "right", lastTime,
				new MorePhotosRequest(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 1:
			if (resultCode == RESULT_OK) {
				// A returned "action" of "del" closes the pager instead of updating it.
				if (data.getExtras().containsKey("action")) {
					if (data.getExtras().getString("action").equals("del")) {
						finish();
						return;
					}
				}

				FamiShare share = GsonHolder.getGson().fromJson(data.getExtras().getString("data"), FamiShare.class);
				if (share != null) {

					String nullStr = "";

					String newMid = share.getMid();
					String newClientSign = share.getClient_sign();

					// Empty or null ids are turned into "", so shares are matched on the pair of
					// values. For example, a returned share with no mid and client_sign "abc"
					// replaces the share of photos whose mid is empty and whose client_sign is
					// "abc".
					newMid = TextUtil.isEmpty(newMid) ? nullStr : newMid;
					newClientSign = TextUtil.isEmpty(newClientSign) ? nullStr : newClientSign;

					// replace the share on every photo that belongs to the updated share
					for (FamiAlubmPhoto photo : photos) {
						String mid = photo.getShare().getMid();
						String clientSign = photo.getShare().getClient_sign();

						mid = TextUtil.isEmpty(mid) ? nullStr : mid;
						clientSign = TextUtil.isEmpty(clientSign) ? nullStr : clientSign;

						if (newMid.equals(mid) && newClientSign.equals(clientSign)) {
							photo.setShare(share);
						}
					}

					// Only the like and comment counts of the page now showing are redrawn.
					int index = viewPager.getCurrentItem();
					likeText.setText(photos.get(index).getShare().getLike_list() == null ? "0" : photos.get(index)
							.getShare().getLike_list().size()
							+ "");
					commentText.setText(photos.get(index).getShare().getComment_list() == null ? "0" : photos.get(index)
							.getShare().getComment_list().size()
							+ "");
				}

			}
		}

	}

	@Override
	public void onClick(View v) {
		// Only the header's left text closes the screen; other ids are ignored.
		switch (v.getId()) {
		case R.id.head_left_tv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Created together with the activity, so it already exists when onCreate registers it.
	 */
	BroadcastReceiver updateReceiver = new PhotosUpdateReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null list means onCreate finished before registering the receiver, and
		// unregisterReceiver throws for a receiver that was never registered.
		if (photos == null) {
			return;
		}

		unregisterReceiver(updateReceiver);
	}

	/**
	 * Calls that arrive while barsAnimating is true are ignored; the direction comes from barsUp.
	 */
	public void toggleBars() {
		if (!barsAnimating) {
			slideBars(barsUp);
		}
	}
}
