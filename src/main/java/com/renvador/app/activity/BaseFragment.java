/*
 * Base fragment that gives fragment screens the same shared lists, broadcast handling, statistics
 * calls and dialogs as the base activity. It hands its own member and circle lists to the shared
 * stores, registers a receiver on its host activity in onCreate and unregisters it there in
 * onDestroy. Incoming actions pass through handleBroadcast to overridable load hooks, a user
 * reload and the log panel. It subscribes to the same action list as the activity, but the base
 * handler does nothing for the crash, finishall and both update actions. Dialog helpers build the
 * same layouts as the activity versions, using the host activity as context.
 */
package com.renvador.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.lib.LoadingDialog;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

public class BaseFragment extends Fragment {

	// 存放所有member
	private ArrayList<FamiMember> members = new ArrayList<FamiMember>();
	// 存放所有的圈子
	private ArrayList<FamiCircle> circles = new ArrayList<FamiCircle>();

	/**
	 * Set by createLogBar; log broadcasts are ignored while it is null.
	 */
	public FragmentTitleBarHolder logBar;
	LoadingDialog dialog;

	/**
	 * The holder is built from this fragment and the given innerLayout, replacing any earlier
	 * panel.
	 */
	public FragmentTitleBarHolder createLogBar(View innerLayout) {
		logBar = new FragmentTitleBarHolder(this, innerLayout);
		return logBar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs in onCreate before any view exists; the lists are handed to the shared stores, as
		// onMembersLoaded and onCirclesLoaded do again later.
		MemberStore.copyMembers(members);
		FamiCircleCache.copyCircles(circles);

		// The receiver is registered on the host activity, which is attached by the time onCreate
		// runs.
		registerReceivers();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregisters on the host activity used in registerReceivers; unregisterReceiver throws
		// for a receiver that is not registered there.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
	}

	/**
	 * Same statistics calls as onPause and onResume, for subclasses to report page changes outside
	 * those callbacks.
	 */
	public void onStatPause() {
		StatService.onPause(getActivity());
	}

	/**
	 * Empty hook that subclasses override.
	 */
	public void onUserVisibleChanged(boolean isUserVisible) {
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(getActivity());
	}

	public void onStatResume() {
		StatService.onResume(getActivity());
	}

	/**
	 * Created during construction, so it binds to the looper of the constructing thread.
	 */
	protected Handler handler = new Handler();

	public void runTask(FamiAsyncTask task) {
		task.execute(task.getParams());
	}

	private FamiMember currentMember;

	/**
	 * Never returns null: an empty FamiMember is used when detached or if the stored json can't be read
	 */
	public FamiMember getCurrentMember() {
		// When detached, a fresh empty member is returned each time and nothing is cached.
		if (getActivity() == null) {
			return new FamiMember();
		}
		if (currentMember == null) {
			String json = AppPrefs.getUser(getActivity());
			currentMember = GsonHolder.getGson().fromJson(json, FamiMember.class);
		}
		// A null parse, as for a missing stored user, is reported and an empty FamiMember is
		// cached.
		if (currentMember == null) {
			HeartBeatReporter.reportUserEmpty(AppPrefs.getUser(getActivity()));
			currentMember = new FamiMember();
		}
		return currentMember;
	}


	/**
	 * getResources needs the fragment to be attached to an activity.
	 */
	public String getStringRes(int resId) {
		return getResources().getString(resId);
	}


	public ArrayList<FamiCircle> getCircles() {
		return circles;
	}

	public ArrayList<FamiMember> getMembers() {
		return members;
	}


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
	 * 在所属 Activity 上注册本页面需要接收的广播
	 */
	private void registerReceivers() {
		// Same registration as the activity version, but on the host activity and with its package
		// name in the permission.
		if (getReceiverActions() != null) {
			IntentFilter filter = new IntentFilter();
			for (String action : getReceiverActions()) {
				filter.addAction(action);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				getActivity().registerReceiver(receiver, filter, getActivity().getPackageName() + ".permission.INNER_BROADCAST", null);
			}
		}
	}

	BroadcastReceiver receiver = new FragmentReceiver(this);

