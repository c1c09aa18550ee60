/*
 * Shows one share in detail in a pull-to-refresh list and lets the user like it, comment on it or
 * reply to a comment, copy or delete comments, and delete the share. onCreate reads the intent
 * extras and looks the share up in the local cache. initViews then wires the list, the keyboard
 * watcher and the comment box around the shared `shares` list, and loadShare fetches or refreshes
 * the share. Like and comment handlers first change the share in memory, then broadcast it as
 * JSON, refresh the adapter, save it to the cache, show points and queue the server call through
 * ShareTasks. The comment button's tag carries a two-string array of position and reply uid from
 * the reply handlers to sendComment.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShare.Comment;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.adapter.FamiShareAdapter;
import com.renvador.app.famishare.adapter.FamiShareCallback;
import com.renvador.app.lib.anim.KeyboardHeightHelper;
import com.renvador.app.lib.zrclistview.FooterView;
import com.renvador.app.lib.zrclistview.HeaderView;
import com.renvador.app.lib.zrclistview.ZrcListView;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.KeyboardUtil;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareTasks;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.FamiViewHelper;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

/**
 * Acts as the adapter's FamiShareCallback, so taps on likes, comments and the more button in the
 * list come back to the methods below.
 */
public class FamiShareDetailActivity extends BaseActivity implements
		FamiShareCallback {
	private View contentView;
	ZrcListView listView;
	private String mid;
	private long lastClickTime;
	private long clickTime;
	private RelativeLayout rootView;
	private LinearLayout commentBox;
	private EditText commentEdit;
	private TextView commentBtn;
	private View loadingView;
	/**
	 * Y position of the last touch-up reported by the adapter, used to scroll the list when the
	 * keyboard opens.
	 */
	private int touchY;
	/**
	 * keyboardShown records that a keyboard taller than 150 px was seen while the comment box was
	 * visible; scrollPending allows one smooth scroll per keyboard opening.
	 */
	private boolean keyboardShown = false;
	private boolean scrollPending = true;

	/**
	 * Backing list given to the adapter; every handler reads only index 0 as the share on show.
	 */
	ArrayList<FamiShare> shares = new ArrayList<FamiShare>();

	FamiShareAdapter adapter;
	private String mUid;
	private String replyUid;
	/**
	 * Blocks further like particle bursts for 3 seconds after one plays.
	 */
	boolean likeAnimPlayed = false;
	private String localId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// getExtras() must not be null here, so the intent has to carry at least the mid extra.
		mid = getIntent().getExtras().getString("mid");
		if (getIntent().hasExtra("localId")) {
			localId = getIntent().getExtras().getString("localId");
		} else {
			// Without a localId extra, "0" is used as the local key for the cache lookup.
			localId = "0";
		}
		mUid = getIntent().getExtras().getString("mUid");
		replyUid = getIntent().getExtras().getString("replyUid");
		contentView = LayoutInflater.from(this).inflate(
				R.layout.shuoshuo, null);

		FamiCacheDao.getInstance(this).self();
		// The cache lookup is keyed by mid, localId and the current user's uid; on a miss shares
		// stays empty and loadShare falls back to the network.
		FamiShare share = FamiCacheDao.getInstance(this).queryShare(mid,
				localId, getCurrentMember().getUid());
		if (share != null)
			shares.add(share);

		// initViews runs after the cached share is added, so the adapter and the comment enable
		// check below both see it.
		setContentView(contentView);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {

		createLogBar();
		listView = (ZrcListView) contentView.findViewById(R.id.news_listview);
		loadingView = contentView.findViewById(R.id.loadingView);
		commentBox = (LinearLayout) contentView
				.findViewById(R.id.comment_pop_box);
		commentEdit = (EditText) contentView.findViewById(R.id.comment_et);
		commentBtn = (TextView) contentView.findViewById(R.id.comment_btn);
		rootView = (RelativeLayout) contentView.findViewById(R.id.rootView);

		logBar.pageNameText.setText("详情");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(new BackClickListener(this));
		logBar.subBtn.setOnClickListener(new ActionClickListener(this));

		// 下拉刷新时进度条颜色
		HeaderView headerView = new HeaderView(this);
		headerView.setTextColor(getResources().getColor(R.color.head_bg));
		headerView.setCircleColor(getResources().getColor(R.color.head_bg));
		listView.setHeadable(headerView);
		FooterView footerView = new FooterView(this);
		footerView.setCircleColor(getResources().getColor(R.color.head_bg));
		listView.setFootable(footerView);
		listView.startLoadMore();
		listView.setOnRefreshStartListener(new RefreshSuccessListener(this));

		listView.setOnLoadMoreStartListener(new ListRefreshListener(this));

		listView.setOnItemClickListener(new ListItemClickListener(this));

		loadingView.setVisibility(View.GONE);

		commentBtn.setOnClickListener(new ActionButtonListener(this));
		KeyboardHeightHelper.attach(rootView,
				new PageIndexListener(this));

		FamiCacheDao.getInstance(this).self();
		adapter = new FamiShareAdapter(shares, getCurrentMember().getUid(), this);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		loadShare();
		commentBox.setVisibility(View.VISIBLE);
		commentEdit.setText("");
		commentEdit.setHint("评论");
		// Default tag of position "0" and reply uid "0"; sendComment passes params[1] on as the
		// reply uid, so "0" is sent when no reply target was picked.
		String[] params = new String[2];
		params[0] = "0";
		params[1] = "0";
		commentBtn.setTag(params);
		// Commenting is disabled while the share still has the placeholder mid
		if (shares.size() > 0) {
			commentBtn
					.setEnabled(!ShareCache.placeholderMid.equals(shares.get(0)
							.getMid()));
			commentEdit.setEnabled(ShareCache.placeholderMid.equals(shares
					.get(0).getMid()) ? false : true);
		}

	}
	
	/**
	 * Two calls less than 500 ms apart scroll to the top and refresh. For example, calls at 1000
	 * and 1300 ms are 300 ms apart, so the list refreshes and lastClickTime goes back to 0, which
	 * makes the next call start a new pair. Calls at 1000 and 1700 ms are 700 ms apart, so the
	 * window just restarts at 1700.
	 */
	final void handleDoubleTap() {
		if (lastClickTime == 0) {
			lastClickTime = System.currentTimeMillis();
			return;
		}
		clickTime = System.currentTimeMillis();
		if (clickTime - lastClickTime < 500) {
			scrollToTop();
			listView.refresh();
			lastClickTime = 0;
		} else {
			lastClickTime = System.currentTimeMillis();
		}
	}

	/**
	 * 加载
	 */
	final void loadShare() {
		// Runs from initViews and again on every onRestart. With no cached share it asks the API
		// for the detail; otherwise it refreshes through LoadSharesTask, except while the share
		// still has the placeholder mid.
		if (shares.size() == 0) {
			FamiApi.getMessageDetail(getCurrentUid(), mid, mUid, new DetailResponseListener(this));
		} else {
			if (!ShareCache.placeholderMid.equals(shares.get(0).getMid()))
				runTask(new LoadSharesTask(this));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadShare();
	}

	// 键盘控制
	protected void onHeightChanged(int height) {
		Rect frame = new Rect();
		rootView.getWindowVisibleDisplayFrame(frame);
		frame.height();
		// A height above 150 counts as the keyboard being open. For example, with touchY 900 and
		// the comment box top at 600, the list scrolls by 300 px over 1000 ms, and only on the
		// first report after opening.
		if (height > 150) {
			if (commentBox.isShown()) {
				keyboardShown = true;
				int yyy = commentBox.getTop();
				yyy = touchY - yyy;
				if (scrollPending) {
					listView.smoothScrollBy(yyy, 1000);
					scrollPending = false;
				}
			}
		} else {
			// When the keyboard closes, the box is reset to a blank comment with the default hint
			// and the next opening may scroll again.
			if (keyboardShown) {
				keyboardShown = false;
				scrollPending = true;
				commentBox.setVisibility(View.VISIBLE);
				commentEdit.setText("");
				commentEdit.setHint("评论");
			}
		}

	}

	public void hideKeyboardIfShown() {
		if (keyboardShown)
			KeyboardUtil.hideKeyboard(this, commentEdit);
	}

	/**
	 * Jumps to the first row; the returned value is always Integer.MAX_VALUE and handleDoubleTap
	 * ignores it.
	 */
	public int scrollToTop() {
		listView.setSelection(0);
		adapter.notifyDataSetChanged();
		return Integer.MAX_VALUE;
	}

	@Override
	public void onCommentClick(int postion, int commentIndex) {
		// The list position is ignored; commentIndex indexes the comment list of the single share.
		FamiShare mData = shares.get(0);
		Comment comment = mData.getComment_list().get(commentIndex);
		showCommentActions(comment);
	}

	@Override
	public void onLikeClick(int pos, int p, int listPostion) {
		// Toggles the current user's like on the share, where is_like is the string "1" when
		// liked. For example, "0" gives isLike false, so the like is set and isLikeYM becomes
		// true, which plays the burst and sends addLike with true.
		String shareMid = shares.get(0).getMid();
		FamiShare share = shares.get(0);
		boolean isLike = share.getIs_like(getCurrentMember().getUid()).equals(
				"1");
		share.setIs_like(getCurrentMember().getUid(), !isLike);
		Intent b = new Intent("update_photos_album_fater_comment_or_like");
		b.putExtra("data", GsonHolder.getGson().toJson(share));
		sendBroadcast(b);
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();
		boolean isLikeYM = share.getIs_like(getCurrentMember().getUid())
				.equals("1");
		// Particles fire only when the share has just become liked and no burst has played in the
		// last 3 seconds.
		if (isLikeYM && !likeAnimPlayed) {
			likeAnimPlayed = true;
			Bitmap particle = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_like_anim_lids);
			// Leonids system of up to 75 particles that live 2000 ms each, emitted from the
			// horizontal screen centre just above the top edge at 75 per second for 1000 ms.
			new ParticleSystem(
					this,
					75,
					particle,
					2000
			).setSpeedModuleAndAngleRange(0.f, 0.5f, 45, 135)
					.setRotationSpeed(50).setFadeOut(500)
					.emit((int) (DisplayUtil.getScreenWidth(this) / 2.0f), -150,
							75, 1000);
			EventLogger.logEvent(this, "Msg_Like", "");
			new Handler()
					.postDelayed(
							new Runnable() {

								@Override
								public void run() {
									likeAnimPlayed = false;
								}
							}, 3000);
		}

		FamiCacheDao.getInstance(this).saveShareInfo(share.getShareInfo(),
				getCurrentMember().getUid());
		FamiViewHelper.showPoints(
				this,
				FamiConfig
						.getConfig()
						.getChengZhangZhiConfig()
						.getLike(), false);
		// The state sent to the server is the new state read after the toggle, not the old one.
		ShareTasks.addLike(this, getCurrentMember().getUid(), shareMid, share
				.getUid(), isLikeYM);

	}

	/**
	 * The tag stores the list position and this mid argument, and sendComment uses the second
	 * value as the reply uid. An empty name leaves the hint blank instead of showing a reply
	 * prompt.
	 */
	@Override
	public void onSendComment(int pos, String mid, String name) {

		String[] params = new String[2];
		params[0] = pos + "";
		params[1] = mid;
		commentBtn.setTag(params);
		commentEdit.setText("");
		if (!name.equals("")) {
			commentEdit.setHint(getResources().getString(R.string.reply)
					+ name);
		} else {
			commentEdit.setHint("");
		}
		commentBox.setVisibility(View.VISIBLE);
		commentEdit.requestFocus();
		KeyboardUtil.showKeyboard(this, commentEdit);
	}

	/**
	 * The comment's uid is compared as a string with the current uid; the author gets copy and
	 * delete, everyone else only copy.
	 */
	public void showCommentActions(final Comment comment) {
		boolean isDelete = (comment.getUid() + "").equals(getCurrentMember()
				.getUid());

		View.OnClickListener l = new CopyCommentListener(this, comment);

		View.OnClickListener l2 = new DeleteCommentListener(this, comment);
		if (isDelete) {
			showSpinnerDialog(new String[] { "复制", "删除" }, new View.OnClickListener[] {
					l, l2 });
		} else {
			showSpinnerDialog(new String[] { "复制" },
					new View.OnClickListener[] { l });
		}
	}

	@Override
	public void handleBroadcast(String action, Intent b) {

		super.handleBroadcast(action, b);
	}

	@Override
	public ArrayList<String> getReceiverActions() {

		return super.getReceiverActions();
	}

	@Override
	public void onDeleteClick(int pos) {

		String[] params = new String[2];
		params[0] = pos + "";
		params[1] = "0";
		if (params != null) {
			commentBtn.setTag(params);
			commentEdit.setText("");
			if (!"".equals("")) {
				commentEdit.setHint(getResources()
						.getString(R.string.reply) + "");
			} else {
				commentEdit.setHint("");
			}
			commentBox.setVisibility(View.VISIBLE);

			commentEdit.requestFocus();
			commentEdit.setText("");

			KeyboardUtil.showKeyboard(this, commentEdit);
		}
	}

	@Override
	public void onMoreClick(int pos) {

		// The position is not used further: showDeleteDialog ignores it and DeleteShareListener
		// gets only the activity.
		showDeleteDialog(pos);
	}

	@Override
	public void onTouchUp(int y) {
		// Stored for onHeightChanged, which scrolls the list by touchY minus the comment box top.
		touchY = y;
	}

	public void showDeleteDialog(int poson) {
		// The cancel button gets no listener; only the delete button acts, through
		// DeleteShareListener.
		showTitledDialog("提示", "确定删除吗?", "取消", "删除", null,
				new DeleteShareListener(this), true);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Adds the comment locally before the server call. It reads position and reply uid from the
	 * button tag and returns quietly if either the tag or the share is missing; for empty text it
	 * shows a toast and stops.
	 */
	public void sendComment() {
		String[] postionAndId = (String[]) commentBtn.getTag();
		if (postionAndId == null || shares.size() == 0) {
			return;
		}
		FamiShare mData = shares.get(0);
		String mid = mData.getMid();
		String uid = postionAndId[1];
		String content = commentEdit.getText().toString();
		if (TextUtil.isEmpty(content)) {
			ToastUtil.showText(FamiShareDetailActivity.this,
					getResources().getString(R.string.input_comment_content));
			return;
		}

		EventLogger.logEvent(FamiShareDetailActivity.this, "Msg_Reply",
				"");
		commentBtn.setEnabled(false);
		long time = System.currentTimeMillis();

		// The new comment carries the placeholder cid, and the same millisecond time is used as
		// add time, client sign and the time sent to addReply.
		Comment comment = new Comment();
		comment.setAdd_time(time + "");
		comment.setCid(ShareCache.placeholderMid);
		comment.setContent(content);
		comment.setClient_sign(time + "");
		comment.setMid(mid);
		comment.setReply_uid(uid);
		comment.setUid(getCurrentMember().getUid());

		FamiShare share = mData;
		if (share == null)
			return;
		// Appended in memory first, so the broadcast, adapter refresh and cache save all include
		// it before ShareTasks.addReply runs.
		share.getComment_list().add(comment);
		Intent b = new Intent("update_photos_album_fater_comment_or_like");
		b.putExtra("data", GsonHolder.getGson().toJson(share));
		sendBroadcast(b);
		adapter.setShowLikes(false);
		adapter.notifyDataSetChanged();
		FamiCacheDao.getInstance(this).saveShareInfo(share.getShareInfo(),
				getCurrentMember().getUid());
		FamiViewHelper.showPoints(
				this,
				FamiConfig
						.getConfig()
						.getChengZhangZhiConfig()
						.getComment(), true);
		ShareTasks.addReply(this, mid, getCurrentMember().getUid(),
				time + "", content, uid, share.getUid());
		commentBtn.setTag(null);
		commentBtn.setEnabled(true);
		// Resets the tag to position "0" and reply uid "0", so the next comment goes to the share
		// itself unless a reply handler sets a target again.
		String[] params = new String[2];
		params[0] = "0";
		params[1] = "0";
		commentBtn.setTag(params);
		KeyboardUtil.hideKeyboard(this, commentEdit);
	}

	@Override
	public String getCurrentUid() {
		return getCurrentMember().getUid();
	}
	
}
