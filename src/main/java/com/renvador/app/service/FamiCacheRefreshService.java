/*
 * Started service that fills in-memory caches of members, family circles and remarks, first from
 * local storage and then from the server, and starts a background task to load the album. Each
 * kind of data has its own broadcast for success and, for members, circles and remarks, for
 * failure. The server callbacks and the refresh receiver are all given this service to send them.
 * A receiver for refresh broadcasts is registered in onCreate and dropped in onDestroy. Every load
 * first re-reads the logged-in user from preferences and does nothing without a uid.
 */
package com.renvador.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.IBinder;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiRemark;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.RemarkCache;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

public class FamiCacheRefreshService extends Service {

	/**
	 * Each flag gates one request. It is set just before the request starts, and while it is true,
	 * later calls skip the server request but still do the local step.
	 */
	boolean membersRequested = false;
	boolean circlesRequested = false;
	boolean remarksRequested = false;
	boolean  albumRequested = false;

	private void initConfig() {
		FamiConfig.init(AppPrefs.getFamiConfig(this));
	}

	/**
	 * The album task starts only while albumRequested is false. The task is given this service,
	 * through which notifyAlbumLoaded can send its broadcast.
	 */
	final void loadAlbum() {
		if (albumRequested) {
			return;
		}
		albumRequested = true;
		new CacheLoadTask(this).execute();
	}

	public void notifyAlbumLoaded() {
		Intent intent = new Intent();
		intent.setAction("load_album_success");
		sendBroadcast(intent);
	}

	/**
	 * Returns at once unless a stored user with a non-empty uid exists. getCurrentMember parses
	 * the preferences again on each call in this method.
	 */
	protected void loadRemarks(int type) {
		if ((getCurrentMember() == null)
				|| TextUtil.isEmpty(getCurrentMember().getUid())) {
			return;
		}
		// type 1 first fills the cache from local storage before requesting the server
		if (1 == type) {
			String cache = AppPrefs.getRemarks(this, getCurrentMember()
					.getUid());
			if (!TextUtil.isEmpty(cache)) {
				ArrayList<FamiRemark> remarks = GsonHolder.getGson().fromJson(cache,
						(new RemarkListToken(this)).getType());
				// A stored "null" answer parses to null and stands for no remarks.
				if (remarks == null) {
					remarks = new ArrayList<FamiRemark>();
				}
				for (FamiRemark remark : remarks) {
					RemarkCache.saveRemark(remark);
				}
				// The broadcast goes out only when stored text was found, so an empty store
				// announces nothing until the server answers.
				notifyRemarksLoaded();
			}
		}
		if (remarksRequested) {
			return;
		}
		remarksRequested = true;
		// The callback is given this service so that it can report success or failure through the
		// notify methods.
		FamiApi.getMemberRemark(getCurrentMember().getUid(),
				new RemarkSyncCallback(this));
	}

	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		LogUtil.log("FamiCacheRefreshService", "APPLICATION attachBaseContext");
	}

	public void notifyRemarksLoaded() {
		Intent intent = new Intent();
		intent.setAction("load_fami_remarks_success");
		sendBroadcast(intent);
	}

	/**
	 * Same two steps as loadRemarks: with type 1, cached contact rows are read into MemberStore
	 * and announced, and then one server request is made, guarded by membersRequested.
	 */
	public void loadMembers(int type) {
		if ((getCurrentMember() == null)
				|| TextUtil.isEmpty(getCurrentMember().getUid())) {
			return;
		}
		if (1 == type) {
			FamiCacheDao dAO = FamiCacheDao.getInstance(this);
			// The rows are the contacts stored for this uid. Each row's userData column holds one
			// member as JSON.
			Cursor cursor = dAO.queryContacts(getCurrentMember().getUid());
			LogUtil.log("loadMembers",
					cursor == null ? "c==null" : cursor.getCount() + "");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String memberJson = cursor.getString(cursor
							.getColumnIndex("userData"));
					MemberStore.saveMember(GsonHolder.getGson().fromJson(
							memberJson, FamiMember.class));
				}
			}
			// The cursor is closed whether or not it had rows.
			if (cursor != null) {
				cursor.close();
			}
			// The current user is saved as well, so the broadcast is sent only when the store
			// holds more than one member. For example, the user plus two cached contacts gives a
			// count of 3, and the broadcast goes out.
			MemberStore.saveMember(getCurrentMember());
			if (MemberStore.getCount() > 1) {
				notifyMembersLoaded();
			}
		}
		if (membersRequested) {
			return;
		}
		membersRequested = true;
		FamiApi.getMember(getCurrentMember().getUid(), new MemberSyncCallback(
				this));
	}

	public void notifyRemarksFailed() {
		Intent intent = new Intent();
		intent.setAction("load_fami_remarks_failed");
		sendBroadcast(intent);
	}

	/**
	 * Same pattern over the families table: each row's familyData JSON becomes a cached circle,
	 * the broadcast is sent if the circle cache is non-empty, and then the server request is
	 * guarded by circlesRequested.
	 */
	public void loadCircles(int type) {
		if ((getCurrentMember() == null)
				|| TextUtil.isEmpty(getCurrentMember().getUid())) {
			return;
		}
		if (1 == type) {
			FamiCacheDao dAO = FamiCacheDao.getInstance(this);
			Cursor cursor = dAO.queryFamilys(getCurrentMember().getUid());
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String familyJson = cursor.getString(cursor
							.getColumnIndex("familyData"));
					FamiCircleCache.saveCircle(GsonHolder.getGson().fromJson(
							familyJson, FamiCircle.class));
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			if (FamiCircleCache.size() > 0) {
				notifyCirclesLoaded();
			}
		}
		if (circlesRequested) {
			return;
		}
		circlesRequested = true;
		FamiApi.getFamily(getCurrentMember().getUid(), new CircleSyncCallback(
				this));
	}

	public void notifyMembersLoaded() {
		Intent intent = new Intent();
		intent.setAction("load_fami_members_success");
		sendBroadcast(intent);
	}

	public void notifyMembersFailed() {
		Intent intent = new Intent();
		intent.setAction("load_fami_members_failed");
		sendBroadcast(intent);
	}

	public void notifyCirclesLoaded() {
		Intent intent = new Intent();
		intent.setAction("load_fami_circles_success");
		sendBroadcast(intent);
	}

	public void notifyCirclesFailed() {
		Intent intent = new Intent();
		intent.setAction("load_fami_circles_failed");
		sendBroadcast(intent);
	}

	public FamiMember getCurrentMember() {
		return GsonHolder.getGson().fromJson(AppPrefs.getUser(this),
				FamiMember.class);
	}

	public void notifyUserInfoNeedUpdate() {
		Intent intent = new Intent();
		intent.setAction("userinfoneedupdate");
		sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The cache DAO is obtained before the loads below query it.
		FamiCacheDao.getInstance(this).self();
		initConfig();
		// The startup loads use type 1, so members, circles and remarks are first shown from local
		// data, and each server request starts only once its flag is clear.
		loadAlbum();
		loadRemarks(1);
		loadMembers(1);
		loadCircles(1);

		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_fami_circles");
		filter.addAction("refresh_fami_members");
		filter.addAction("refresh_fami_remarks");
		filter.addAction("refresh_fami_album");
		// Registered here and unregistered in onDestroy. Only these four refresh actions reach the
		// receiver.
		registerReceiver(refreshReceiver, filter);
	}

	/**
	 * Built with the instance, before onCreate registers it, and given this service so it can call
	 * back into it.
	 */
	BroadcastReceiver refreshReceiver = new FamiCacheRefreshReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
}
