/*
 * Handles the server response for loading more photos in the detail pager. A refresh-window
 * response replaces the shared share cache with the server list plus locally stored shares, saves
 * and filters the list, and then appends what the local cache query returns, keyed by the last
 * shown photo's add time. Otherwise, when is_more is "1", the shares are merged into the cache and
 * appended directly. On an API error it falls back to QueryMorePhotosTask, which appends locally
 * cached shares. Each exit that adds nothing disables further scrolling, dismisses the loading
 * dialog, shows a no-more toast and clears the loading flag.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareBase;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareListUtil;
import com.renvador.app.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;

class MorePhotosRequest extends ApiRequest {

	final FamiPhotoDetailActivity activity;
	
	MorePhotosRequest(FamiPhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Passes the raw response to CacheSharesTask, which re-parses it and saves each share for the
	 * current member.
	 */
	private void cacheShares(final String response) {
		new CacheSharesTask(this).execute(response);
	}
	
	@Override
	public void onError(int api, int error, String message) {
		super.onError(api, error, message);
		// The dialog is dismissed here; QueryMorePhotosTask's finish step dismisses it again and
		// resets loading.
		activity.loadingDialog.dismiss();
		activity.runTask(new QueryMorePhotosTask(this));
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		super.onSuccess(response);
		FamiShareBase shareBase = GsonHolder.getGson().fromJson(response,FamiShareBase.class);
		// When refresh window is "1", the whole cache is rebuilt instead of merged.
		if("1".equals(shareBase.getRefresh_window())) {
			// A null list ends paging before the cache is touched.
			if (shareBase.getList() == null) {
				activity.scrollEnabled = false;
				activity.loadingDialog.dismiss();
				ToastUtil.showText(activity, "^_^没有更多了");
				activity.loading = false;
				return;
			}
			// The cache gets the server shares first, then the member's local ones, and
			// cleanShares then runs on the combined list.
			ShareCache.getShares().clear();
			ShareCache.getShares().addAll(shareBase.getList());
			ArrayList<FamiShare> localList = FamiCacheDao.getInstance(
					activity).queryLocalNewsList(
					activity.getCurrentMember().getUid());
			if (localList.size() != 0) {
				ShareCache.getShares().addAll(localList);
			}
			ShareCache.cleanShares(activity.getCurrentMember().getUid());
			cacheShares(response);
			
			// An empty list ends paging only after the cache rebuild and background save above.
			if (shareBase.getList().size() == 0) {
				activity.scrollEnabled = false;
				activity.loadingDialog.dismiss();
				ToastUtil.showText(activity, "^_^没有更多了");
				activity.loading = false;
				return;
			}
			ShareCache.removeInvalidLikes(shareBase.getList());
			ShareCache.removeInvalidComments(shareBase.getList());
			// Filtering can empty the list, hence the repeated size check.
			ShareCache.filterByMember(activity.getCurrentMember().getUid(), shareBase.getList());
			if (shareBase.getList().size() == 0) {
				activity.scrollEnabled = false;
				activity.loadingDialog.dismiss();
				ToastUtil.showText(activity, "^_^没有更多了");
				activity.loading = false;
				return;
			}
			// A single share whose first photo URL contains "default" is treated as the end of
			// data.
			if(shareBase.getList().size() == 1 && shareBase.getList().get(0).getPhoto_list() != null
					&& shareBase.getList().get(0).getPhoto_list().size() > 0 && 
					shareBase.getList().get(0).getPhoto_list().get(0).getUrl().contains("default")) {
				activity.scrollEnabled = false;
				activity.loadingDialog.dismiss();
				ToastUtil.showText(activity, "^_^没有更多了");
				activity.loading = false;
				return;
			}
			// The filtered shares are saved first so that the query below can return them.
			for (int i=0; i<shareBase.getList().size(); i++) {
				FamiCacheDao.getInstance(activity).saveShare(shareBase.getList().get(i), 
						activity.getCurrentMember().getUid());
			}
			// The last photo's add time is the query key, so photos must already hold at least one
			// item.
			ArrayList<FamiShare> list = FamiCacheDao.getInstance(activity).queryShares(
					activity.getCurrentMember().getUid(), activity.photos.get(activity.photos.size()-1).getShare().getAdd_time());
			if (list.size() == 0) {
				activity.scrollEnabled = false;
				activity.loadingDialog.dismiss();
				ToastUtil.showText(activity, "^_^没有更多了");
				activity.loading = false;
				return;
			}
			ShareCache.removeInvalidLikes(list);
			ShareCache.removeInvalidComments(list);
			ShareCache.filterByMember(activity.getCurrentMember().getUid(), list);
			ShareListUtil.processShares(list);
			if (list.size() == 0) {
				activity.scrollEnabled = false;
				activity.loadingDialog.dismiss();
				ToastUtil.showText(activity, "^_^没有更多了");
				activity.loading = false;
				return;
			}
			if(list.size() == 1 && list.get(0).getPhoto_list() != null 
					&& list.get(0).getPhoto_list().size() > 0 && list.get(0).getPhoto_list().get(0).getUrl().contains("default")) {
				activity.scrollEnabled = false;
				activity.loadingDialog.dismiss();
				ToastUtil.showText(activity, "^_^没有更多了");
				activity.loading = false;
				return;
			}
			// Only this path appends on a refresh, and the adapter receives the full photos list.
			activity.photos.addAll(activity.buildPhotoList(list));
			activity.loading = false;
			activity.loadingDialog.dismiss();
			activity.adapter.replacePhotos(activity.photos);
			activity.adapter.notifyDataSetChanged();
			return;
		}
		
		// Without a refresh window, any is_more other than "1", null included, ends paging.
		if(!"1".equals(shareBase.getIs_more())) {
			activity.scrollEnabled = false;
			activity.loadingDialog.dismiss();
			ToastUtil.showText(activity, "^_^没有更多了");
			activity.loading = false;
		} else {
			if(shareBase.getList() == null || shareBase.getList().size() == 0) {
				activity.scrollEnabled = false;
				activity.loadingDialog.dismiss();
				ToastUtil.showText(activity, "^_^没有更多了");
				activity.loading = false;
				return;
			}
			// Each share is added or updated in place, unlike the clear and refill of the refresh
			// path.
			for (FamiShare share : shareBase.getList()) {
				ShareCache.addOrUpdateShare(share);
			}
			ShareCache.cleanShares(activity.getCurrentMember().getUid());
			cacheShares(response);
			ShareCache.notifyAdapters();
			activity.loading = false;
			activity.loadingDialog.dismiss();
			// This appends the server list itself, whereas the refresh path appends the local
			// query result.
			activity.photos.addAll(activity.buildPhotoList(shareBase.getList()));
			activity.adapter.replacePhotos(activity.photos);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
