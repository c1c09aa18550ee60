/*
 * Loads more photos from the local cache after the server request fails. It queries shares keyed
 * by the last shown photo's add time and applies the same pruning, member filter and processing as
 * the online path. It then appends them to the activity's photos, and on finish clears loading,
 * dismisses the dialog and refreshes the adapter.
 */
package com.renvador.app.famishare.activity.share;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareListUtil;

import java.util.ArrayList;

class QueryMorePhotosTask extends FamiAsyncTask {
	
	final MorePhotosRequest callback;
	
	QueryMorePhotosTask(MorePhotosRequest callback) {
		this.callback = callback;
	}
	
	@Override
	public String runInBackground(String... params) {
		// Photos must hold at least one item to supply the add-time key.
		ArrayList<FamiShare> list = FamiCacheDao.getInstance(callback.activity).queryShares(
				callback.activity.getCurrentMember().getUid(), callback.activity.photos.get(callback.activity.photos.size()-1).getShare().getAdd_time());
		ShareCache.removeInvalidLikes(list);
		ShareCache.removeInvalidComments(list);
		ShareCache.filterByMember(callback.activity.getCurrentMember().getUid(), list);
		ShareListUtil.processShares(list);
		// There is no end-of-data check here, so an empty result simply appends nothing.
		callback.activity.photos.addAll(callback.activity.buildPhotoList(list));
		return null;
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
		callback.activity.loading = false;
		callback.activity.loadingDialog.dismiss();
		callback.activity.adapter.replacePhotos(callback.activity.photos);
		callback.activity.adapter.notifyDataSetChanged();
	}

}
