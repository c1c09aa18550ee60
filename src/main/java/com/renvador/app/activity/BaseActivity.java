/*
 * Base activity that gives screens shared startup, dialog, immersive-layout and broadcast
 * behaviour. onCreate sets up the shared ImageLoader if it is not yet initialised, refreshes the
 * debug flag, hands the member and circle lists to their shared stores and registers one receiver
 * for the actions from getReceiverActions; onDestroy unregisters it, so the two must stay paired.
 * Incoming broadcasts reach handleBroadcast, which finishes the page, calls overridable load
 * hooks, reloads the user or drives the log panel. It shows update dialogs only while the resumed
 * flag set by onResume and onPause is true. getCurrentMember caches the user parsed from
 * preferences, and updateUserInfo replaces that cache.
 */
package com.renvador.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.lib.LoadingDialog;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.CacheFileNameGenerator;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.ImageCacheManager;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;

/**
 * 把所有 Activity 共有的一些操作封装到一起
 * 父类 {@link FragmentActivity}
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Latest dialog built by showSpinnerDialog or showTitledDialog; each call assigns a new
	 * LoadingDialog here.
	 */
	LoadingDialog dialog;

	/**
	 * True only between onResume and onPause, since those two callbacks are the only writers of
	 * resumed.
	 */
	public boolean isActivityResumed() {
		return resumed;
	}

	/**
	 * The task supplies its own arguments through getParams, so they must be set on the task
	 * before it is passed here.
	 */
	public void runTask(FamiAsyncTask task) {
		task.execute(task.getParams());
	}

	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, which
	 * for activities is the main thread, so posted work runs on the UI thread.
	 */
	protected Handler handler = new Handler();

	/**
	 * 日志面板，由 {@link #createLogBar()} 创建
	 * {@link #registerReceivers()}，{@link #handleBroadcast(String, Intent)}
	 */
	public TitleBarHolder logBar;

	/**
	 * Each call builds a new panel and replaces logBar; until it is called, handleBroadcast skips
	 * "famishare_log" updates because logBar is null.
	 */
	public TitleBarHolder createLogBar() {
		logBar = new TitleBarHolder(this);
		return logBar;
	}

	/**
	 * 显示多个选项对话框 (spinner)
	 *
	 * @param names     选项名称的字符串数组
	 * @param listeners 点击事件的数组
	 */
	public void showSpinnerDialog(String[] names, OnClickListener[] listeners) {
		// A null array or a length mismatch, e.g. three names with two listeners, returns without
		// building or showing a dialog.
		if (names == null
				|| listeners == null
				|| names.length != listeners.length) {
			return;
		}
		dialog = new LoadingDialog(this);

		View view = LayoutInflater.from(this).inflate(
				R.layout.dailog_spinner, null);
		LinearLayout llayout_actions = (LinearLayout) view
				.findViewById(R.id.llayout_actions);

		// One row per name, in array order; each row's click listener receives this activity, the
		// whole listener array and the row index i.
		for (int i = 0; i < names.length; i++) {
			View vItem = LayoutInflater.from(this).inflate(
					R.layout.dialog_spinner_item, null);
			TextView text_action = (TextView) vItem
					.findViewById(R.id.text_action);
			TextView text_line = (TextView) vItem.findViewById(R.id.text_line);
			text_action.setText(names[i]);

			text_action
					.setOnClickListener(new ActivityIndexedClickListener(this,
							listeners, i));
			// The divider of the last row is hidden, e.g. with three names only rows 0 and 1 keep
			// their lines; INVISIBLE still reserves its height.
			if (i == names.length - 1) {
				text_line.setVisibility(View.INVISIBLE);
			}
			llayout_actions.addView(vItem);
		}

		dialog.setContentView(view, 0, 0);
	}

	/**
	 * Convenience form that makes the dialog cancelable.
	 */
	public void showConfirmDialog(String content, String btnCancel,
								  String btnOk, OnClickListener cl_cancel, OnClickListener cl_ok) {
		showConfirmDialog(content, btnCancel, btnOk, cl_cancel, cl_ok, true);
	}

	/**
	 * 不带标题的确认对话框
	 * {@link #showTitledDialog(String, String, String, String, OnClickListener, OnClickListener, boolean)}
	 */
	public void showConfirmDialog(String content, String btnCancel,
								  String btnOk, OnClickListener cl_cancel, OnClickListener cl_ok, boolean cancelable) {
		// The empty title makes showTitledDialog hide the title view entirely (GONE, so it takes
		// no space).
		showTitledDialog("", content, btnCancel, btnOk, cl_cancel, cl_ok,
				cancelable);
	}

	/**
	 * 带标题的 确认对话框
	 *
	 * @param title   对话框主标题
	 * @param content 对话框显示内容
	 * @param btnCancel 取消按钮文字
	 * @param btnOk 确定按钮文字
	 * @param cl_cancel 取消按钮的点击事件
	 * @param cl_ok 确定按钮的点击事件
	 * @param cancelable 对话框是否可取消
	 * @see #showConfirmDialog(String, String, String, OnClickListener, OnClickListener, boolean)
	 */
	public void showTitledDialog(String title, String content,
								 String btnCancel, String btnOk, OnClickListener cl_cancel,
								 OnClickListener cl_ok, boolean cancelable) {
		View view = LayoutInflater.from(this).inflate(R.layout.dailog_sureornot, null);
		TextView text_cancel = (TextView) view.findViewById(R.id.text_cancel);
		TextView text_ok = (TextView) view.findViewById(R.id.text_ok);
		LinearLayout llayout_action = (LinearLayout) view.findViewById(R.id.llayout_action);
		TextView text_content = (TextView) view.findViewById(R.id.text_content);
		TextView text_title = (TextView) view.findViewById(R.id.text_title);
		TextView text_100dp = (TextView) view.findViewById(R.id.text_100dp);

		// The same content string goes into both text_100dp and text_content.
		text_100dp.setText(content);
		text_content.setText(content);
		// 有的时候显示的dialog 没有标题
		if (TextUtil.isEmpty(title)) {
			text_title.setVisibility(View.GONE);
		} else {
			text_title.setVisibility(View.VISIBLE);
			text_title.setText(title);
		}

		dialog = new LoadingDialog(this);
		dialog.setCancelable(cancelable);
		dialog.setContentView(view, 0, 0);

		// cancel是 no  ok是yes
		text_cancel.setText(btnCancel);
		text_ok.setText(btnOk);

		// Both buttons use wrapper listeners that get this activity and the caller's listener,
		// which may be null.
		text_ok.setOnClickListener(new ActivityClickWrapper(this, cl_ok));

		text_cancel.setOnClickListener(new ActivityClickWrapperB(this,
				cl_cancel));

		// 没有文字也没有点击事件的按钮隐藏，但保留其位置
		if (TextUtil.isEmpty(btnCancel) && cl_cancel == null) {
			text_cancel.setVisibility(View.INVISIBLE);
		}
		if (TextUtil.isEmpty(btnOk) && cl_ok == null) {
			text_ok.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Android 4.4 及以上开启透明状态栏和透明导航栏
	 * {@link #setImmerseLayout(View)},{@link #applyImmersePadding(View, View)}
	 */
	public void addTransparentFlags() {
		// Below API 19 nothing happens; both translucent flags are added but no padding is set
		// here, so content may draw under the bars.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT/*19*/) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS/*67108864(0x4000000)*/);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)/*134217728(0x8000000)*/;
		}
	}

	/**
	 * 只开启透明状态栏 / 透明导航栏，不设置留白
	 */
	protected void addImmerseFlags(View top, View bottom) {
		// Each flag is added only for the side whose view is non-null; the views themselves are
		// not changed.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			if (null != top) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			if (null != bottom) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		}
	}

	/**
	 * 启用沉浸式的状态栏 / 导航栏，同时给上下部填充保留空间
	 * 不需要的一侧以 null 传入。
	 *
	 * @param top    顶部留出状态栏高度的 view
	 * @param bottom 底部留出 action bar 高度的 view
	 */
	protected void applyImmersePadding(View top, View bottom) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// Heights are read before the null checks; top gets padding equal to the status bar
			// height and bottom gets padding equal to the theme's action bar size.
			int statusHeight = getStatusBarHeight();
			int navigationHeight = getActionBarHeight();
			if (null != top) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// setPadding sets all four sides, so any left, right or bottom padding already on
				// top becomes 0.
				top.setPadding(0, statusHeight, 0, 0);
			}
			if (null != bottom) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				// Likewise the top, left and right padding of bottom become 0.
				bottom.setPadding(0, 0, 0, navigationHeight);
			}
		}
	}

	/**
	 * Looks up the framework dimension named status_bar_height; if no such resource exists the id
	 * is 0 and the height stays 0.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 一次性设置启用沉浸模式，并给 view 的上下留出空间，Android 4.4 以上有效
	 * {@link #addTransparentFlags()}
	 */
	public void setImmerseLayout(View top) {
		// Unlike applyImmersePadding, one view gets both paddings, status bar height on top and
		// action bar size at the bottom, and both flags are added only when top is non-null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT/*19*/) {
			int statusHeight = getStatusBarHeight();
			int navigationHeight = getActionBarHeight();

			if (null != top) {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS/*67108864(0x4000000)*/);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)/*134217728(0x8000000)*/;
				top.setPadding(0, statusHeight, 0, navigationHeight);
			}
		}
	}

	/**
	 * Resolves the theme's actionBarSize attribute and converts it to pixels with the display
	 * metrics, e.g. 56dp at density 3.0 gives 168 px; if the theme does not define it the result
	 * is 0.
	 */
	private int getActionBarHeight() {
		int actionBarHeight = 0;
		final TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(
				android.R.attr.actionBarSize/*0x1010129*/,
				tv, true/*force*/))
		{
			actionBarHeight = TypedValue
					.complexToDimensionPixelSize(tv.data,
							getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.log(this, "打开页面");
		// ImageLoader is a process-wide singleton, so only the first activity created while it is
		// uninitialised configures it; later activities reuse that setup.
		if (!ImageLoader.getInstance().isInited())
		{
			// Empty URIs show a flat color drawable; RGB_565 uses 2 bytes per pixel instead of the
			// 4 of ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(new ColorDrawable(Color.parseColor("#F3F3F5")))
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			// Five loader threads at priority NORM_PRIORITY - 2, i.e. 3; LIFO serves the most
			// recently requested image first, and the memory cache is capped at 2 * 1024 * 1024 =
			// 2,097,152 bytes.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.defaultDisplayImageOptions(options)
					.threadPoolSize(5)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCacheFileNameGenerator(new CacheFileNameGenerator())
					.imageDownloader(new com.renvador.app.net.ServerImageDownloader(getApplicationContext()))
					.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
					.build();

			ImageLoader.getInstance().init(config);
			L.writeDebugLogs(false);
			L.writeLogs(false);

			// Runs only in the same first-time branch as the loader setup.
			ImageCacheManager.initCache();
		}
		// Re-read on every activity creation, so a change to the test-mode preference applies to
		// the next page opened.
		FamiApplication.debugEnabled = AppPrefs.isTestMode(this);

		// The lists are handed to the shared stores, the same calls that onMembersLoaded and
		// onCirclesLoaded repeat after a successful load broadcast.
		MemberStore.copyMembers(members);
		FamiCircleCache.copyCircles(circles);

		// Field initializers, including receiver, have already run, so the receiver exists when it
		// is registered.
		registerReceivers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogUtil.log(this, "关闭页面");

		// Undoes the registration from registerReceivers; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, so the two calls must
		// stay paired.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();

		LogUtil.log(this, "页面进入后台");
		StatService.onPause(this);
		// Cleared here so the update branches of handleBroadcast ignore broadcasts while this page
		// is not in the foreground.
		resumed = false;

		// Sent on every pause and resume; this base class does not list this action in
		// getReceiverActions.
		Intent intent = new Intent("app_background_check");
		sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		LogUtil.log(this, "页面进入前台");
		StatService.onResume(this);
		// Records the most recently resumed activity in a static field of FamiApplication.
		FamiApplication.currentActivity = this;
		resumed = true;

		Intent intent = new Intent("app_background_check");
		sendBroadcast(intent);
	}

	private FamiMember currentMember;

	/**
	 * Never returns null: an empty FamiMember is used if the stored json can't be read
	 */
	public FamiMember getCurrentMember() {
		// Parses the stored user JSON lazily; later calls return the cached object until
		// updateUserInfo replaces it.
		if (currentMember == null) {
			String json = AppPrefs.getUser(this);
			currentMember = GsonHolder.getGson().fromJson(json, FamiMember.class);
		}
		// Gson returns null for a null or empty JSON string, so a missing stored user lands here:
		// it is reported and an empty FamiMember is cached.
		if (currentMember == null) {
			HeartBeatReporter.reportUserEmpty(AppPrefs.getUser(this));
			currentMember = new FamiMember();
		}
		return currentMember;
	}

	/**
	 * Returns the live list, not a copy, so callers' changes are seen by this activity.
	 */
	public ArrayList<FamiCircle> getCircles() {
		return circles;
	}

	public ArrayList<FamiMember> getMembers() {
		return members;
	}

	// 存放所有member
	public ArrayList<FamiMember> members = new ArrayList<FamiMember>();
	// 存放所有的圈子
	private ArrayList<FamiCircle> circles = new ArrayList<FamiCircle>();
	/**
	 * Written by onResume and onPause, read by isActivityResumed and the update branches of
	 * handleBroadcast.
	 */
	private boolean resumed = false;

	/**
	 * Computes the part of the log after its first 20 characters; the result is not used
	 *
	 * @param log
	 */
	public void truncateLog(String log) {
		int start = log.length() < 20 ? 0 : 20;
		int end = log.length();
		log.substring(start, end);
	}

	/**
	 * 注册所有接收到的事件(广播) {@link BroadcastReceiver}
	 */
	private void registerReceivers() {
		// getReceiverActions may be overridden and is called twice, once for the null check and
		// once for the loop; a null list skips registration.
		if (getReceiverActions() != null) {
			IntentFilter filter = new IntentFilter();
			for (String action : getReceiverActions()) {
				filter.addAction(action);
			}
			// On API 33 and later the receiver is registered as not exported; on older versions
			// senders must instead hold the app's INNER_BROADCAST permission.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, filter, getPackageName() + ".permission.INNER_BROADCAST", null);
			}
		}
	}

	/**
	 * 注册接收广播的类
	 * 在 oncreate 中 registerReceivers() 注册
	 */
	BroadcastReceiver receiver = new ActivityReceiver(this);

	/**
	 * 该页面接收到广播时的处理逻辑
	 * {@link  BroadcastReceiver}
	 *
	 * @param action 接收到的action
	 * @param intent
	 */
	public void handleBroadcast(String action, Intent intent) {
		// Each action is compared separately; since it can equal at most one constant, at most one
		// branch runs, and a null or empty action does nothing.
		if (!TextUtil.isEmpty(action)) {
			// Both the crash and the finishall action close this page.
			if ("com.renvador.app.famishare.crash".equals(action)) {
				finish();
			}
			if ("com.renvador.app.famishare.finishall".equals(action)) {
				finish();
			}

			// The base hooks are empty or refresh the shared lists; subclasses override them to
			// react to load results.
			if ("load_fami_members_failed"
					.equals(action)) {
				onMembersLoadFailed();
			}
			if ("load_fami_members_success"
					.equals(action)) {
				onMembersLoaded();
			}

			if ("load_fami_circles_failed"
					.equals(action)) {
				onCirclesLoadFailed();
			}
			if ("load_fami_circles_success"
					.equals(action)) {
				onCirclesLoaded();
			}

			if ("load_fami_remarks_failed"
					.equals(action)) {
				onRemarksLoadFailed();
			}
			if ("load_fami_remarks_success"
					.equals(action)) {
				onRemarksLoaded();
			}

			if ("com.renvador.app.update".equals(action)) {
				// Update prompts are shown only by a resumed page, so paused pages that also
				// receive this broadcast stay silent.
				if (!resumed) {
					return;
				}

				// Reads the tips text, force flag and service code from the extras; the
				// positive-button listener receives the service code and the negative button has
				// none.
				String content = intent.getExtras().getString(
						"tips");
				boolean mustUpdate = intent.getExtras().getBoolean(
						"force");
				String serviceCode = intent.getExtras().getString(
						"code");
				AppUpdater.showConfirmDialog(mustUpdate, this, content,
						"取消", "更新",
						null,
						new ActivityStringClickListener(this, serviceCode));
			}

			if ("com.renvador.app.update.confirm".equals(action)) {
				if (!resumed) {
					return;
				}

				boolean hasNewVersion = intent.getExtras().getBoolean(
						"hasUpdate");
				// With an update, any visible toast is cancelled first and the update dialog gets
				// serviceCode, url, tips and force; otherwise a toast says the app is up to date.
				if (hasNewVersion) {
					ToastUtil.cancelToast();
					AppUpdater.showUpdateDialog(this, intent.getExtras()
							.getString("serviceCode"), intent
							.getExtras().getString("url"), intent
							.getExtras().getString("tips"), intent
							.getExtras().getBoolean("force"));
				} else {
					// 已经是最新版本
					ToastUtil.showText(this, "已经是最新版本");
				}
			}

			// 重新读取用户信息
			if ("userinfoneedupdate".equals(action)) {
				updateUserInfo();
			}

			// 开启log面板
			if ("famishare_log".equals(action)) {
				// The extra drives the panel: "close" hides logScroll, "open" shows the panel
				// without new text, and any other message is shown from character 20 onward after
				// a newline, e.g. a 25-character message displays its last 5 characters.
				String log = intent.getExtras().getString("famishare_log");

				if (!TextUtil.isEmpty(log)) {
					truncateLog(log);

					if (logBar != null) {
						if ("close".equals(log)) {
							logBar.logScroll.setVisibility(View.GONE);
						} else {
							logBar.showLog();
							if (!"open".equals(log)) {
								logBar.logText.setText("\n" + log.substring(20, log.length()));
							}

							// The click listener is reattached on every message other than
							// "close".
							logBar.logText
									.setOnClickListener(new OpenLogClickListener(this));
						}
					}
				}
			}

		}
	}

	/**
	 * 广播更新用户信息
	 */
	public void sendUserInfoUpdate() {
		// Every registered page, this one included, handles this action in handleBroadcast by
		// reloading the user from preferences.
		Intent intent = new Intent();
		intent.setAction("userinfoneedupdate");
		sendBroadcast(intent);
	}

	/**
	 * If parsing throws, currentMember keeps its previous value and the failure is logged and
	 * reported with the raw data; a null parse clears the cache, so the next getCurrentMember
	 * re-reads and falls back to an empty member.
	 */
	private void updateUserInfo() {
		String data = AppPrefs.getUser(this);
		try {
			currentMember = GsonHolder.getGson().fromJson(data, FamiMember.class);
			MemberStore.saveMember(currentMember);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(FamiApplication.instance, "更新用户信息异常! error:" + e.getMessage() + ", data:" + data);
			HeartBeatReporter.reportExceptionWithMessage(e, "更新用户信息异常! error:" + e.getMessage() + ", data:" + data);
		}
	}

	/**
	 * Built fresh on each call; subclasses override it to change which actions reach
	 * handleBroadcast.
	 */
	public ArrayList<String> getReceiverActions() {
		ArrayList<String> actions = new ArrayList<String>();
		actions.add("com.renvador.app.famishare.crash");
		actions.add("com.renvador.app.famishare.finishall");
		actions.add("load_fami_members_failed");
		actions.add("load_fami_members_success");
		actions.add("load_fami_circles_failed");
		actions.add("load_fami_circles_success");
		actions.add("load_fami_remarks_failed");
		actions.add("load_fami_remarks_success");
		actions.add("com.renvador.app.update");
		actions.add("com.renvador.app.update.confirm");
		actions.add("userinfoneedupdate");

		actions.add("famishare_log");
		return actions;
	}

	/**
	 * 检查启动本页面的 intent 是否带有指定的参数
	 */
	public boolean hasExtra2(String key) {
		// Returns false for an empty key, a missing launch intent or an intent without extras,
		// e.g. hasExtra2("id") is false when the page was started with no extras.
		if (TextUtil.isEmpty(key))
			return false;
		if (getIntent() == null)
			return false;
		if (getIntent().getExtras() == null)
			return false;
		return getIntent().getExtras().containsKey(key);
	}

	/**
	 * Default load hooks do nothing except refresh the shared lists after a successful load;
	 * subclasses override them to update their views.
	 */
	public void onMembersLoadFailed() {
	}

	public void onMembersLoaded() {
		MemberStore.copyMembers(members);
	}

	public void onCirclesLoadFailed() {
	}

	public void onCirclesLoaded() {
		FamiCircleCache.copyCircles(circles);
	}

	public void onRemarksLoadFailed() {
	}

	public void onRemarksLoaded() {
	}

	// 发送刷新备注名的广播
	public void sendRefreshRemarks() {
		// None of the refresh_* actions are in getReceiverActions, so these base pages do not
		// react to their own refresh requests.
		Intent intent = new Intent();
		intent.setAction("refresh_fami_remarks");
		sendBroadcast(intent);
	}

	// 发送刷新圈子的广播
	public void sendRefreshCircles() {
		Intent intent = new Intent();
		intent.setAction("refresh_fami_circles");
		sendBroadcast(intent);
	}

	// 发送刷新成员的广播
	public void sendRefreshMembers() {
		Intent intent = new Intent();
		intent.setAction("refresh_fami_members");
		sendBroadcast(intent);
	}
}
