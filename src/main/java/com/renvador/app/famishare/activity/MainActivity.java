/*
 * Runs the app's main screen, where a bottom bar of tab buttons switches fragments inside
 * R.id.content; each fragment is created on first use and is then only hidden and shown. onCreate
 * stops early when there is no current member with a uid. Otherwise it binds the views, shows the
 * share tab, registers two broadcast receivers, starts the push SDKs and services, and fills the
 * member and circle caches from the local database. A tab switch runs selectTab, then onStatResume
 * on the new fragment, then pauseLeavingTab for the old one, and only then updates currentTab.
 * onRestart and onActivityResult act on flags and results to refresh shares or open the invite
 * flow.
 */
package com.renvador.app.famishare.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.EveryDayPhoto;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.bean.SessionKey;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.friends.InvitateTipActivity;
import com.renvador.app.famishare.activity.everyday.EveryDayPhotos;
import com.renvador.app.famishare.fragment.FamiCirclesFragment;
import com.renvador.app.famishare.fragment.FamiDynamicFragment;
import com.renvador.app.famishare.fragment.FamiFriendsFragment;
import com.renvador.app.famishare.fragment.FamiFriendsInvateFragment;
import com.renvador.app.famishare.fragment.FamiPhotoFragment;
import com.renvador.app.famishare.fragment.FamiShareFragment;
import com.renvador.app.famishare.fragment.MeFragment;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.FamiBackgroundService;
import com.renvador.app.service.FamiCacheRefreshService;
import com.renvador.app.service.FamiService;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.service.GeTuiPushService;
import com.renvador.app.util.AppMetaUtil;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.LogoutHelper;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareTasks;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.util.TextUtil;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Today's entry from the stored daily-photo list, picked in showEveryDayPhoto; it is reset to
	 * null on each call before the search.
	 */
	private EveryDayPhoto everyDayPhoto;

	/**
	 * rdotText is hidden whenever the share tab is shown or refreshed, and dynumText is hidden
	 * when tab 6 is selected.
	 */
	public TextView rdotText, dynumText;
	private LinearLayout bottomLayout, rootLayout;
	private RelativeLayout friendsLayout, settingLayout, circlesLayout,
			meLayout, photosLayout, dynamicLayout, sharesLayout;
	/**
	 * Each fragment field stays null until selectTab first creates it, so code that reaches a
	 * fragment before its tab has been shown must check for null.
	 */
	private FamiCirclesFragment circlesFragment;
	FamiDynamicFragment dynamicFragment;
	private MeFragment meFragment;
	private FamiFriendsFragment friendsFragment;
	private FamiPhotoFragment photoFragment;
	private FamiFriendsInvateFragment friendsInviteFragment;
	FamiShareFragment shareFragment;

	/**
	 * Empty hook that onWindowFocusChanged calls once, on the first time the window gains focus.
	 */
	final void onFirstWindowFocus() {
	}

	/**
	 * Both receivers are built with this activity at construction time, registered in initPush and
	 * unregistered in onDestroy; they are never registered when noUser is true.
	 */
	private BroadcastReceiver refreshReceiver = new MainMessageReceiver(this);
	private BroadcastReceiver connectivityReceiver = new MainNetworkReceiver(this);

	/**
	 * Ensures the startup timing logs and onFirstWindowFocus run only for the first focus gain.
	 */
	private boolean focusHandled = false;
	
	// 视图切换
	// 0--分享, 1--关系, 2--好友, 3--我的, 4--照片, 5--邀请朋友, 6--动态
	public int currentTab = -1;

	/**
	 * The three flags below are read in onRestart and cleared there; this class never sets them to
	 * true.
	 */
	boolean refreshOnRestart = false;
	boolean invitePending = false;
	String invitedUid = "";
	String invitedUids = "";

	/**
	 * Set when the activity object is built, so the timing logs measure from construction rather
	 * than from onCreate.
	 */
	long startTime = System.currentTimeMillis();

	/**
	 * When true, onCreate skipped the layout and receivers, so onResume and onDestroy return early
	 * and never touch views or unregister receivers that were never registered.
	 */
	boolean noUser = false;

	/**
	 * Shown by a long press on the share tab in debug mode; nothing sets it, so it stays null.
	 */
	Dialog debugPanel;

	/**
	 * Calls onStatPause on the fragment for currentTab, which is the tab
	 * being left. Tabs 5 and 6, and the initial -1, pause nothing.
	 */
	private void pauseLeavingTab() {
		// Runs before currentTab is reassigned, so it pauses the tab being left, not the one just
		// shown.
		switch (currentTab) {
		case 0:
			shareFragment.onStatPause();
			break;
		case 1:
			circlesFragment.onStatPause();
			break;
		case 2:
			friendsFragment.onStatPause();
			break;
		case 3:
			meFragment.onStatPause();
			break;
		case 4:
			photoFragment.onStatPause();
			break;
		case 5:
			break;
		case 6:
			break;
		}
	}

	/**
	 * Each tab layout must have a TextView as child 0 and an ImageView as child 1, because both
	 * methods cast these children by position.
	 */
	@SuppressWarnings("deprecation")
	private void resetTabColors() {
		((TextView) sharesLayout.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.grey2));
		((ImageView) sharesLayout.getChildAt(1))
				.setImageResource(R.drawable.fami_share_off);

		((TextView) friendsLayout.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.grey2));
		((ImageView) friendsLayout.getChildAt(1))
				.setImageResource(R.drawable.fami_friends_off);

		((TextView) meLayout.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.grey2));
		((ImageView) meLayout.getChildAt(1))
				.setImageResource(R.drawable.fami_me_off);

		((TextView) circlesLayout.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.grey2));
		((ImageView) circlesLayout.getChildAt(1))
				.setImageResource(R.drawable.fami_circles_off);

		((TextView) photosLayout.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.grey2));
		((ImageView) photosLayout.getChildAt(1))
				.setImageResource(R.drawable.fami_photo_off);

		((TextView) dynamicLayout.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.grey2));
		((ImageView) dynamicLayout.getChildAt(1))
				.setImageResource(R.drawable.fami_dynamic_off);
	}

	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		// The null checks are needed because fragments are created lazily, and hiding a null
		// fragment in a transaction would fail.
		if (circlesFragment != null)
			fragmentTransaction.hide(circlesFragment);
		if (shareFragment != null)
			fragmentTransaction.hide(shareFragment);
		if (meFragment != null)
			fragmentTransaction.hide(meFragment);
		if (friendsFragment != null)
			fragmentTransaction.hide(friendsFragment);
		if (photoFragment != null)
			fragmentTransaction.hide(photoFragment);
		if (friendsInviteFragment != null)
			fragmentTransaction.hide(friendsInviteFragment);
		if (dynamicFragment != null)
			fragmentTransaction.hide(dynamicFragment);
	}

	/**
	 * Hides every existing fragment, then adds the chosen one once, highlights its button and
	 * shows it, all in one transaction. It does not change currentTab or call any stat hooks; the
	 * callers do that. Indexes outside 0 to 6 only clear the highlights and hide all fragments.
	 */
	public void selectTab(int index) {
		resetTabColors();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		switch (index) {
		case 0:
			// goShare is read from the launch intent only when the share fragment is first
			// created; later intents never reach it.
			boolean goShare = false;
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().containsKey("goShare")) {
				goShare = getIntent().getExtras().getBoolean("goShare");
			}
			if (shareFragment == null) {
				shareFragment = new FamiShareFragment();
				Bundle b = new Bundle();
				b.putBoolean("goShare", goShare);
				shareFragment.setArguments(b);
				ft.add(R.id.content, shareFragment);
			}
			rdotText.setVisibility(View.GONE);
			((TextView) sharesLayout.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.main_txt_color2));
			((ImageView) sharesLayout.getChildAt(1))
					.setImageResource(R.drawable.fami_share_on);
			ft.show(shareFragment);
			break;
		case 1:
			if (circlesFragment == null) {
				circlesFragment = new FamiCirclesFragment();
				ft.add(R.id.content, circlesFragment);
			}

			((TextView) circlesLayout.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.main_txt_color2));
			((ImageView) circlesLayout.getChildAt(1))
					.setImageResource(R.drawable.fami_circles_on);
			ft.show(circlesFragment);
			break;
		case 2:
			if (friendsFragment == null) {
				friendsFragment = new FamiFriendsFragment();
				ft.add(R.id.content, friendsFragment);
			}

			((TextView) friendsLayout.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.main_txt_color2));
			((ImageView) friendsLayout.getChildAt(1))
					.setImageResource(R.drawable.fami_friends_on);
			ft.show(friendsFragment);
			break;
		case 3:
			if (meFragment == null) {
				meFragment = new MeFragment();
				ft.add(R.id.content, meFragment);
			}

			((TextView) meLayout.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.main_txt_color2));
			((ImageView) meLayout.getChildAt(1))
					.setImageResource(R.drawable.fami_me_on);
			ft.show(meFragment);
			break;
		case 4:
			if (photoFragment == null) {
				photoFragment = new FamiPhotoFragment();
				ft.add(R.id.content, photoFragment);
			}

			((TextView) photosLayout.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.main_txt_color2));
			((ImageView) photosLayout.getChildAt(1))
					.setImageResource(R.drawable.fami_photo_on);
			ft.show(photoFragment);
			break;
		// The invite tab has no button of its own, so it lights up the friends button.
		case 5:
			if (friendsInviteFragment == null) {
				friendsInviteFragment = new FamiFriendsInvateFragment();
				ft.add(R.id.content, friendsInviteFragment);
			}

			((TextView) friendsLayout.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.main_txt_color2));
			((ImageView) friendsLayout.getChildAt(1))
					.setImageResource(R.drawable.fami_friends_on);
			ft.show(friendsInviteFragment);
			break;
		case 6:
			if (dynamicFragment == null) {
				dynamicFragment = new FamiDynamicFragment();
				ft.add(R.id.content, dynamicFragment);
			}

			((TextView) dynamicLayout.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.main_txt_color2));
			((ImageView) dynamicLayout.getChildAt(1))
					.setImageResource(R.drawable.fami_dynamic_on);
			ft.show(dynamicFragment);

			// Opening the activity tab clears its badge in three places: the badge view, the
			// fragment's unread state and dynamicBadgeCount.
			dynumText.setVisibility(View.GONE);
			dynamicFragment.resetUnread();
			dynamicBadgeCount = 0;
			break;
		}
		// Allowing state loss lets tab switches run from onActivityResult or onNewIntent after the
		// state may already have been saved.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log(this, "主页面初始化开始:onCreate");
		// With no user, isNoUser has already started logout, and returning before setContentView
		// leaves every view field null.
		noUser = isNoUser();
		if (noUser) {
			return;
		}

		// initViews must run before selectTab(0), because selectTab uses the tab layouts and
		// rdotText that it binds.
		setContentView(R.layout.layout_main);
		initViews();
		
		selectTab(0);

		initPush();
		loadLocalData();
		
		LogUtil.log(this, "主页面初始化结束:onCreate --> cost : " +(System.currentTimeMillis() - startTime) + "ms");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (noUser) {
			return;
		}
		// These calls must match the registration in initPush, since unregistering a receiver that
		// was never registered throws IllegalArgumentException; the noUser check above covers that
		// case.
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A true "notifiy" or "systemmsg" extra shows the activity tab. This only calls selectTab,
		// so currentTab and the stat hooks stay as they were.
		if (intent.getExtras() != null
				&& intent.getExtras().containsKey("notifiy")
				&& intent.getExtras().getBoolean("notifiy")) {
			selectTab(6);
		}

		if (intent.getExtras() != null
				&& intent.getExtras().containsKey("systemmsg")
				&& intent.getExtras().getBoolean("systemmsg")) {
            selectTab(6);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The album refresh broadcast is sent on every restart, whatever the flags are.
		sendBroadcast(new Intent("refresh_fami_album"));
		if (refreshOnRestart && shareFragment != null) {
			refreshOnRestart = false;
			shareFragment.refreshTwice();
			rdotText.setVisibility(View.GONE);
		}
		if (shareFragment != null) {
			shareFragment.updateSharesAndEmptyView();
		}
		// A list in invitedUids takes priority over the single invitedUid, and both are cleared in
		// either branch. Request code 1 sends the tip screen's result back into onActivityResult.
		if (invitePending) {
			invitePending = false;
			if (!TextUtil.isEmpty(invitedUids)) {
				startActivityForResult(
						new Intent(MainActivity.this,
								InvitateTipActivity.class).putExtra("uids",
								invitedUids), 1);
				invitedUid = "";
				invitedUids = "";
			}else{
				startActivityForResult(
						new Intent(MainActivity.this,
								InvitateTipActivity.class).putExtra("uid",
								invitedUid), 1);
				invitedUid = "";
				invitedUids = "";
			}
			SoundPlayer
					.playSound(SoundPlayer.soundMemberIn);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (noUser) {
			return;
		}
		// checkSignIn is guarded by userInfoRequested, so resuming again does not repeat the
		// sign-in call in this activity instance.
		checkSignIn();
		showEveryDayPhoto();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Both logs run once; the second one measures from SplashActivity.startTime to give the
		// total time from splash to a visible main screen.
		if (!focusHandled && hasFocus) {
			LogUtil.log(this, "主页面可见:onWindowFocusChanged --> cost : " +(System.currentTimeMillis() - startTime) + "ms");
			LogUtil.log(this, "主页面可见:onWindowFocusChanged --> all cost : " +(System.currentTimeMillis() - SplashActivity.startTime) + "ms");
			focusHandled = true;
			onFirstWindowFocus();
		}
		// Every focus change, not only the first, is passed on to the share fragment.
		if (shareFragment != null) {
			shareFragment.onUserVisibleChanged(hasFocus);
		}
	}

	boolean userInfoRequested = false;

	private void checkSignIn() {
		// Asks the server to sign in only when AppPrefs has not recorded a sign-in today and no
		// request has been made yet; MainRefreshCallback handles the reply.
		if (userInfoRequested == false && !AppPrefs.isSignedInToday(this)) {
			userInfoRequested = true;
			FamiApi.signIn(getCurrentMember().getUid(),
					new MainRefreshCallback(this));
		}
	}

	protected void initViews() {
		friendsLayout = (RelativeLayout) findViewById(R.id.rlayout_main_friends);
		settingLayout = (RelativeLayout) findViewById(R.id.setting_layout);
		circlesLayout = (RelativeLayout) findViewById(R.id.rlayout_main_circles);
		meLayout = (RelativeLayout) findViewById(R.id.rlayout_main_me);
		photosLayout = (RelativeLayout) findViewById(R.id.rlayout_main_photos);
		dynamicLayout = (RelativeLayout) findViewById(R.id.rlayout_main_dynamic);
		sharesLayout = (RelativeLayout) findViewById(R.id.rlayout_main_shares);

		rdotText = (TextView) findViewById(R.id.text_rdot);
		dynumText = (TextView) findViewById(R.id.text_dynum);
		bottomLayout = (LinearLayout) findViewById(R.id.llayout_bottom);
		rootLayout = (LinearLayout) findViewById(R.id.llayout_root);

		// settingLayout gets this listener too, but onClick has no case for its id.
		meLayout.setOnClickListener(this);
		sharesLayout.setOnClickListener(this);
		sharesLayout.setOnLongClickListener(new MainLongClickListener(
				this));
		meLayout.setOnLongClickListener(new MeLongClickListener(
				this));
		friendsLayout.setOnClickListener(this);
		photosLayout.setOnClickListener(this);
		photosLayout.setOnLongClickListener(new MainLongClickListener2(this));
		dynamicLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		circlesLayout.setOnClickListener(this);

		// The share tab uses statu_bar_color as the root background, while the other tabs set it
		// to black; applyImmersePadding is applied to the same root.
		rootLayout.setBackgroundColor(getResources().getColor(
				R.color.statu_bar_color));
		applyImmersePadding(rootLayout, null);

		// The news feed request starts here, during view setup, before any tab is selected.
		loadNewsFeed();
	}

	/**
	 * These helpers repeat the onClick order: select the tab, set the background, resume the new
	 * fragment, pause the old one and then record currentTab.
	 */
	public void showFriendsTab() {
		selectTab(2);
		rootLayout.setBackgroundColor(Color.BLACK);
		friendsFragment.onStatResume();
		pauseLeavingTab();
		currentTab = 2;
	}

	/**
	 * Index 5 never matches a button in onClick, so this helper and onActivityResult are what
	 * reach the invite tab, and onBackPressed leads back from it.
	 */
	public void showInviteTab() {
		selectTab(5);
		rootLayout.setBackgroundColor(Color.BLACK);
		friendsInviteFragment.onStatResume();
		pauseLeavingTab();
		currentTab = 5;
	}

	public void showCirclesTab() {
		selectTab(1);
		rootLayout.setBackgroundColor(Color.BLACK);
		circlesFragment.onStatResume();
		pauseLeavingTab();
		currentTab = 1;

		((TextView) friendsLayout.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.main_txt_color2));
		((ImageView) friendsLayout.getChildAt(1))
				.setImageResource(R.drawable.fami_friends_on);

	}

	/**
	 * GONE also gives up the bar's layout space, so the content area grows while the bar is
	 * hidden.
	 */
	public void setBottomVisible(boolean b) {
		if (b) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes from the invite tip screen. "post" switches to the share tab and opens
		// the photo picker; "invitate" goes to friends, then to the invite tab without the bottom
		// bar; "welcome" switches to the share tab and refreshes it.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if ("post".equals(data.getExtras().getString("action"))) {
				onClick(sharesLayout);// 切换到分享
				shareFragment.openPhotoSelecter();
			} else if ("invitate".equals(data.getExtras().getString("action"))) {
				onClick(friendsLayout);
				showInviteTab();
				setBottomVisible(false);
			} else if ("welcome".equals(data.getExtras().getString("action"))) {
				onClick(sharesLayout);// 切换到分享
				shareFragment.refreshTwice();
				rdotText.setVisibility(View.GONE);
			}
		}
		// A successful request 3 opens the photo picker on the share fragment without switching
		// tabs.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			shareFragment.openPhotoSelecter();
		}
	}

	@Override
	public void onBackPressed() {
		// The circles and invite tabs act as sub-screens of friends: Back restores the bottom bar
		// and returns to tab 2. Any other tab moves the task to the background instead of
		// finishing the activity.
		if (currentTab == 1) {
			setBottomVisible(true);
			showFriendsTab();
		} else if (currentTab == 5) {
			setBottomVisible(true);
			showFriendsTab();
		} else {
			moveTaskToBack(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlayout_main_shares:
			selectTab(0);
			rootLayout.setBackgroundColor(getResources().getColor(
					R.color.statu_bar_color));
			// For the share tab the currentTab check comes after pauseLeavingTab but before the
			// assignment, so tapping share while already on it refreshes the list.
			shareFragment.onStatResume();
			pauseLeavingTab();
			if (currentTab == 0 && shareFragment != null) {
				shareFragment.refreshTwice();
				rdotText.setVisibility(View.GONE);
			}
			currentTab = 0;
			break;
		case R.id.rlayout_main_photos:
			selectTab(4);
			rootLayout.setBackgroundColor(Color.BLACK);
			photoFragment.onStatResume();
			pauseLeavingTab();
			currentTab = 4;
			break;
		case R.id.rlayout_main_friends:
			selectTab(2);
			rootLayout.setBackgroundColor(Color.BLACK);
			friendsFragment.onStatResume();
			pauseLeavingTab();
			currentTab = 2;
			break;
		case R.id.rlayout_main_dynamic:
			selectTab(6);
			rootLayout.setBackgroundColor(Color.BLACK);
			dynamicFragment.onStatResume();
			pauseLeavingTab();
			currentTab = 6;
			break;
		case R.id.rlayout_main_circles:
			selectTab(1);
			rootLayout.setBackgroundColor(Color.BLACK);
			circlesFragment.onStatResume();
			pauseLeavingTab();
			currentTab = 1;
			break;
		case R.id.rlayout_main_me:
			selectTab(3);
			rootLayout.setBackgroundColor(Color.BLACK);
			meFragment.onStatResume();
			pauseLeavingTab();
			currentTab = 3;
			break;
		}
	}

	/**
	 * The timestamp is sent as whole seconds in a string, so 12345678 ms becomes "12345".
	 */
	final void loadNewsFeed() {
		FamiApi.getFriendsNewsFeed(getCurrentMember().getUid(),
				System.currentTimeMillis() / 1000 + "",
				new DynamicListCallback(this));
	}

	/**
	 * Each cached contact row holds member JSON in its "userData" column, and each family row
	 * holds circle JSON in "familyData"; every row is parsed with Gson and put into the in-memory
	 * stores.
	 */
	private void loadLocalData() {
		// 离线数据的装载
		Cursor c = FamiCacheDao.getInstance(this).queryContacts(getCurrentMember().getUid());
		LogUtil.log("loadMembers", c == null ? "c==null" : c.getCount()
				+ "");
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				String json = c.getString(c.getColumnIndex("userData"));
				FamiMember m = GsonHolder.getGson().fromJson(json,
						FamiMember.class);
				MemberStore.saveMember(m);
			}

		}
		// The cursor variable is reused for the second query, so the first cursor is closed before
		// it is replaced.
		if (c != null)
			c.close();
		// The current member is saved after the cached rows, so the store holds it even when the
		// contacts table has no rows.
		MemberStore.saveMember(getCurrentMember());

		c = FamiCacheDao.getInstance(this).queryFamilys(getCurrentMember().getUid());

		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				String json = c.getString(c.getColumnIndex("familyData"));
				FamiCircle circle = GsonHolder.getGson().fromJson(json,
						FamiCircle.class);
				FamiCircleCache.saveCircle(circle);
			}
		}

		if (c != null)
			c.close();
	}

	private boolean isNoUser() {
		// A missing member or an empty uid counts as no user, and logout starts here, before
		// onCreate returns.
		boolean b = getCurrentMember() == null || TextUtil.isEmpty(getCurrentMember().getUid());
		if (b) {
			LogoutHelper.logout(this, "无用户时异常进入主界面", "0");
		}
		return b;
	}

	private void initPush() {
		// The connectivity receiver is registered first; onDestroy unregisters it together with
		// refreshReceiver.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
		// 个推绑定对应用户的uid
		PushManager.getInstance().initialize(this.getApplicationContext(),GeTuiPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiPushIntentService.class);
		PushManager.getInstance().turnOnPush(this);
		// Binding the uid as an alias lets pushes be aimed at this user; a failed bind is only
		// logged and reported as a heartbeat, and startup goes on.
		boolean success = PushManager.getInstance().bindAlias(this, getCurrentMember().getUid());
		LogUtil.log(this, "个推绑定:" + (success ? "success" : "failed") + " from MainActivity");
		if(!success){
			HeartBeatReporter.reportHeartBeat("GeTuiBindFailed", "个推SDK绑定别名失败, clientId : " + GeTuiPushIntentService.clientId + ", 用户UID:" + SessionKey.UID);
		}

		Tag tag = new Tag();
		tag.setName(AppUpdater.getVersionName(MainActivity.this));
		// The tag is set only when AppPrefs has no record of the formatted day key, and that key
		// is stored right after, which limits the call to once per key.
		if(!AppPrefs.isTagSet(MainActivity.this, TextUtil.formatTimestamp(System.currentTimeMillis() / 100 + "", "yyyy-MM-dd"))){
			PushManager.getInstance().setTag(MainActivity.this, new Tag[]{tag}, "tag");
			AppPrefs.setTagSet(MainActivity.this, TextUtil.formatTimestamp(System.currentTimeMillis() / 100 + "", "yyyy-MM-dd"));
		}
		startService(new Intent(MainActivity.this, FamiService.class));
		startService(new Intent(MainActivity.this,FamiCacheRefreshService.class));
		startService(new Intent(MainActivity.this,FamiBackgroundService.class));

		// refreshReceiver listens for four actions: news refresh, news delete, member activation
		// and dynamic push.
		IntentFilter filter1 = new IntentFilter("com.renvador.app.famishare.refresh_news");
		filter1.addAction("com.renvador.app.famishare.del_news");
		filter1.addAction("fami_member_activate");
		filter1.addAction("dynamic_push");
		registerReceiver(refreshReceiver, filter1);

		AppUpdater.checkForUpdateSilently(this, false);

		// 初始化信鸽推送回调
		XGPushManager.registerPush(getApplicationContext(), new MainPushCallback(this));

		// 百度推送服务初始化
		com.baidu.android.pushservice.PushManager.startWork(getApplicationContext(),
				0, 
				AppMetaUtil.getMetaData(this, "api_key"));

		FamiCacheDao.getInstance(this).self();
		
		ShareCache.loadShares(this, getCurrentMember().getUid());
		
		BitmapSaver.setEnabled(false);
		ShareTasks.clearLog(this);
	}

	/**
	 * 显示每日一图
	 */
	private void showEveryDayPhoto() {
		// Returns when the daily-photo flag is already set.
		if (AppPrefs.isPopEveryDay(this))
			return;
		// isforst is true when the config value is "0". In that case no photo is shown when the
		// member list holds only the current user, or nobody at all.
		boolean isforst = "0".equals(FamiMemberConfig.getConfig()
				.getNew_user_is_invited_friends());
		if (getMembers().size() == 1
				&& getMembers().get(0).getUid()
						.equals(getCurrentMember().getUid()) && isforst) {
			return;
		}
		if (getMembers().size() == 0 && isforst) {
			return;
		}
		String everyDayPhotoString = AppPrefs
				.getEveryDayPhotoList(FamiApplication.instance);
		ArrayList<EveryDayPhoto> everyDayPhotoList = GsonHolder.getGson()
				.fromJson(everyDayPhotoString,
						new EveryDayPhotoListType(this).getType());
		// A missing or empty stored list is treated as an empty list, which leads to the sync
		// branch below.
		if (null == everyDayPhotoList)
			everyDayPhotoList = new ArrayList<EveryDayPhoto>();
		String today = TextUtil.formatTimestamp(System.currentTimeMillis()
				/ 1000 + "", "yyyy-MM-dd");
		everyDayPhoto = null;
		// The loop does not break, so if several entries match today's date, the last one wins.
		for (EveryDayPhoto e : everyDayPhotoList) {
			if (today.equals(e.getDatetime())) {
				everyDayPhoto = e;
			}
		}
		if (null != everyDayPhoto) {
			// The flag is set before the image loads, so the image request is made at most once
			// while the flag stays set, even if loading fails.
			AppPrefs.setPopEveryDay(this, true);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(new ColorDrawable(Color.parseColor("#F3F3F5")))
			.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().loadImage("https://images.example/" + everyDayPhoto.getImage_url(),
					options, new MainImageLoadListener(this));
		} else {
			// When no entry for today is found, the photo list is synced using the configured
			// date.
			EveryDayPhotos.syncPhotos(true,
					FamiConfig.getConfig().getYitu_date());
		}
	}

	/**
	 * Reset to zero whenever tab 6 is selected.
	 */
	int dynamicBadgeCount = 0;

}
