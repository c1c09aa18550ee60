/*
 * Shows the family share feed as a pull-to-refresh list backed by the shared list in ShareCache,
 * and handles likes, comments and photo posting from it. A refresh anchors on the newest cached
 * share and is skipped if one is already running or if it comes inside refreshInterval. Load-more
 * anchors on the oldest cached share, and reads the local FamiCacheDao store when there is no
 * network. When this user has at most one member and no circle data yet, loading waits: needReload
 * is set, circles and then members are refreshed, and the onCirclesLoaded and onMembersLoaded
 * callbacks start the real refresh. Likes and comments change the cached share first, then
 * broadcast it, save it locally and queue the server call through ShareTasks.
 */
package com.renvador.app.famishare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseFragment;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.friends.InvitateTip2Activity;
import com.renvador.app.famishare.activity.share.FamiPhotoActivity;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;
import com.renvador.app.famishare.adapter.FamiShareAdapter;
import com.renvador.app.famishare.adapter.FamiShareCallback;
import com.renvador.app.lib.anim.KeyboardHeightHelper;
import com.renvador.app.lib.zrclistview.FooterView;
import com.renvador.app.lib.zrclistview.HeaderView;
import com.renvador.app.lib.zrclistview.ZrcListView;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.KeyboardUtil;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareListListener;
import com.renvador.app.util.ShareTasks;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.view.FamiViewHelper;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.view.ShareEmptyView;
import com.plattysoft.leonids.ParticleSystem;

import java.io.File;
import java.util.ArrayList;

/**
 * Row indexes it receives from the adapter are positions in ShareCache.getShares(), the same list
 * the adapter was constructed with.
 */
public class FamiShareFragment extends BaseFragment implements ShareListListener, FamiShareCallback{
	ZrcListView listView;//说说列表
	FamiShareAdapter adapter;
	private LinearLayout commentBox;//评论弹出框
	private EditText commentEdit;
	private TextView commentButton;
	private RelativeLayout rootView;
	/**
	 * Last value passed to onTouchUp; onKeyboardHeightChanged scrolls the list by this minus the
	 * comment box top.
	 */
	private int scrollY;
	private View rootLayoutView;
	LinearLayout tipLayout;
	private TextView tipPhotoText;
	private TextView tipCountText;
	LoadingDialog loadingTip;
	/**
	 * Zero means no first tap is pending; handleDoubleClick uses this and clickTime to detect two
	 * taps within 500 ms.
	 */
	private long lastClickTime;
	private long clickTime;
	private boolean hasFriends = false;
	private boolean hasFamilyCircle = false;
	boolean showActivationPage = false;

	private View loadingView;
	ShareEmptyView emptyView;
	int newMessageCount = 0;
	private boolean goShare = false;
	private boolean commentBoxShown = false;
	private boolean scrollEnabled = true;
	/**
	 * Set when loadShares must wait for circle or member data; the load callbacks either start a
	 * refresh and clear it, or clear it on failure.
	 */
	private boolean needReload = false;
	/**
	 * True while one loadSharesByMode request is running; every finishing callback sets it back to
	 * false, and a second request meanwhile only stops the list's spinner.
	 */
	boolean refreshing = false;
	/**
	 * startLoadingMore runs a ShareBatchUpdater only while this is false, and sets it to true when
	 * it does.
	 */
	boolean loadingFromHead = false;
	private long lastRefreshTime = 0;
	/**
	 * Minimum milliseconds between two refreshes (30,000); the circle and member callbacks and the
	 * session-key broadcast set it to 0 so the next refresh is not skipped.
	 */
	long refreshInterval = 30 * 1000;
	private RelativeLayout postTipLayout;
	private ImageView arrowTopImage;
	String pendingTag = "";
	/**
	 * Cleared after the first time the page becomes visible, so the setup in onUserVisibleChanged
	 * runs once; while true, loadShares shows the loading dialog.
	 */
	boolean firstLoad = true;
	private boolean visibleToUser = false;
	long enterTime = 0l; //进入这个页面的时间
	/**
	 * Blocks a second like burst while true; only onLikeClick sets it.
	 */
	boolean likeAnimPlayed = false;
	private File cameraFile;//拍照保存的文件

