/*
 * Replaces the current member's cached contacts with a list parsed from a JSON response. Without a
 * current member it only clears membersRequested. Otherwise it deletes the stored contacts and
 * saves each parsed member to FamiCacheDao and MemberStore. It then removes stale MemberStore
 * entries, notifies the service and clears the flag.
 */
package com.renvador.app.service;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class MemberSyncTask extends FamiAsyncTask {

	final MemberSyncCallback callback;

	MemberSyncTask(MemberSyncCallback callback) {
		this.callback = callback;
	}

	@Override
	public String runInBackground(String... params) {
		if (callback.service.getCurrentMember() == null) {
			callback.service.membersRequested = false;
			return null;
		}
		// 清除本地缓存
		FamiCacheDao.getInstance(callback.service).deleteContacts(
				callback.service.getCurrentMember().getUid());
		Type memberListType = new MemberTypeToken(this).getType();
		ArrayList<FamiMember> memberList = GsonHolder.getGson().fromJson(
				params[0], memberListType);
		if (memberList == null) {
			memberList = new ArrayList<FamiMember>();
		}
		// 保存新缓存
		for (FamiMember member : memberList) {
			try {
				FamiCacheDao
						.getInstance(callback.service)
						.saveContact(
								new JSONObject(GsonHolder.getGson().toJson(
										member)),
								callback.service.getCurrentMember().getUid());
				MemberStore.saveMember(member);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		FamiMember currentMember = callback.service.getCurrentMember();
		// Saving the current member keeps it in MemberStore even when the response omits it.
		MemberStore.saveMember(currentMember);
		// 处理那些已经不存在于新成员列表，而存在于本地成员列表的成员信息 => 将其删除
		ArrayList<FamiMember> localCacheList = new ArrayList<FamiMember>();
		// This snapshot is taken after saving, so it holds new and stale members alike.
		MemberStore.copyMembers(localCacheList);
		// With a non-empty response, a cached member is removed when no response uid matches it,
		// unless it is the current member. With an empty response, every cached member except the
		// current one is removed and the loop ends.
		for (int i = 0; i < localCacheList.size(); i++) {
			String uid = localCacheList.get(i).getUid();
			// 如果远程的用户信息列表不等于0的话，则进行对应关系检测
			if (memberList.size() != 0) {
				for (int j = 0; j < memberList.size(); j++) {
					if (memberList.get(j).getUid().equals(uid)) {
						break;
					}
					if (j == memberList.size() - 1) {
						if (!localCacheList.get(i).getUid()
								.equals(callback.service.getCurrentMember().getUid())) {
							MemberStore.removeMember(localCacheList.get(i));
						}
					}
				}
			}
			// 否则删除本地的用户名片，除了自己的
			else {
				for (int j = 0; j < localCacheList.size(); j++) {
					if (!localCacheList.get(j).getUid()
							.equals(currentMember.getUid())) {
						MemberStore.removeMember(localCacheList.get(j));
					}
				}
				break;
			}
		}
		callback.service.notifyMembersLoaded();
		callback.service.membersRequested = false;
		return null;
	}

}
