/*
 * Parses a JSON array of shares in the background and tells a ShareListListener how the load went,
 * using the same numeric progress codes as ShareListCheckTask. params[0] must hold the JSON text;
 * the parsed list is kept in shares and handed to the listener for codes 3 and 5. A REFRESH load
 * with no items reports onEmpty, and any other mode reports onNoMore.
 */
package com.renvador.app.util;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;

import java.util.ArrayList;

class ShareListLoadTask extends FamiAsyncTask {
	private final LoadType mode;
	ArrayList<FamiShare> shares = new ArrayList<FamiShare>();
	private final ShareListListener view;
	final ShareFetchCallback owner;
	ShareListLoadTask(ShareFetchCallback owner, LoadType typeMode, ShareListListener listener){
		 this.owner = owner;
		 this.mode = typeMode;
		 this.view = listener;
	}
	protected void updateView(Integer... values) {
		super.onProgressUpdate(values);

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
		 // Gson returns null for null input and throws on malformed JSON; a null list and an empty
		 // list both take the first branch.
		 shares = GsonHolder.getGson().fromJson(params[0], new ShareListTypeToken(this).getType());
		 if (shares == null || shares.size() == 0) {
				if (LoadType.REFRESH == mode) {
					publishProgress(new Integer[]{1});
				} else {
					publishProgress(new Integer[]{2});
				}
			}else if (shares == null || shares.size() == 0) {
				if (LoadType.REFRESH == mode) {
					publishProgress(new Integer[]{1});
				} else {
					publishProgress(new Integer[]{2});
				}
			} else {
				if (shares == null) {
					if (LoadType.REFRESH == mode) {
						publishProgress(new Integer[]{1});
					} else {
						publishProgress(new Integer[]{2});
					}
				} else {
					// ShareListUtil processes the shares on the background thread, before the
					// listener sees them.
					ShareListUtil.processShares(shares);
					if (LoadType.REFRESH == mode) {
						publishProgress(new Integer[]{3});
					} else {
						publishProgress(new Integer[]{5});
					}
				}
				
			}
        return null;
	}
	@Override
	protected void onFinished(String result) {
		super.onFinished(result);
		// runInBackground here returns null, so this branch depends on the base task passing
		// "error"; it reports the same empty or no-more outcome as an empty list.
		if("error".equals(result)){
			if (LoadType.REFRESH == mode) {
				view.onEmpty();
			} else {
				view.onNoMore();
			}
		}
	}
	@Override
	protected void onProgressUpdate(java.lang.Object[] values) {
		updateView((Integer[])values);
	}
}