	/**
	 * Handle broadcast events 该页面接收到广播时的处理逻辑
	 * {@link #getReceiverActions()} 该页面需要接收的广播事件
	 */
	public void handleBroadcast(String action, Intent intent) {
		// Only the load hooks, the user reload and the log panel are handled here; the other
		// subscribed actions reach subclasses that override this method.
		if (!TextUtil.isEmpty(action)) {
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

			// 重新读取用户信息
			if ("userinfoneedupdate".equals(action)) {
				reloadUserInfo();
			}

			// 开启log面板
			if ("famishare_log".equals(action)) {
				// Same log-panel rules as the activity: "close" hides, "open" shows, other text is
				// shown from character 20 onward.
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

							logBar.logText
									.setOnClickListener(new FragmentOpenLogClickListener(this));
						}
					}
				}
			}
		}
	}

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
	 * On an exception currentMember keeps its previous value; a null parse clears it so
	 * getCurrentMember re-reads later.
	 */
	public void reloadUserInfo() {
		String data = AppPrefs.getUser(getActivity());
		try {
			currentMember = GsonHolder.getGson().fromJson(data, FamiMember.class);
			MemberStore.saveMember(currentMember);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log(FamiApplication.instance, "更新用户信息异常! error:" + e.getMessage() + ", data:" + data);
			HeartBeatReporter.reportExceptionWithMessage(e, "更新用户信息异常! error:" + e.getMessage() + ", data:" + data);
		}
	}

	public void onMembersLoadFailed() {
	}

	/**
	 * Default hooks do nothing except refresh the shared lists after a successful load.
	 */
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
		// Sent through the host activity; these refresh actions are not in getReceiverActions.
		Intent intent = new Intent();
		intent.setAction("refresh_fami_remarks");
		getActivity().sendBroadcast(intent);
	}

	// 发送刷新圈子的广播
	public void sendRefreshCircles() {
		Intent intent = new Intent();
		intent.setAction("refresh_fami_circles");
		getActivity().sendBroadcast(intent);
	}

	// 发送刷新成员的广播
	public void sendRefreshMembers() {
		Intent intent = new Intent();
		intent.setAction("refresh_fami_members");
		getActivity().sendBroadcast(intent);
	}

	public void showTitledDialog(String title, String content,
								 String btnCancel, String btnOk, OnClickListener cl_cancel,
								 OnClickListener cl_ok, boolean cancelable) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dailog_sureornot, null);
		TextView text_cancel = (TextView) view.findViewById(R.id.text_cancel);
		TextView text_ok = (TextView) view.findViewById(R.id.text_ok);
		LinearLayout llayout_action = (LinearLayout) view
				.findViewById(R.id.llayout_action);
		TextView text_content = (TextView) view.findViewById(R.id.text_content);
		TextView text_title = (TextView) view.findViewById(R.id.text_title);
		TextView text_100dp = (TextView) view
				.findViewById(R.id.text_100dp);

		text_100dp.setText(content);
		text_content.setText(content);

		// 有的时候显示的dialog 没有标题
		if (TextUtil.isEmpty(title)) {
			text_title.setVisibility(View.GONE);
		} else {
			text_title.setVisibility(View.VISIBLE);
			text_title.setText(title);
		}

		// The host activity serves as context for the dialog and the inflater.
		dialog = new LoadingDialog(getActivity());
		dialog.setCancelable(cancelable);
		dialog.setContentView(view, 0, 0);

		// cancel是 no  ok是yes
		text_cancel.setText(btnCancel);
		text_ok.setText(btnOk);

		text_ok.setOnClickListener(new FragmentClickWrapper(this, cl_ok));

		text_cancel.setOnClickListener(new FragmentClickWrapperB(this,
				cl_cancel));

		// 没有文字也没有点击事件的按钮隐藏，但保留其位置
		if (TextUtil.isEmpty(btnCancel) && cl_cancel == null) {
			text_cancel.setVisibility(View.INVISIBLE);
		}
		if (TextUtil.isEmpty(btnOk) && cl_ok == null) {
			text_ok.setVisibility(View.INVISIBLE);
		}
	}

	public void showSpinnerDialog(String[] names, OnClickListener[] listeners) {
		// A null array or unequal lengths return without building a dialog.
		if (names == null || listeners == null || names.length != listeners.length) {
			return;
		}
		dialog = new LoadingDialog(getActivity());

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_spinner, null);
		LinearLayout llayout_actions = (LinearLayout) view.findViewById(R.id.llayout_actions);

		for (int i = 0; i < names.length; i++) {
			View vItem = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_spinner_item, null);
			TextView text_action = (TextView) vItem.findViewById(R.id.text_action);
			TextView text_line = (TextView) vItem.findViewById(R.id.text_line);
			text_action.setText(names[i]);

			text_action.setOnClickListener(new FragmentIndexedClickListener(this, listeners, i));
			// The divider of the last row is hidden while still keeping its space.
			if (i == names.length - 1) {
				text_line.setVisibility(View.INVISIBLE);
			}
			llayout_actions.addView(vItem);
		}

		dialog.setContentView(view, 0, 0);
	}
}
