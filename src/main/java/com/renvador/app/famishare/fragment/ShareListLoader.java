/*
 * Background task that parses a share list response from its first parameter and saves every share
 * in it to the local cache for the current uid.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareBase;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

class ShareListLoader extends FamiAsyncTask {
    final FamiShareFragment fragment;

    ShareListLoader (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public String runInBackground(String... params) {
        FamiShareBase loadingMoreRes = GsonHolder.getGson().fromJson(params[0], FamiShareBase.class);
        for (final FamiShare share : loadingMoreRes.getList()) {
            FamiCacheDao.getInstance(fragment.getActivity()).saveShare(share, fragment.getCurrentMember().getUid());
        }
        return null;
    }

    @Override
    protected void onFinished(String result) {
        super.onFinished(result);
        // This runs after all the shares are saved, so fetchLatestShares starts only once the
        // cache holds this page.
        fragment.fetchLatestShares();
    }
}