	/**
	 * Must run after rootLayoutView is inflated, so it is called from onCreateView; it wires the
	 * title bar, the list and its header and footer, the comment box and the adapter over
	 * ShareCache.
	 */
	private void initViews(){
		createLogBar(rootLayoutView).applyLightTheme();
		listView = (ZrcListView)rootLayoutView.findViewById(R.id.news_listview);
		loadingView = (View)rootLayoutView.findViewById(R.id.loadingView);
		commentBox = (LinearLayout)rootLayoutView.findViewById(R.id.comment_pop_box);
		commentEdit = (EditText)rootLayoutView.findViewById(R.id.comment_et);

		commentButton = (TextView)rootLayoutView.findViewById(R.id.comment_btn);
		tipPhotoText = (TextView)rootLayoutView.findViewById(R.id.text_tip_photo);
		arrowTopImage = (ImageView)rootLayoutView.findViewById(R.id.img_arrow_top);

		rootView = (RelativeLayout)rootLayoutView.findViewById(R.id.rootView);
		postTipLayout = (RelativeLayout)rootLayoutView.findViewById(R.id.rlayout_tip_post);

		/*初始化消息数量的提醒 */
		View homeFooter = getActivity().getLayoutInflater().inflate(R.layout.shuoshuo_top, null);
		// The new-message tip lives in a separate inflated layout that is added as the first list
		// header before setAdapter.
		tipLayout = (LinearLayout)homeFooter.findViewById(R.id.tipLin);
		tipCountText = (TextView)homeFooter.findViewById(R.id.tipCount);
		loadingTip = new LoadingDialog(listView);


		logBar.subBtn.setVisibility(View.VISIBLE);
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setText("");
		logBar.headLeftText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.fami_share_face_logo), null, null, null);
		logBar.subBtn.setText(getActivity().getResources().getString(R.string.post_photo));
		logBar.subBtn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.fami_share_post), null, null, null);
		logBar.subBtn.setCompoundDrawablePadding(DisplayUtil.dpToPx(getActivity(), 5.0));

		logBar.subBtn.setOnClickListener(new ShareActionClickListener(this));
		logBar.subBtn.setOnLongClickListener(new LikedLongClickListener(this));

		logBar.pageNameText.setOnClickListener(new FamiShareActionClickListener(this));


		// 添加下拉刷新
		HeaderView headView = new HeaderView(getActivity());
		headView.setTextColor(getResources().getColor(R.color.head_bg));
		headView.setCircleColor(getResources().getColor(R.color.head_bg));
		listView.setHeadable(headView);

		// 添加上拉加载更多
		FooterView footView = new FooterView(getActivity());
		footView.setCircleColor(getResources().getColor(R.color.head_bg));
		listView.setFootable(footView);

		// Load-more stays off until a refresh ends; finishRefreshWithData and finishRefreshEmpty
		// turn it back on.
		listView.stopLoadMore();
		
		// 设置事件监听
		listView.setOnRefreshStartListener(new ShareRefreshListener(this));

		// 设置加载更多的监听
		listView.setOnLoadMoreStartListener(new ShareLoadMoreListener(this));

		listView.setOnItemClickListener(new ShareItemClickListener(this));

		// Replaces the dialog created above; this instance is the one every later show and dismiss
		// acts on.
		loadingTip = new LoadingDialog(listView, "正在载入数据");
		loadingView.setVisibility(View.VISIBLE);

		commentButton.setOnClickListener(new ShareBackClickListener(this));

		// Keyboard height changes are forwarded through the listener object, which drives the
		// comment box show and hide in onKeyboardHeightChanged.
		KeyboardHeightHelper.attach(rootView, new ShareTabSelectListener(this));


		tipLayout.setOnClickListener(new OpenMessageListClickListener(this));

		FamiCacheDao.getInstance(getActivity()).self();
		//显示消息数量
		newMessageCount = FamiCacheDao.getInstance(getActivity()).countMsgs(getCurrentMember().getUid(), "message");
		if(newMessageCount > 0){
			tipCountText.setText(newMessageCount + "条新消息");
			tipLayout.setVisibility(View.VISIBLE);
		}
		// goShare comes from the arguments read in onCreate, so the photo selector opens as soon
		// as the view is built.
		if(goShare){
			openPhotoSelecter();
		}				

		// The adapter is also handed to ShareCache, so the cache holds the adapter that lists its
		// shares.
		adapter = new FamiShareAdapter(ShareCache.getShares(), this.getCurrentMember().getUid(), getActivity());
		adapter.setListener(this);
		ShareCache.setAdapter(adapter);
		listView.addHeaderView(homeFooter);
		listView.setAdapter(adapter);

		// Shares already in the cache are shown at once and the loading view and dialog are
		// hidden, so a rebuilt view does not wait for the network.
		if (ShareCache.getShares().size() != 0){
			loadingView.setVisibility(View.GONE);
			loadingTip.dismiss();
			adapter.setShowLikes(true);
			adapter.notifyDataSetChanged();
		}

		listView.setOnScrollListener(new ShareScrollListener(this));

		// In debug builds only, an image header that opens the game is added after the message tip
		// header.
		if (FamiApplication.debugEnabled) {
			ImageView gameView = new ImageView(getActivity());
			gameView.setScaleType(ImageView.ScaleType.FIT_XY);
			gameView.setImageResource(R.drawable.gamein);
			gameView.setOnClickListener(new OpenGameClickListener(this));
			listView.addHeaderView(gameView);
		}
	}

	/**
	 * A first tap records its time; a second tap less than 500 ms later scrolls to the top, forces
	 * a refresh and resets to 0. E.g. taps at 1000 and 1300 ms differ by 300, so they trigger;
	 * taps at 1000 and 1800 ms differ by 800, so the second becomes the new first tap.
	 */
	final void handleDoubleClick(){
		if (lastClickTime == 0){
			lastClickTime = System.currentTimeMillis();
		} else {
			clickTime = System.currentTimeMillis();
			if (clickTime - lastClickTime < 500){
				scrollToTop();
				loadShares(1);
				lastClickTime = 0;
			} else {
				lastClickTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Runs the batch updater at most once while loadingFromHead is false; a refresh with cached
	 * shares calls this as well.
	 */
	final void startLoadingMore(){
		if (!loadingFromHead){
			loadingFromHead = true;
			runTask(new ShareBatchUpdater(this));
		}
	}

	/**
	 * Looks up share info for one sign on a background task; the sign is handed to the loader as
	 * its parameter.
	 */
	final void applyShareResponse(String shareSign){
		runTask(new ShareInfoLoader(this).setParam(shareSign));
	}

	/**
	 * Parses a share list response on a background task, passing the raw value to the loader.
	 */
	final void applyShareListResponse(String value){
		runTask(new ShareListLoader(this).setParam(value));
	}

	/**
	 * With more than one member the refresh starts at once. With at most one member and no circles
	 * cached, it asks for a circle refresh and sets needReload, so onCirclesLoaded resumes;
	 * needReload keeps repeated calls from sending more refreshes. With circles but no other
	 * members, it loads anyway.
	 */
	final void loadShares(int type){
		LogUtil.log("FamiShareFragment", "开始获取分享");
		if ( MemberStore.getCount() > 1){
			LogUtil.log("FamiShareFragment","亲友数量正常");
			loadSharesByMode(type);
		} else {
			if ( FamiCircleCache.size() < 1){
				LogUtil.log("FamiShareFragment","亲友圈数量异常,等待亲友圈数据刷新");
				if ( ! needReload){
					if ( firstLoad ){
						loadingTip.show();
					}
					needReload = true;
					//未加入亲友圈
					sendRefreshCircles();
				}
			} else {
				LogUtil.log("FamiShareFragment","没有亲友");
				loadSharesByMode(type);
			}
		}
	}

	/**
	 * Always requests from the placeholder mid and the current time in seconds with direction
	 * "left", whatever is cached; loadSharesByMode anchors on the newest cached share instead.
	 */
	final void fetchLatestShares(){
		ShareListResponseHandler handler = new ShareListResponseHandler(this);
		String mid = ShareCache.placeholderMid;
		String add_time = (System.currentTimeMillis()/1000)+"";
		FamiApi.getMessage(getCurrentMember().getUid(), mid, "left", add_time, handler);
	}
	public void hideCommentKeyboard() {
		if (commentBoxShown) {
			KeyboardUtil.hideKeyboard(getActivity(), commentEdit);
		}
	}

	/**
	 * Jumps to the first row and redraws the list; the return value is always Integer.MAX_VALUE.
	 */
	public int scrollToTop(){
		listView.setSelection(0); // 滑到顶部
		adapter.notifyDataSetChanged();
		return Integer.MAX_VALUE;
	}

	/**
	 * Ends a request that produced shares: drops the empty-view header if one is shown, marks
	 * load-more done and enables it again, hides the dialog and clears refreshing.
	 */
	public void finishRefreshWithData(){
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();

		if (emptyView != null){
			listView.removeHeaderView(emptyView.getView());
			emptyView = null;
		}
		listView.setLoadMoreSuccess();
		listView.startLoadMore();
		// 停止刷新
		loadingTip.dismiss();
		refreshing = false;
	}

	/**
	 * Adds the empty view as a list header only when the cache is empty; callers check emptyView
	 * for null first so the header is not added twice.
	 */
	final void showEmptyView(){
		if (ShareCache.getShares().size() == 0){
			emptyView = new ShareEmptyView(getActivity());
			if (emptyView != null){
				emptyView.setSelectClickListener(new RetryClickListener2(this));
				listView.addHeaderView(emptyView.getView());
			}
		}
	}
	/**
	 * Ends a refresh that brought nothing new and is also used when a refresh is skipped by the
	 * interval check; the empty-view header follows the cache size, so it is added when the cache
	 * is empty and removed when it is not.
	 */
	public void finishRefreshEmpty(){
		loadingView.setVisibility(View.GONE);
		loadingTip.dismiss();
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();

		if (ShareCache.getShares().size() == 0){
			if (emptyView == null){
				showEmptyView();
			}
		} else {
			if (emptyView != null){
				listView.removeHeaderView(emptyView.getView());
				emptyView = null;
			}
		}

		listView.setRefreshSuccess("");
		listView.startLoadMore();
		refreshing = false;
	}

	/**
	 * Member loading failed, so the pending reload is dropped and all spinners stop; an empty
	 * cache shows the empty view.
	 */
	@Override
	public void onMembersLoadFailed(){
		super.onMembersLoadFailed();
		loadingView.setVisibility(View.GONE);
		loadingTip.dismiss();
		listView.setLoadMoreSuccess();
		listView.setRefreshSuccess("");
		needReload = false;
		if (ShareCache.getShares().size() == 0 && emptyView == null){
			showEmptyView();
		}
	}

	/**
	 * Records whether any other member exists, may show the one-time activation page, removes
	 * cached shares through ShareCache.cleanShares for this uid, and runs the refresh that
	 * loadShares deferred when needReload is set.
	 */
	@Override
	public void onMembersLoaded(){
		super.onMembersLoaded();
		ArrayList<FamiMember> members = new ArrayList<FamiMember>();
		MemberStore.copyMembersExcept(members, getCurrentMember().getUid());
		hasFriends = members.size() != 0;
		FamiMemberConfig config = FamiMemberConfig.getConfig();
		//没有点亮过
		if("0".equals(config.getIs_popup_activation_page())){
			// The page needs showActivationPage (armed on first visibility), at least one circle,
			// at least one other member and an invite uid other than "0". The flag is then set to
			// "1" in memory, in prefs as JSON and on the server, so the page is shown once.
			if(showActivationPage && getCircles().size() != 0 && members.size() != 0 && !"0".equals(getCurrentMember().getInvite_uid() + "")){
				showActivationPage = false;
				startActivity(new Intent(getActivity(), InvitateTip2Activity.class));
				SoundPlayer.playSound(SoundPlayer.soundMemberIn);
				ApiRequest req = new ApiRequest();
				FamiApi.updateUserConfig(getCurrentMember().getUid(), "is_popup_activation_page", "1", req);
				
				FamiMemberConfig.getConfig().setIs_popup_activation_page("1");
				AppPrefs.setFamiMemberConfigJson(getActivity(), GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));				
			}
		}//结束点亮
		// A reload after member data arrives must not be skipped by the 30 s refresh interval.
		refreshInterval = 0;
		ShareCache.cleanShares(getCurrentMember().getUid());
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();
		if (needReload){
			loadSharesByMode(1);
			needReload = false;
		}
	}

	/**
	 * Same clean-up as a member load failure: spinners stop, needReload is cleared and an empty
	 * cache shows the empty view.
	 */
	@Override
	public void onCirclesLoadFailed(){
		super.onCirclesLoadFailed();
		loadingView.setVisibility(View.GONE);
		loadingTip.dismiss();
		listView.setLoadMoreSuccess();
		listView.setRefreshSuccess("");
		needReload = false;
		if (ShareCache.getShares().size() == 0 && emptyView == null){
			showEmptyView();
		}
	}

	/**
	 * Resumes a refresh deferred by loadShares. With no circles it stops every spinner and shows
	 * the empty view; with circles but at most one member it asks for members and keeps
	 * needReload, so onMembersLoaded finishes the refresh; otherwise it loads at once.
	 */
	@Override
	public void onCirclesLoaded(){
		super.onCirclesLoaded();
		hasFamilyCircle = FamiCircleCache.size() != 0;
		
		ArrayList<FamiMember> members = new ArrayList<FamiMember>();
		MemberStore.copyMembersExcept(members, getCurrentMember().getUid());
		FamiMemberConfig config = FamiMemberConfig.getConfig();
		//没有点亮过
		if("0".equals(config.getIs_popup_activation_page())){
			if(showActivationPage && getCircles().size() != 0 && members.size() != 0 && !"0".equals(getCurrentMember().getInvite_uid() + "")){
				showActivationPage = false;
				startActivity(new Intent(getActivity(), InvitateTip2Activity.class));
				SoundPlayer.playSound(SoundPlayer.soundMemberIn);
				ApiRequest req = new ApiRequest();
				FamiApi.updateUserConfig(getCurrentMember().getUid(), "is_popup_activation_page", "1", req);
				FamiMemberConfig.getConfig().setIs_popup_activation_page("1");
				AppPrefs.setFamiMemberConfigJson(getActivity(), GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
			}
		}//结束点亮
		
		refreshInterval = 0;
		ShareCache.cleanShares(getCurrentMember().getUid());
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();
		if (needReload){
			needReload = true;
			if (FamiCircleCache.size() < 1){
				loadingView.setVisibility(View.GONE);
				loadingTip.dismiss();
				listView.setLoadMoreSuccess();
				listView.setRefreshSuccess("");
				listView.stopLoadMore();
				needReload = false;

				ShareCache.cleanShares(getCurrentMember().getUid());
				if (ShareCache.getShares().size() == 0 && emptyView == null){
					showEmptyView();
				}
			} else {
				// needReload stays true on this branch, so the member callback, not this one,
				// starts loadSharesByMode(1).
				if (MemberStore.getCount() <= 1){ 
					sendRefreshMembers();
				} else {
					loadSharesByMode(1);
					needReload = false;
				}
			}
		}
	}

	/**
	 * Remark data can change how rows are shown, so the list is redrawn.
	 */
	@Override
	public void onRemarksLoaded() {
		super.onRemarksLoaded();
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The server had no shares: loading UI is hidden, load-more is switched off and the empty view
	 * is added if it is not already present.
	 */
	@Override
	public void onEmpty(){
		loadingView.setVisibility(View.GONE);
		loadingTip.dismiss();
		listView.stopLoadMore();
		if (this.emptyView == null){
			showEmptyView();
		}
		adapter.notifyDataSetChanged();
		listView.setLoadMoreSuccess();
		listView.setRefreshSuccess("");
		refreshing = false;
	}	

	/**
	 * No older shares: load-more is switched off, so the footer stops asking until a refresh turns
	 * it back on.
	 */
	@Override
	public void onNoMore(){
		listView.setLoadMoreSuccess();
		listView.setRefreshSuccess("");
		listView.stopLoadMore();
		refreshing = false;
	}

	/**
	 * Left empty, so a result list passed here is not used by this fragment.
	 */
	@Override
	public void onRefreshed(ArrayList<FamiShare> result){
	}

	/**
	 * Left empty, so a load-more result list passed here is not used by this fragment.
	 */
	@Override
	public void onLoadedMore(ArrayList<FamiShare> result){
	}

	/**
	 * Ends a failed refresh: spinners stop, load-more is switched off, and the empty view is added
	 * only when there is nothing cached to show.
	 */
	@Override
	public void onRefreshFailed(){
		loadingView.setVisibility(View.GONE);
		loadingTip.dismiss();
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();

		listView.setRefreshSuccess("");
		listView.setLoadMoreSuccess();
		listView.stopLoadMore();

		if (ShareCache.getShares().size() == 0 && emptyView == null){
			showEmptyView();
		}
		refreshing = false;
	}

	/**
	 * Ends a request that added nothing, for example an offline load-more with no further local
	 * rows.
	 */
	@Override
	public void onLoadFinished(){
		loadingView.setVisibility(View.GONE);
		loadingTip.dismiss();
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();
		listView.setLoadMoreSuccess();
		listView.setRefreshSuccess("");
		listView.stopLoadMore();
		refreshing = false;
	}

	/**
	 * Starts a batch update, then adds or removes the empty-view header to match whether the cache
	 * is empty.
	 */
	public void updateSharesAndEmptyView(){
		startLoadingMore();	
		if (ShareCache.getShares().size() == 0){
			if (emptyView == null){
				showEmptyView();
			}
		} else {
			if (emptyView != null){
				listView.removeHeaderView(emptyView.getView());
				emptyView = null;
			}
		}
	}
	
	/**
	 * Asks the server for the current member; the response goes to a FamiShareLoadCallback that
	 * holds this fragment.
	 */
	private void fetchFamilyInfo() {
		FamiMember self = this.getCurrentMember();
		FamiApi.getMember(self.getUid(), new FamiShareLoadCallback(this));
	}

	/**
	 * Mode 1 is a refresh and mode 2 is load-more; any other mode only sets refreshing. A refresh
	 * sends the newest cached share's mid and add_time with "left". Load-more sends the oldest
	 * share's mid and add_time with "right", or reads the local store when offline. Both use a
	 * ShareListResponseCallback that knows the mode.
	 */
	public void loadSharesByMode(int mode){
		LogUtil.log("FamiShareFragment", "操作为" + (mode == 1 ? "刷新" : "加载更多"));
		if (refreshing){
			LogUtil.log("FamiShareFragment","页面正在更新,此次请求不做处理");
			if (mode == 1){
				listView.setRefreshSuccess("");
			} else if ( mode == 2){
				listView.setLoadMoreSuccess();
			}
		} else {
			// Set before the interval check; the skip path clears it again through
			// finishRefreshEmpty.
			refreshing = true;
			ShareListResponseCallback handler = new ShareListResponseCallback(this, mode);
			if (mode == 1) {
				// E.g. with refreshInterval 30,000, a refresh 10,000 ms after the last one is
				// skipped and only stops the pull animation; after 35,000 ms it goes ahead and
				// lastRefreshTime moves to now.
				if ((System.currentTimeMillis() - lastRefreshTime) < refreshInterval) {
					LogUtil.log("FamiShareFragment", "距离上一次刷新不足" + (refreshInterval / 1000) + "s, 此次请求不做处理");
					finishRefreshEmpty();//停止刷新效果
					return;
				} else {
					lastRefreshTime = System.currentTimeMillis();
					String mid = ShareCache.placeholderMid;
					String add_time = (System.currentTimeMillis() / 1000) + "";
					// With cached shares the request anchors on index 0, the newest, and starts a
					// batch update; with none it uses the placeholder mid and the current time in
					// seconds and shows the loading dialog.
					if (ShareCache.getShares() != null && ShareCache.getShares().size() > 0) {
						add_time = ShareCache.getShares().get(0).getAdd_time();
						mid = ShareCache.getShares().get(0).getMid();
						startLoadingMore();
					} else {
						loadingTip.show();
					}
					LogUtil.log("FamiShareFragment", "开始向服务器请求数据");
					FamiApi.getMessage(getCurrentMember().getUid(), mid, "left", add_time, handler);				
				}
			} else if (mode == 2) {
				//加载更多
				if (ShareCache.getShares().size() == 0){
					LogUtil.log("FamiShareFragment", "无数据,不加载更多");
					this.onNoMore();
					listView.stopLoadMore();
					return;
				} else {
					boolean hasNetwork = NetworkUtils.isNetworkAvailable(getActivity());
					if (!hasNetwork) {
						//检查本地数据库是否有更多数据
						LogUtil.log("FamiShareFragment", "无网络,从本地更多数据");
						// Offline: reads local shares for this uid from the last cached share's
						// add_time, keeps those that pass filterByMember, and merges them with
						// addOrUpdateShare.
						ArrayList<FamiShare> moreShares = FamiCacheDao.getInstance(getActivity()).queryShares(getCurrentMember().getUid(), ShareCache.getShares().get(ShareCache.getShares().size() - 1).getAdd_time());
						ShareCache.filterByMember(getCurrentUid(), moreShares);
						int oldSize = ShareCache.getShares().size();
						for (FamiShare share : moreShares) {
							ShareCache.addOrUpdateShare(share);
						}
						// An unchanged size means every local row was already cached, e.g. 20
						// before and 20 after, so the load ends with nothing added; otherwise the
						// cache is cleaned and the list redrawn.
						if (oldSize == ShareCache.getShares().size()) {
							LogUtil.log("FamiShareFragment", "本地无更多数据");
							this.onLoadFinished();
						} else {
							ShareCache.cleanShares(getCurrentMember().getUid());
							this.finishRefreshWithData();
						}
					} else {
						LogUtil.log("FamiShareFragment", "有网络,优先从服务器获取更多数据");
						// Online: the last cached share supplies both the mid and the add_time
						// anchor for the "right" direction.
						FamiApi.getMessage(getCurrentMember().getUid(), ShareCache.getShares().get(ShareCache.getShares().size() - 1).getMid(), "right", ShareCache.getShares().get(ShareCache.getShares().size() - 1).getAdd_time(), handler);
					}
				}
			}
		}
	}

	/**
	 * Opens the comment box for the row at position with reply uid "0", stored on the send
	 * button's tag as [position, replyUid] for sendComment; the local nickname is always "", so
	 * the hint is cleared.
	 */
	@Override
	public void onDeleteClick(int position) {
		String[] tag = {position+"", 0+""};		
		commentButton.setTag(tag);
		commentEdit.setText("");
		String nickname = "";
		if(!nickname.equals("")){
			commentEdit.setHint(getResources().getString(R.string.reply)+nickname);
		} else{
			commentEdit.setHint("");
		}
		commentBox.setVisibility(View.VISIBLE);
		commentEdit.requestFocus();
		((MainActivity)getActivity()).setBottomVisible(false);
		KeyboardUtil.showKeyboard(getActivity(), commentEdit);
	}

	/**
	 * Opens the comment box for a reply: the tag holds [position, replyUid], the hint gets the
	 * reply text plus the nickname when it is non-empty, the bottom bar is hidden and the keyboard
	 * shown.
	 */
	@Override
	public void onSendComment(int position, String replyUid, String nickname){
		String[] tag = {position+"", replyUid};		
		commentButton.setTag(tag);
		commentEdit.setText("");
		if(!nickname.equals("")){
			commentEdit.setHint(getResources().getString(R.string.reply)+nickname);
		} else{
			commentEdit.setHint("");
		}
		commentBox.setVisibility(View.VISIBLE);
		commentEdit.requestFocus();
		((MainActivity)getActivity()).setBottomVisible(false);
		KeyboardUtil.showKeyboard(getActivity(), commentEdit);
	}

	/**
	 * Starts the photo selector with an empty selected list under request code 12;
	 * onActivityResult continues the post flow.
	 */
	public void openPhotoSelecter(){
		postTipLayout.setVisibility(View.GONE);
		Intent intent = new Intent(getActivity(), FamiPhotoSelecterActivity.class);
		ArrayList<String> photoList = new ArrayList<String>();
		String[] arr = photoList.toArray(new String[photoList.size()]);
		intent.putExtra("selected_photo_list", arr);
		startActivityForResult(intent, 12);
	}
	/**
	 * Reads [position, replyUid] from the send button's tag; without a tag nothing happens, and a
	 * non-number position becomes 0. Empty text only shows a toast. Otherwise the comment is added
	 * to the cached share at once, broadcast, saved locally and queued to the server through
	 * ShareTasks.addReply.
	 */
	public void sendComment(){
		String[] tag = (String[]) this.commentButton.getTag();
		if ( tag != null){
			int position = TextUtil.parseIntOr(tag[0], 0);
			String mid = ShareCache.getShares().get(position).getMid();
			String paramUid = tag[1];
			String comment = this.commentEdit.getText().toString();
			FamiMember self = this.getCurrentMember();
			if (TextUtil.isEmpty(comment)){
				ToastUtil.showText(getActivity(),getResources().getString(R.string.input_comment_content));
			} else {
				// post the comment	
				AppPrefs.setHasPostComment(getActivity(), position, true);
				EventLogger.logEvent(getActivity(), "Msg_Reply", "");		
				this.commentButton.setEnabled(false);
				long add_time = System.currentTimeMillis();

				// The comment id is the placeholder mid, and both add_time and client_sign hold
				// the same millisecond time used for addReply.
				FamiShare.Comment c = new FamiShare.Comment();
				c.setAdd_time(add_time + "");
				c.setCid(ShareCache.placeholderMid); 
				c.setContent(comment);
				c.setClient_sign(add_time + "");
				c.setMid(mid);
				c.setReply_uid(paramUid);
				c.setUid(self.getUid());

				// The share is looked up by mid again; the button is enabled again and the tag
				// cleared only inside this branch.
				FamiShare info = ShareCache.findShare(mid, ShareCache.placeholderMid);
				if (info != null){
					info.getComment_list().add(c);

					Intent copyEvt = new Intent("update_photos_album_fater_comment_or_like");
					copyEvt.putExtra("data", GsonHolder.getGson().toJson(info));
					getActivity().sendBroadcast(copyEvt);

					adapter.setShowLikes(false);
					adapter.notifyDataSetChanged();
					// Saves the updated share info for this uid, so a later offline load shows the
					// new comment.
					FamiCacheDao.getInstance(getActivity()).saveShareInfo(info.getShareInfo(), self.getUid());
					String point = FamiConfig.getConfig().getChengZhangZhiConfig().getComment();
					FamiViewHelper.showPoints(getActivity(), point, true);
					ShareTasks.addReply(getActivity(), mid, self.getUid(), add_time + "", comment, paramUid, info.getUid());
					this.commentButton.setTag(null);
					this.commentButton.setEnabled(true);
					KeyboardUtil.hideKeyboard(getActivity(), commentEdit);
				}
			}
		}
	}

	/**
	 * Asks for confirmation; the delete listener receives the row position.
	 */
	public void confirmDeleteShare(final int position){
		showTitledDialog("提示", "确定删除吗?","取消","删除",null ,new DeleteShareClickListener(this, position), true);
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		if (arg0 == 12) {
			if (arg1 == 1) {
				Intent intent = new Intent(getActivity(), FamiSharePostActivity.class);
				intent.putExtras(data.getExtras()); 
				intent.putExtra("dataType", 1);
				startActivityForResult(intent, 2);
			}
		}

		if (arg0 == 11) {
			// The photo screen reads the selection from FamiApplication.imageList, so it is filled
			// before the activity starts; maxCount 1 and pos 0 fit the single camera photo.
			if (this.getActivity().RESULT_OK == arg1) {
				ArrayList<String> photoList = new ArrayList<String>();
				photoList.add(cameraFile.getAbsolutePath());
				Intent intent = new Intent(getActivity(), FamiPhotoActivity.class);
				intent.putExtra("pos", 0);
				intent.putExtra("maxCount", 1);
				intent.putExtra("action", "select_photo");
				intent.putExtra("cameraFlag", "1");	
				ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
				for(int i=0; i<photoList.size(); i++){	
					ImageItem tmpImg = new ImageItem();
					tmpImg.imagePath = photoList.get(i);
					tmpImg.isSelected = true;
					imageList.add(tmpImg);
				}
				FamiApplication.imageList = imageList;
				startActivityForResult(intent, 13);		
			}
		}

		if (arg0 == 13) {
			if (arg1 == 1) {
				Intent intent = new Intent(getActivity(), FamiSharePostActivity.class);
				intent.putExtra("ret_photo_list", data.getStringArrayExtra("ret_photo_list"));
				intent.putExtra("dataType", 2);
				startActivityForResult(intent, 2);
			}
		}	
		if (arg0 == 14) {
			if(Activity.RESULT_OK == arg1){
				String jsonStr  = data.getExtras().getString("data");
				// The "data" extra must be a JSON array of strings; the parsed list builds the
				// invite URL for those fids.
				ArrayList<String> fids = GsonHolder.getGson().fromJson(jsonStr, new StringListTypeToken3(this).getType());

				WeChatShare.shareTitledLink(this.getActivity(), FamiApi.getWechatInviteUrlForFids(this.getCurrentMember().getUid(), fids), this.getCurrentMember().getNickname() + "邀请您加入亲友圈", "家信 - 只为家人，轻松分享");	
			}	
		}
	}

	@Override 
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		goShare = getArguments().getBoolean("goShare");
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		rootLayoutView = inflater.inflate(R.layout.shuoshuo, container, false);
		initViews();
		return rootLayoutView;
	}

	@Override
	public void onCommentClick(int position, int index){
		FamiShare.Comment comment = ShareCache.getShares().get(position).getComment_list().get(index);
		showCommentActions(comment);		
	}
	@Override
	public void onMoreClick(int position) {
		confirmDeleteShare(position);
	}
	@Override
	public void onLikeClick(int pos, int pos1, int pos2) {
		FamiShare share = ShareCache.getShares().get(pos);
		String mid = share.getMid();
		FamiShare info = ShareCache.getShares().get(pos);
		// getIs_like returns "1" when liked, so addLike is the opposite of the current state: "1"
		// gives false, anything else gives true.
		boolean addLike = !info.getIs_like(getCurrentMember().getUid()).equals("1");
		info.setIs_like(getCurrentMember().getUid(), addLike);

		Intent copyEvt = new Intent("update_photos_album_fater_comment_or_like");
		copyEvt.putExtra("data", GsonHolder.getGson().toJson(info));
		getActivity().sendBroadcast(copyEvt);
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();	
		
		// Read again after the toggle, so hasLike is the new state that addLike sends to the
		// server.
		boolean hasLike = info.getIs_like(getCurrentMember().getUid()).equals("1"); 
		if(hasLike && !likeAnimPlayed){
			likeAnimPlayed = true;
			Bitmap giftBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_like_anim_lids);
			// leonids particles: at most 75 at once, each living 2000 ms, emitted from mid-screen
			// width at y -150 at 75 per second for 1000 ms, fading out over the last 500 ms.
			new ParticleSystem(getActivity(), 75, giftBitmap, 2000L)
	        .setSpeedModuleAndAngleRange(0.0f, 0.5f, 45, 135)
	        .setRotationSpeed(50.0f)
	        .setFadeOut(500L)
	        .emit((int)(DisplayUtil.getScreenWidth(getActivity())/2.0f), -150, 75, 1000);
			
			EventLogger.logEvent(getActivity(), "Msg_Like","");
			// A runnable is posted 3000 ms later on a Handler on the calling thread.
			new Handler().postDelayed(new ResetFlagRunnable(this), 3000);
		}
		
		FamiCacheDao.getInstance(getActivity()).saveShareInfo(info.getShareInfo(), getCurrentMember().getUid());
		
		String point = FamiConfig.getConfig().getChengZhangZhiConfig().getLike();
		FamiViewHelper.showPoints(getActivity(), point, false);
		ShareTasks.addLike(getActivity(), getCurrentMember().getUid() , mid, share.getUid(), hasLike);
	}

	/**
	 * Only the author of the comment, matched by comparing uids as strings, gets Delete besides
	 * Copy; the two arrays stay the same length so each label lines up with its listener.
	 */
	public void showCommentActions(FamiShare.Comment paramComment){
		final FamiShare.Comment comment = paramComment;
		View.OnClickListener copyClickListener = new CommentCopyListener(this, comment);
		View.OnClickListener deleteClickListener = new CommentDeleteListener(this, comment);
		String[] actions;
		View.OnClickListener[] listeners;
		if ((comment.getUid()+"").equals(getCurrentMember().getUid())){
			actions = new String[]{"复制", "删除"};
			listeners = new View.OnClickListener[]{copyClickListener, deleteClickListener};
		} else {
			actions = new String[]{"复制"};
			listeners = new View.OnClickListener[]{copyClickListener};
		}
		this.showSpinnerDialog(actions, listeners);
	}

	@Override
	public void onTouchUp(int paramInt){
		this.scrollY = paramInt;
	}

	@Override
	public void handleBroadcast(String paramString, Intent paramIntent){
		super.handleBroadcast(paramString, paramIntent);
		if ("com.renvador.app.famishare.refresh_news".equals(paramString)){
			handleRefreshNews(paramIntent);
		}
		if ("famishare_send_state_update".equals(paramString)){
			handleSendStateUpdate(paramIntent);
		}
		if ( "com.renvador.app.famishare.updatesessionkey_update_shares".equals(paramString)){
			refreshInterval = 0;
			loadShares(1);
		}
	}

	/**
	 * A height above 150 counts as the keyboard being open; at or below 150 it counts as closed,
	 * which hides the comment box and brings the bottom bar back.
	 */
	protected void onKeyboardHeightChanged(int paramInt){
		Rect rect = new Rect();
		this.rootView.getWindowVisibleDisplayFrame(rect);
		rect.height();
		if (paramInt > 150) {
			if (this.commentBox.isShown()) {
				commentBoxShown = true;
				int top = this.commentBox.getTop();
				// E.g. a touch at y 900 with the box top at 600 scrolls the list by 300 over 1000
				// ms; scrollEnabled allows this once per keyboard opening.
				int offsetY = this.scrollY - top;
				if (scrollEnabled) {
					this.listView.smoothScrollBy(offsetY, 1000);
					scrollEnabled = false;
				}
			}
		} else {
			if (this.commentBoxShown) {
				commentBoxShown = false;
				scrollEnabled = true;
				this.commentBox.setVisibility(View.GONE);
				((MainActivity)getActivity()).setBottomVisible(true);
			}
		}
	}

	/**
	 * Only intents with a "showTip" extra bump the count, e.g. from 2 to 3, and show the tip.
	 */
	private void handleRefreshNews(Intent paramIntent) {
		if (paramIntent.getStringExtra("showTip") != null){
			newMessageCount++;
			tipCountText.setText(newMessageCount + "条新消息");
			tipLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs a non-empty "sign" and a non-empty cache; the first share whose client_sign matches
	 * gets the "state" extra as its see count, and the search stops there.
	 */
	private void handleSendStateUpdate(Intent paramIntent) {
		Bundle bundle = paramIntent.getExtras();
		String sign = bundle.getString("sign");
		if (TextUtil.isEmpty(sign)) {
			return;
		}
		if (ShareCache.getShares() == null || ShareCache.getShares().size() == 0){
			return;
		}
		for (FamiShare share : ShareCache.getShares()){
			if (sign.equals(share.getClient_sign())){
				share.setSee_count(paramIntent.getExtras().getString("state"));
				adapter.setShowLikes(false);
				adapter.notifyDataSetChanged();				
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ArrayList<String> getReceiverActions() {
		ArrayList<String> actions = super.getReceiverActions();
		actions.add("com.renvador.app.famishare.refresh_news");
		actions.add("com.renvador.app.famishare.del_news");
		actions.add("famishare_send_state_update");
		actions.add("com.renvador.app.famishare.updatesessionkey_update_shares");
		return actions;
	}

	/**
	 * Two calls in a row act as a double tap: from no pending tap, or one older than 500 ms, the
	 * second call refreshes. If a first tap happened under 500 ms ago, the first call refreshes
	 * and the second leaves a new pending tap.
	 */
	public void refreshTwice() {
		handleDoubleClick();
		handleDoubleClick();
	}

	@Override
	public String getCurrentUid() {
		return getCurrentMember().getUid();
	}
	public void scrollToBottom(){
		// Selects the last adapter row, or row 0 when the adapter is empty.
		listView.setSelection(adapter.getCount() == 0 ? 0 : adapter.getCount() - 1);
	}

	@Override
	public void onUserVisibleChanged(boolean isUserVisible) {
		super.onUserVisibleChanged(isUserVisible);
		visibleToUser = isUserVisible;
		if(isUserVisible && firstLoad){
			enterTime = System.currentTimeMillis();
			DeviceInfo.registerBatteryReceiver(getActivity(), new StartLogReporter(FamiShareFragment.this));
			
			//第一次进入app时插入一条欢迎数据
			FamiMemberConfig.getConfig();
			// While is_into_app is "0", the flag is set to "1" on the server, in memory and in
			// prefs, and a local-only welcome share with type "-1" and one 750×275 photo is saved
			// for this uid.
			if( "0".equals(FamiMemberConfig.getConfig().getIs_into_app())){
				ApiRequest req = new ApiRequest();
				FamiApi.updateUserConfig(this.getCurrentMember().getUid(), "is_into_app", "1", req);
				FamiMemberConfig.getConfig().setIs_into_app("1");
				AppPrefs.setFamiMemberConfigJson(getActivity(), GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));			
				FamiShare tmp = new FamiShare();
				tmp.setMid(ShareCache.placeholderMid);
				tmp.setUid(this.getCurrentMember().getUid());
				// The stored time difference in seconds, or 0 if unparsable, shifts the local
				// clock toward server time; e.g. now 1,000,000 s with a difference of 40 gives
				// add_time 999,960.
				long time = TextUtil.parseLongOr(AppPrefs.getTimeDiff(FamiApplication.instance), 0L);
				time = System.currentTimeMillis()/1000 - time;
				tmp.setAdd_time(time + "");
				tmp.setContent("主人您好，我是招财。家信是为家人打造的亲密空间，可以与家人一起分享生活，记录美好瞬间");
				ArrayList<FamiShare.Photo> photo_list = new ArrayList<FamiShare.Photo>();
				FamiShare.Photo photoTmp = new FamiShare.Photo();
				photoTmp.setUrl("_cat");
				photoTmp.setWidth(750);
				photoTmp.setHeight(275);
				photo_list.add(photoTmp);
				tmp.setType("-1");
				tmp.setPhoto_list(photo_list);
				FamiCacheDao.getInstance(getActivity()).saveShare(tmp, this.getCurrentMember().getUid());
			}			
			if(AppPrefs.isUserRegistered(getActivity(), getCurrentMember().getUid())){
				AppPrefs.setUserRegistered(getActivity(), getCurrentMember().getUid(), false);
			}			
			if(AppPrefs.isUserActive(getActivity(), getCurrentMember().getUid())){
				AppPrefs.setUserActive(getActivity(), getCurrentMember().getUid(), false);
			}
			fetchFamilyInfo();
			loadShares(1);			
			firstLoad = false;
			sendRefreshRemarks();
			//没有点亮过
			if("0".equals(FamiMemberConfig.getConfig().getIs_popup_activation_page())){
				showActivationPage = true;
				ArrayList<FamiMember> members = new ArrayList<FamiMember>();
				MemberStore.copyMembersExcept(members, getCurrentMember().getUid());
				if(getCircles().size() != 0 && members.size() != 0 && !"0".equals(getCurrentMember().getInvite_uid() + "")){
					showActivationPage = false;
					startActivity(new Intent(getActivity(), InvitateTip2Activity.class));
					SoundPlayer.playSound(SoundPlayer.soundMemberIn);
					ApiRequest req = new ApiRequest();
					FamiApi.updateUserConfig(this.getCurrentMember().getUid(), "is_popup_activation_page", "1", req);
					FamiMemberConfig.getConfig().setIs_popup_activation_page("1");
					AppPrefs.setFamiMemberConfigJson(getActivity(), GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
				}
			}//结束点亮
			
			//进入动态的引导			
			if(AppPrefs.isUserFromRegisterOrInvitate(getActivity())){
				AppPrefs.setUserFromRegisterOrInvitate(getActivity(), false);
				new Handler().postDelayed(new InviteTipChecker(FamiShareFragment.this), 500);
			} else {
				String last_time = FamiMemberConfig.getConfig().getLast_pub_time();		
				TextUtil.formatTimestamp(last_time, "yyyy-MM-dd HH:mm:ss");
				long add_time = System.currentTimeMillis()/1000;		
				// If last_pub_time is not a number, the fallback is now, so timeDiff is 0 and no
				// guide appears. The guide needs more than 604,800 s (7×24×3600) since the last
				// post.
				long timeDiff = add_time - TextUtil.parseLongOr(last_time, add_time);
				// 超过一周没有发布则显示发布引导
				if(timeDiff > 7*24*3600){
					postTipLayout.setVisibility(View.VISIBLE);
					// Half the post button's width is used as the arrow's right margin, so the
					// arrow lines up with the button.
					int topW =  logBar.subBtn.getWidth();
					RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) arrowTopImage.getLayoutParams();
					pa.rightMargin = topW/2;
					pa.topMargin = DisplayUtil.dpToPx(getActivity(), 3.0);
					arrowTopImage.setLayoutParams(pa);
					RelativeLayout.LayoutParams tvParam = (RelativeLayout.LayoutParams) tipPhotoText.getLayoutParams();
					tvParam.rightMargin = DisplayUtil.dpToPx(getActivity(), 10.0);
					tipPhotoText.setLayoutParams(tvParam);
					String text = "<font color=\"#FFFFFF\">点这里发</font><font color=\"#FFFF00\">旅游照、生活照</font><br><font color=\"#FFFFFF\">或</font><font color=\"#FFFF00\">宝宝照</font><font color=\"#FFFFFF\">给家人看看哦!</font>";
					tipPhotoText.setText(Html.fromHtml(text));
				}
			}
		} 		
	}
}
