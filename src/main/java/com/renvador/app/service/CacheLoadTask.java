/*
 * Refreshes the shared image bucket list for FamiCacheRefreshService and wraps the work in the
 * service's albumRequested flag. onPreExecute sets the flag, runInBackground rebuilds
 * ImageBucketLoader.bucketList, and onFinished notifies the service and then clears the flag.
 */
package com.renvador.app.service;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.util.ImageBucketLoader;

class CacheLoadTask extends FamiAsyncTask {

	final FamiCacheRefreshService service;

	CacheLoadTask(FamiCacheRefreshService service) {
		this.service = service;
	}

	@Override
	public String runInBackground(String... params) {
		// 图库缓存
		if (ImageBucketLoader.bucketList == null) {
			ImageBucketLoader imageBucketAdapter = ImageBucketLoader
					.getInstance();
			imageBucketAdapter.init(service);
			ImageBucketLoader.bucketList = imageBucketAdapter
					.getBuckets(true);
		} else {
			ImageBucketLoader imageBucketAdapter = ImageBucketLoader
					.getInstance();
			imageBucketAdapter.init(service);
			// On later runs the existing list is cleared and refilled in place, so any holder of
			// that same list object sees the new buckets.
			ImageBucketLoader.bucketList.clear();
			ImageBucketLoader.bucketList.addAll(imageBucketAdapter
					.getBuckets(true));
		}
		return null;
	}

	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
		service.notifyAlbumLoaded();
		service.albumRequested = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		service.albumRequested = true;
	}
}
