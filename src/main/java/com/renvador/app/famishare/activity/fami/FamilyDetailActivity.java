/*
 * Shows one circle's shares in a two-column staggered grid. The shares list is the same object the
 * adapter holds, so each add, remove or replace is followed by notifyDataSetChanged. On create the
 * list is filled from the local cache through loadShares. On first window focus the code fetches
 * the circle detail from the server if the cache had none, and fetches the first page of shares.
 * loadMore pages further from the server, or from the cache when offline, gated by loading, noMore
 * and page. Two broadcast receivers stay registered for the activity's lifetime.
 */
package com.renvador.app.famishare.activity.fami;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.util.ShareListUtil;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoActivity;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDetailActivity extends BaseActivity {
	RecyclerView recyclerView;
	LinearLayout shareLayout;
	RelativeLayout bgLayout;
	private RelativeLayout rootLayout;
	FamiDetailAdapter adapter;
	FamiCircle famiCircle;
	private long lastTapTime;
	private long tapTime;
	private File cameraFile;
	LoadingDialog overlayHelper;
	ArrayList<FamiShare> shares = new ArrayList<FamiShare>();
	String famiId = "";
	/**
	 * page counts the pages loaded, with 1 meaning only the first. It decides both the timestamp
	 * sent to the server and the mid cursor for cached reads.
	 */
	int page = 1;
	boolean loading = false;
	boolean noMore = false;
	/**
	 * When true, the next onCirclesLoaded dismisses the dialog and finishes, while a failed load
	 * only dismisses the dialog.
	 */
	boolean finishPending = false;
	private boolean firstLoad = true;
	float scrollAlpha = 0.0f;
	int selectedIndex = -1;
	BroadcastReceiver refreshReceiver = new ShareMessageReceiver(this);
	private ApiRequest famiDataListener = new ShareListCallback(this);
	private ApiRequest famiCircleListener = new CircleDetailCallback(this);
	private View.OnClickListener clickListener = new DetailClickListener(this);
	private boolean windowReady = false;

	/**
	 * Merges two cached sources, the share query for this circle and the local news cursor. Only
	 * posts whose fid_list contains famiId are kept, and posts with a null fid_list are skipped.
	 */
	final ArrayList<FamiShare> loadShares(String mId) {
		ArrayList<FamiShare> shareList = new ArrayList<FamiShare>();
		for (FamiShare sharePost : FamiCacheDao.getInstance(this)
				.queryShareByFid(getCurrentMember().getUid(),
						famiId, mId)) {
			if (sharePost.getFid_list() == null)
				continue;
			boolean repeat = false;

			// After page 1, a post with mid "0" is dropped if shares already holds a match: same
			// mid and client_sign when client_sign is non-empty, otherwise same mid alone. For
			// example, on page 2 a post with mid "0" and client_sign "a1" is skipped when shares
			// already has one with mid "0" and client_sign "a1".
			if (page != 1 && "0".equals(sharePost.getMid())) {
				for (FamiShare localSharePost : shares) {
					if (!TextUtil.isEmpty(sharePost.getClient_sign())) {
						if (localSharePost.getMid().equals(sharePost.getMid())
								&& localSharePost.getClient_sign().equals(
										sharePost.getClient_sign())) {
							repeat = true;
							break;
						}
					} else if (localSharePost.getMid().equals(
							sharePost.getMid())) {
						repeat = true;
						break;
					}
				}
			}
			if (!repeat) {
				for (String fami : sharePost.getFid_list()) {
					if (fami.equals(famiId)) {
						shareList.add(sharePost);
						break;
					}
				}
			}
		}

		Cursor cs = FamiCacheDao.getInstance(this).queryLocalNewsCursor(
				(getCurrentMember().getUid()));
		// The loop ends on a null cursor, an empty one or the last row; each row holds a FamiShare
		// as JSON in newsData, and the cursor is closed after the loop when non-null.
		while (true) {
			if (cs == null)
				break;
			if (cs.getCount() == 0)
				break;
			if (!cs.moveToNext())
				break;
			String s = cs
					.getString(cs.getColumnIndex("newsData"));
			FamiShare sharePost = GsonHolder.getGson()
					.fromJson(s, FamiShare.class);
			if (sharePost.getFid_list() == null)
				continue;
			if (sharePost.getMid().equals("0") && page != 1) {
				boolean repeat = false;
				for (FamiShare localSharePost : shares) {
					if (!TextUtil.isEmpty(sharePost.getClient_sign())) {
						if (sharePost.getMid().equals(localSharePost.getMid())
								&& sharePost.getClient_sign().equals(
										localSharePost.getClient_sign())) {
							repeat = true;
							break;
						}
					} else if (sharePost.getMid().equals(
							localSharePost.getMid())) {
						repeat = true;
						break;
					}
				}
				if (!repeat) {
					for (String fami : sharePost.getFid_list()) {
						if (fami.equals(famiId)) {
							shareList.add(sharePost);
							break;
						}
					}
				}
			} else {
				// Rows with a mid other than "0", and every row on page 1, skip the duplicate
				// check.
				for (String fami : sharePost.getFid_list()) {
					if (fami.equals(famiId)) {
						shareList.add(sharePost);
						break;
					}
				}
			}
		}

		if (cs != null)
			cs.close();
		return shareList;
	}

	final void confirmQuit() {
		showConfirmDialog(
				"退出后不会通知家族中其他成员，并且不能看到此亲友圈中的分享",
				"取消", "退出", null, new QuitClickListener(this));
	}

	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		shareLayout = (LinearLayout) findViewById(R.id.llayout_share);
		bgLayout = (RelativeLayout) findViewById(R.id.rlayout_bg);
		rootLayout = (RelativeLayout) findViewById(R.id.rlayout_root);
		createLogBar().applyLightTheme();
		applyImmersePadding(rootLayout, null);
		logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
		logBar.fadeLayout.setBackgroundColor(Color.parseColor("#66000000"));
		// The header background and bgLayout start fully transparent. handleDoubleTap sets them
		// back to 0 after a jump to the top.
		logBar.fadeLayout.setAlpha(0f);
		bgLayout.setAlpha(0.0f);
		logBar.pageNameText.setText("");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(clickListener);
		// The menu button stays INVISIBLE until a circle is known; the owner check below and in
		// onCirclesLoaded then sets it.
		logBar.headRightBtn.setVisibility(View.INVISIBLE);
		logBar.headRightBtn.setOnClickListener(clickListener);
		logBar.headRightBtn.setImageResource(R.drawable.famidetail_menu);
		shareLayout.setOnClickListener(clickListener);
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
				2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
		adapter = new FamiDetailAdapter(this,
				this, shares);
		recyclerView.setAdapter(adapter);
		recyclerView
				.setOnScrollListener(new ShareScrollListener(this));
		logBar.headBg
				.setOnClickListener(new RefreshClickListener(this));
		// The cached circle may be null here, in which case onWindowFocusChanged fetches it from
		// the server.
		famiCircle = getCachedCircle();

		// On page 1 the mid cursor is "2147483647", the largest int value; later pages use the
		// last share's mid.
		ArrayList<FamiShare> localSharePosts = loadShares(page == 1 ? "2147483647"
				: shares.get(shares.size() - 1)
						.getMid());
		Collections
				.sort(localSharePosts, new ShareDetailComparator(this));
		ShareListUtil.processShares(localSharePosts);
		shares.addAll(localSharePosts);
		if (famiCircle != null) {
			adapter.setCircle(famiCircle);
			// The menu button is hidden when the circle's uid equals the current member's uid, and
			// shown otherwise.
			logBar.headRightBtn.setVisibility(famiCircle
					.getUid().equals(getCurrentMember().getUid()) ? View.INVISIBLE
					: View.VISIBLE);
		}
		// With nothing cached, the share bar is hidden and one FamiShare whose only set field is
		// mid "-2" is added, so the list holds one entry.
		if (shares.size() == 0) {
			shareLayout.setVisibility(View.GONE);

			FamiShare localSharePost = new FamiShare();
			localSharePost.setMid("-2");
			shares.add(localSharePost);
		}

		adapter.notifyDataSetChanged();
		overlayHelper = new LoadingDialog(recyclerView);
	}

	private FamiCircle getCachedCircle() {
		return FamiCircleCache.getCircleById(famiId);
	}

	// two calls within 500 ms scroll the list back to the top
	final void handleDoubleTap() {
		// A lastTapTime of 0 means no first tap is pending, and resetting it after a double tap
		// makes a third tap start a new pair. For example, calls at 1000 ms and 1300 ms differ by
		// 300, under 500, so the list jumps; calls at 1000 and 1600 make the second call the new
		// first tap.
		if (lastTapTime == 0) {
			lastTapTime = System.currentTimeMillis();
		} else {
			tapTime = System.currentTimeMillis();
			if (tapTime - lastTapTime < 500) {
				lastTapTime = 0;
				recyclerView.scrollToPosition(0);
				scrollAlpha = 0f;
				logBar.fadeLayout.setAlpha(0f);
				bgLayout.setAlpha(0f);
			} else {
				lastTapTime = System.currentTimeMillis();
			}
		}
	}

	final void loadMore() {
		if (loading)
			return;
		if (noMore)
			return;
		loading = true;
		// page is raised before the request, so page 1 becomes 2 and the timestamp becomes the
		// last share's add_time instead of now plus 60 seconds.
		page++;
		String timeStamp = "" + (System.currentTimeMillis() / 1000 + 60);
		if (page != 1)
			timeStamp = shares.get(
					shares.size() - 1).getAdd_time();
		if (NetworkUtils.isNetworkAvailable(this)) {
			FamiApi.getOneFamilyMessage(getCurrentMember()
					.getUid(), famiId, timeStamp, famiDataListener);
		} else {
			ArrayList<FamiShare> localSharePosts = loadShares(page == 1 ? "2147483647"
					: shares.get(shares.size() - 1)
							.getMid());
			// Offline, an empty cached page sets noMore and leaves loading true. Otherwise the
			// page is sorted with ShareTimeDescComparator, processed and appended, and loading is
			// cleared.
			boolean nomore = localSharePosts == null
					|| localSharePosts.size() == 0;
			if (nomore)
				noMore = true;
			else {
				Collections.sort(localSharePosts,
						new ShareTimeDescComparator(this));
				ShareListUtil.processShares(localSharePosts);
				shares.addAll(localSharePosts);
				adapter.notifyDataSetChanged();
				loading = false;
			}
		}
	}

	@Override
	public void onMembersLoaded() {
		super.onMembersLoaded();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCirclesLoadFailed() {
		super.onCirclesLoadFailed();
		if (finishPending) {
			overlayHelper.dismiss();
		}
	}

	@Override
	public void onCirclesLoaded() {
		super.onCirclesLoaded();
		// Finishing does not return early; the code below still refreshes the circle from the
		// cache.
		if (finishPending) {
			overlayHelper.dismiss();
			finish();
		}
		FamiCircle famiCircle = FamiCircleCache.getCircleById(famiId);
		if (famiCircle != null) {
			this.famiCircle = famiCircle;
			adapter.setCircle(this.famiCircle);
			logBar.headRightBtn.setVisibility(this.famiCircle
					.getUid().equals(getCurrentMember().getUid()) ? View.INVISIBLE
					: View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 12 and 13 match resultCode 1, not RESULT_OK. Both forward to FamiSharePostActivity
		// under request code 2, with dataType 1 or 2 and this circle's fid.
		if (requestCode == 12 && resultCode == 1) {
			Intent intent = new Intent(this,
					FamiSharePostActivity.class);
			intent.putExtras(data.getExtras());
			intent.putExtra("dataType", 1);
			intent.putExtra("fid", famiId);
			startActivityForResult(intent, 2);
		}
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			// The camera file becomes the single selected ImageItem, handed over through the
			// static FamiApplication.imageList rather than the Intent.
			ArrayList<String> selectedPhotos = new ArrayList<String>();
			selectedPhotos.add(cameraFile.getAbsolutePath());
			Intent intent = new Intent(this,
					FamiPhotoActivity.class);
			intent.putExtra("pos", 0);
			intent.putExtra("maxCount", 1);
			intent.putExtra("action", "select_photo");
			intent.putExtra("cameraFlag", "1");
			ArrayList<ImageItem> imgList = new ArrayList<ImageItem>();
			for (int i = 0, size = selectedPhotos.size(); i < size; i++) {
				ImageItem imgItem = new ImageItem();
				imgItem.imagePath = selectedPhotos.get(i);
				imgItem.isSelected = true;
				imgList.add(imgItem);
			}
			FamiApplication.imageList = imgList;
			startActivityForResult(intent, 13);
		}
		if (requestCode == 13 && resultCode == 1) {
			Intent intent = new Intent(this,
					FamiSharePostActivity.class);
			intent.putExtra("ret_photo_list",
					data.getStringArrayExtra("ret_photo_list"));
			intent.putExtra("dataType", 2);
			intent.putExtra("fid", famiId);
			startActivityForResult(intent, 2);
		}
		if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
			String famiUid = data.getExtras().getString("famiUid");
			// famiExit true, as set by FamiSettingsActivity's exit path, closes this screen too.
			// Otherwise famiUid names the new owner, the button visibility is recomputed, and the
			// circle is saved to FamiCacheDao through a Gson-to-JSONObject round trip.
			if (data.getExtras().getBoolean("famiExit", false)) {
				finish();
				return;
			}
			famiCircle.setUid(famiUid);
			adapter.notifyDataSetChanged();
			logBar.headRightBtn.setVisibility(famiCircle
					.getUid().equals(getCurrentMember().getUid()) ? View.INVISIBLE
					: View.VISIBLE);
			try {
				FamiCacheDao.getInstance(this).updateFamilyDetail(
						new JSONObject(
								GsonHolder.getGson().toJson(
										famiCircle)),
						getCurrentMember().getUid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
			String mid = data.getExtras().getString("mid");
			String localsign = data.getExtras().getString("localid");
			String action = data.getExtras().getString("action");
			String jsonData = data.getExtras().getString("data");
			// Shares are matched by client_sign when mid is "0", and by mid otherwise. Only the
			// first match is removed, or, for any action other than "del", replaced in place by
			// the share parsed from the data extra.
			if ("del".equals(action)) {
				for (int i = 0; i < shares.size(); i++) {
					if ("0".equals(mid)
							&& shares.get(i).getClient_sign().equals(localsign)) {
						shares.remove(i);
						break;
					}
					if (!"0".equals(mid) && shares.get(i).getMid().equals(mid)) {
						shares.remove(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				FamiShare sharePostNew = GsonHolder
						.getGson().fromJson(jsonData, FamiShare.class);
				for (int i = 0; i < shares.size(); i++) {
					if ("0".equals(mid)
							&& shares.get(i).getClient_sign().equals(localsign)) {
						shares.remove(i);
						shares.add(i, sharePostNew);
						break;
					}
					if (!"0".equals(mid) && shares.get(i).getMid().equals(mid)) {
						shares.remove(i);
						shares.add(i, sharePostNew);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
			// If the list ends up empty, the share bar is hidden and a placeholder with mid "-1"
			// is added.
			if (shares.size() == 0) {
				shareLayout.setVisibility(View.GONE);

				FamiShare localSharePost = new FamiShare();
				localSharePost.setMid("-1");
				shares.add(localSharePost);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_detail);
		famiId = getIntent().getExtras().getString("fid");
		IntentFilter filter = new IntentFilter(
				"com.renvador.app.famishare.refresh_news");
		filter.addAction("com.renvador.app.famishare.del_news");
		IntentFilter filter2 = new IntentFilter("famisharepost_local");
		// From API 33 (TIRAMISU) receivers are registered with an export flag, and
		// RECEIVER_NOT_EXPORTED limits them to broadcasts from inside the app. Both receivers are
		// unregistered in onDestroy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			registerReceiver(localPostReceiver, filter2, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver ,filter);
			registerReceiver(localPostReceiver, filter2);
		}
		FamiCacheDao.getInstance(this).self();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(localPostReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Although declared after the methods, this field initializer runs at construction, before
	 * onCreate registers the receiver.
	 */
	BroadcastReceiver localPostReceiver = new ShareSentReceiver(this);

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !windowReady) {
			windowReady = true;
			if (famiCircle == null) {
				FamiApi.getFamilyDetail(getCurrentMember().getUid(), famiId,
						famiCircleListener);
			}
			// The first request uses the current time in seconds plus 60 as its timestamp; for
			// example, 1,000,000 ms gives "1060".
			String timeStamp = "" + (System.currentTimeMillis() / 1000 + 60);
			if (page != 1)
				timeStamp = shares.get(
						shares.size() - 1).getAdd_time();
			if (!loading) {
				loading = true;
				FamiApi.getOneFamilyMessage(getCurrentMember()
						.getUid(), famiId, timeStamp, famiDataListener);
			}
		}
	}
}
