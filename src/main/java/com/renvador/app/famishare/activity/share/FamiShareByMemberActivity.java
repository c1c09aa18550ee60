/*
 * Shows one member's shared posts in a pull-to-refresh ZrcListView, under a header with that
 * member's avatar, nickname, signature and level. The member id comes from the "otherId" extra.
 * loadData asks ShareLoader for a page and passes this activity as the ShareListListener. The
 * callbacks rebuild or extend the shares list, settle the list's refresh and load-more state, and
 * clear the loading flag that blocks overlapping loads. The header is filled first from
 * MemberStore and then by FamiApi.getUserInfo.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MsgListActivity;
import com.renvador.app.famishare.adapter.FamiCircleAlbumAdapter;
import com.renvador.app.lib.zrclistview.ZrcListView;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.LoadType;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.ShareListListener;
import com.renvador.app.util.ShareLoader;
import com.renvador.app.view.FamiViewHelper;
import com.renvador.app.view.LoadingView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class FamiShareByMemberActivity extends BaseActivity implements
		View.OnClickListener, ShareListListener {
	RoundedImageView avatarImage;
	TextView nicknameText;
	TextView signText;
	TextView headNameText;
	TextView errorText;

	LinearLayout coverLayout;

	RelativeLayout emptyLayout;
	RelativeLayout headBgLayout;
	private RelativeLayout catLayout;
	/**
	 * A value of 0 means no first click is waiting to be paired.
	 */
	private long lastClickTime;
	private long clickTime;
	ZrcListView listView;
	FamiCircleAlbumAdapter adapter;
	private View headerView;
	int page = 1;
	LoadingView loadingView;
	String memberId;
	float scrollAlpha = 0;
	ArrayList<FamiShare> shares = new ArrayList<FamiShare>();
	BroadcastReceiver refreshReceiver = new DelMessageReceiver(this);
	private boolean loading = false;

	// 500毫秒内连续点击两次则回到列表顶部
	final void checkDoubleClick() {
		// Example: clicks at t and t + 300 ms scroll to the top and reset the value to 0, so a
		// third click starts a new pair. A second click at t + 700 ms just becomes the new first
		// click.
		if (lastClickTime == 0) {
			lastClickTime = System.currentTimeMillis();
		} else {
			clickTime = System.currentTimeMillis();
			if ((clickTime - lastClickTime) < 500) {
				scrollToTop();
				lastClickTime = 0;
			} else {
				lastClickTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * type 1 is a refresh and type 2 is a load-more. While a load is still in flight, the list's
	 * spinner is ended at once instead of sending a second request.
	 */
	public void loadData(int type, boolean read_cache) {
		if (loading) {
			if (type == 1) {
				listView.setRefreshSuccess("");
			} else if (type == 2) {
				listView.setLoadMoreSuccess();
			}
		} else {
			loading = true;
			String mid = "0";
			// Walks from the last share down to index 1 and keeps the first mid that is not "0".
			// If none is found, mid stays "0".
			for (int i = shares.size() - 1; i > 0; i--) {
				if (!"0".equals(shares.get(i).getMid())) {
					mid = shares.get(i).getMid();
					break;
				}
			}
			if ("0".equals(mid)) {
			}
			// The current time in Unix seconds plus 60 is the upper bound for a refresh.
			String now = String.valueOf(System.currentTimeMillis() / 1000 + 60);
			String ts = now;
			if (type == 2) {
				// A load-more continues from the add_time of the last share, so shares must not be
				// empty here.
				ts = shares.get(shares.size() - 1).getAdd_time();
			}
			// A refresh passes Integer.MAX_VALUE as the mid; a load-more passes the mid found
			// above.
			ArrayList<FamiShare> famiShares = ShareLoader.fetchSharesFirstPage(
					this, 1 == type ? LoadType.REFRESH : LoadType.LOADMORE, getCurrentMember().getUid(), memberId,
					String.valueOf(1 == type ? Integer.MAX_VALUE : mid),
					String.valueOf(ts), read_cache, this);
			// Only a cached read is applied here. On refresh, a non-null list goes to
			// onLoadedMore, which replaces shares. On load-more, it goes to onRefreshed, which
			// appends. Otherwise loading stays true until a listener callback clears it.
			if (read_cache) {
				if (type == 1) {
					if (famiShares != null) {
						onLoadedMore(famiShares);
					} else {
						onEmpty();
					}
				} else if (type == 2) {
					if (famiShares != null) {
						onRefreshed(famiShares);
					} else {
						onNoMore();
					}
				}
			}
		}
	}

	@Override
	public void onRefreshed(ArrayList<FamiShare> familyShares) {
		loadingView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		shares.addAll(familyShares);
		adapter.notifyDataSetChanged();
		listView.setLoadMoreSuccess();
		loading = false;
	}

	@Override
	public void onRefreshFailed() {
		// Only clears the flag; the list's spinners and the loading view are left as they are.
		loading = false;
	}

	@Override
	public void onLoadedMore(ArrayList<FamiShare> familyShares) {
		loadingView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		shares.clear();
		shares.addAll(familyShares);
		adapter.notifyDataSetChanged();
		listView.startLoadMore();
		listView.setRefreshSuccess("");
		loading = false;
	}

	@Override
	public void onLoadFinished() {

	}

	@Override
	public void onEmpty() {
		// Empties the list and shows the empty layout in the header. The network message is set
		// only when the device is offline.
		loadingView.setVisibility(View.GONE);
		shares.clear();
		emptyLayout.setVisibility(View.VISIBLE);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			errorText.setText("无法连接网络,请稍后再试");
		}
		adapter.notifyDataSetChanged();
		listView.stopLoadMore();
		listView.setRefreshSuccess("");
		loading = false;
	}

	@Override
	public void onNoMore() {
		// Keeps the current shares and turns off further load-more.
		loadingView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		listView.setLoadMoreSuccess();
		listView.stopLoadMore();
		loading = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv:
			finish();
			break;
		case R.id.head_right_btn:
			Intent intent = new Intent(this, MsgListActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shuoshuo_other);
		
		createLogBar().applyLightTheme();
		IntentFilter refreshFilter = new IntentFilter(
				"com.renvador.app.famishare.refresh_news");
		registerReceiver(refreshReceiver, refreshFilter);
		// The title bar starts transparent, and its white fade layer starts fully hidden at alpha
		// 0.
		logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
		logBar.fadeLayout.setBackgroundColor(getResources().getColor(R.color.white));
		logBar.fadeLayout.setAlpha(0);
		logBar.pageNameText.setText("个人相册");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);
		logBar.headRightBtn.setImageResource(R.drawable.msg_white);
		logBar.headRightBtn.setOnClickListener(this);
		logBar.headBg.setOnClickListener(new MemberActionListener(this));
		logBar.subBtn.setText("详细资料");
		logBar.subBtn.setVisibility(View.VISIBLE);
		logBar.subBtn.setOnClickListener(new OpenAvatarInfoListener(this));
		// memberId must be read before the adapter, the level view, the cache lookup and
		// getUserInfo use it.
		memberId = getIntent().getStringExtra("otherId");
		adapter = new FamiCircleAlbumAdapter(this, shares);
		listView = (ZrcListView) findViewById(R.id.news_listview);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.user_head_common, null);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		
		adapter.setOwner(getCurrentMember().getUid(), getCurrentMember().getNickname());
		adapter.setCurrentUid(memberId);
		listView.setOnItemClickListener(new ShareItemClickListener(this));
		listView.setOnScrollListener(new TitleBarScrollListener(this));
		com.renvador.app.lib.zrclistview.HeaderView hv = new com.renvador.app.lib.zrclistview.HeaderView(this);
		hv.setTextColor(getResources().getColor(R.color.head_bg));
		hv.setCircleColor(getResources().getColor(R.color.head_bg));
		listView.setHeadable(hv);
		com.renvador.app.lib.zrclistview.FooterView fv = new com.renvador.app.lib.zrclistview.FooterView(this);
		fv.setCircleColor(getResources().getColor(R.color.head_bg));
		listView.setFootable(fv);
		listView.setOnRefreshStartListener(new HeaderRefreshListener(this));
		listView.setOnLoadMoreStartListener(new FooterLoadListener(this));
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);
		avatarImage = (RoundedImageView) headerView.findViewById(R.id.img);
		nicknameText = (TextView) headerView.findViewById(R.id.text_nickname);
		signText = (TextView) headerView.findViewById(R.id.text_sign);
		headNameText = (TextView) headerView.findViewById(R.id.text_headname);
		coverLayout = (LinearLayout) headerView.findViewById(R.id.coverLin);
		headBgLayout = (RelativeLayout) headerView
				.findViewById(R.id.rlayout_headbg);
		emptyLayout = (RelativeLayout) headerView
				.findViewById(R.id.rlayout_empty);
		errorText = (TextView) headerView.findViewById(R.id.text_1);
		catLayout = (RelativeLayout) headerView.findViewById(R.id.rlayout_cat);
		catLayout.addView(FamiViewHelper.createMemberLevelView(this, memberId));
		catLayout.setOnClickListener(new OpenOwnerInfoListener(this));
		headBgLayout.setOnClickListener(new OpenWebPageListener(this));
		nicknameText.setOnClickListener(new OpenMemberInfoListener(this));
		FamiCacheDao.getInstance(this).self();
		// The first load reads the cache, so it may fill the list before any network call returns.
		loadData(1, true);
		// Cached member details show at once, and the getUserInfo callback can update them later.
		FamiMember member = MemberStore.findMember(memberId);
		if (member != null) {
			AvatarLoader.showAvatar(member.getMobile(), member.getHeadText(), member.getAvatar(),headBgLayout, headNameText, avatarImage);
			nicknameText.setText(member.getNickname());
			signText.setText(member.getSignature());
		}
		FamiApi.getUserInfo(getCurrentMember().getUid(), memberId,
				new ShareMemberInfoCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * Callers here ignore the returned value.
	 */
	public int scrollToTop() {
		listView.setSelection(0);
		adapter.notifyDataSetChanged();
		return Integer.MAX_VALUE;
	}

	public void return_back(View v) {
		onBackPressed();
	}

	/**
	 * Load-more and refresh skip the cache and take their results only from the listener
	 * callbacks.
	 */
	public void loadMore() {
		loadData(2, false);
	}

	public void refresh() {
		loadData(1, false);
	}
}
