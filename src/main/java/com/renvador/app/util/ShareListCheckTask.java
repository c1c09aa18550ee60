/*
 * Reports the state of its shares list to a ShareListListener without loading anything.
 * runInBackground picks a numeric code from the load mode and whether shares is empty and
 * publishes it; updateView then turns the code into a listener call on the UI side. shares starts
 * as a new empty list, so a caller must fill this package-visible field before the task runs for
 * codes 3 or 5 to appear.
 */
package com.renvador.app.util;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;

import java.util.ArrayList;

class ShareListCheckTask extends FamiAsyncTask {
	private final LoadType mode;
	ArrayList<FamiShare> shares = new ArrayList<FamiShare>();
	private final ShareListListener view;
	final ShareFetchCallback owner;
	ShareListCheckTask(ShareFetchCallback owner, ShareListListener ev, LoadType typeMode){
		 this.owner = owner;
		 this.mode = typeMode;
		 this.view = ev;
	}
	protected void updateView(Integer... values) {
		super.onProgressUpdate(values);

		// Codes: 1 onEmpty, 2 onNoMore, 3 onLoadedMore, 4 onRefreshFailed, 5 onRefreshed, 6
		// onLoadFinished; any other value is ignored.
		switch (values[0]) {
		case 1:
			view.onEmpty();
			break;
		case 2:
			view.onNoMore();
			break;
		case 3:
			view.onLoadedMore(shares);
			break;
		case 4:
			view.onRefreshFailed();
			break;
		case 5:
			view.onRefreshed(shares);
			break;
		case 6:
			view.onLoadFinished();
			break;
		default:
			break;
		}
	}
	@Override
	public String runInBackground(String... params) {
		 // REFRESH maps empty to 1 and non-empty to 3; any other mode maps empty to 2 and
		 // non-empty to 5.
		 if(LoadType.REFRESH == mode) {
			 if(shares == null || 0 == shares.size()) {
				 publishProgress(new Integer[]{1});
			 }else {
				 publishProgress(new Integer[]{3});
			 }
		 }else {
			 if(shares == null || 0 == shares.size()) {
				 publishProgress(new Integer[]{2});
			 }else {
				 publishProgress(new Integer[]{5});
			 }
		 }
        return null;
	}
	@Override
	protected void onProgressUpdate(java.lang.Object[] values) {
		// The cast holds because publishProgress here is always given an Integer[].
		updateView((Integer[])values);
	}
}
