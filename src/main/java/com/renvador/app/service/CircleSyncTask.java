/*
 * Replaces the current member's cached circles with a list parsed from a JSON response. It
 * rebuilds the member's fid_list and marks circles missing from the old cache as first loads. It
 * then saves each circle to FamiCacheDao and FamiCircleCache and drops cached circles that are
 * absent from the response. circlesRequested is cleared at the end whether or not there was a
 * member.
 */
package com.renvador.app.service;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CircleSyncTask extends FamiAsyncTask {

	final CircleSyncCallback callback;

	CircleSyncTask(CircleSyncCallback callback) {
		this.callback = callback;
	}

	@Override
	public String runInBackground(String... params) {
		// 清除本地缓存
		if (callback.service.getCurrentMember() != null) {
			FamiCacheDao.getInstance(callback.service).deleteFamilys(
					callback.service.getCurrentMember().getUid());
		}
		// The TypeToken subclass keeps the ArrayList<FamiCircle> element type, so Gson builds
		// FamiCircle objects.
		Type circleListType = new CircleTypeToken(this).getType();
		ArrayList<FamiCircle> circleList = GsonHolder.getGson().fromJson(
				params[0], circleListType);
		// 如果Json中的list为空，则new 一个空的，防止为null的异常
		if (circleList == null) {
			circleList = new ArrayList<FamiCircle>();
		}
		// 更新用户的fid_list
		FamiMember currentMember = callback.service.getCurrentMember();
		// All steps below, including the notify, run only when there is a current member with a
		// uid.
		if (currentMember != null
				&& !TextUtil.isEmpty(currentMember.getUid())) {
			currentMember.getFid_list().clear();
			ArrayList<FamiCircle> localCacheList = new ArrayList<FamiCircle>();
			// This snapshot is taken before any new circle is saved, so the first-load check
			// compares against the old cache.
			FamiCircleCache.copyCircles(localCacheList);
			// 如果一个家庭在现在的远程列表中能找到，而在本地圈子列表找不到，则--标记--该圈子为首次加载
			for (int i = 0; i < circleList.size(); i++) {
				String fid = circleList.get(i).getFid();
				currentMember.getFid_list().add(fid);
				// localFlag counts the entries compared so far, and a fid is marked only when the
				// last local entry is reached without a match. For example, with local [a, b] and
				// remote fid c the flag reaches 1 == size-1, so c is marked. With an empty local
				// cache the inner loop never runs and nothing is marked.
				int localFlag = -1;
				for (FamiCircle circle : localCacheList) {
					localFlag++;
					if (fid.equals(circle.getFid())) {
						break;
					}
					if (localFlag == localCacheList.size() - 1) {
						AppPrefs.setFirstLoadCircle(callback.service, fid, true);
					}
				}
			}
			AppPrefs.setUser(callback.service.getApplicationContext(),
					currentMember);
			callback.service.notifyUserInfoNeedUpdate();
			// 保存新缓存
			for (FamiCircle circle : circleList) {
				try {
					FamiCacheDao.getInstance(callback.service).insertFamily(
							new JSONObject(GsonHolder.getGson().toJson(circle)),
							currentMember.getUid());
					FamiCircleCache.saveCircle(circle);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 处理那些已经不存在于新圈子列表，而存在于本地圈子列表的家庭
			ArrayList<FamiCircle> localCacheList2 = new ArrayList<FamiCircle>();
			// This second snapshot is taken after saving, so it holds the freshly saved circles as
			// well as stale ones.
			FamiCircleCache.copyCircles(localCacheList2);
			for (int i = 0; i < localCacheList2.size(); i++) {
				String fid = localCacheList2.get(i).getFid();
				// A cached circle is removed only when the scan reaches the last response entry
				// without a fid match. An empty response removes every cached circle and exits the
				// loop.
				if (circleList.size() != 0) {
					for (int j = 0; j < circleList.size(); j++) {
						if (circleList.get(j).getFid().equals(fid)) {
							break;
						}
						if (j == circleList.size() - 1) {
							FamiCircleCache.removeCircle(localCacheList2.get(i));
						}
					}
				} else {
					for (int j = 0; j < localCacheList2.size(); j++) {
						FamiCircleCache.removeCircle(localCacheList2.get(j));
					}
					break;
				}
			}
			callback.service.notifyCirclesLoaded();
		}
		callback.service.circlesRequested = false;
		return null;
	}

}
