/*
 * Background task that reads a JSON array of share infos from its first parameter and saves each
 * one to the local cache under the current uid. Entries whose is_del is "1" are skipped and never
 * written. onFinished adds nothing beyond the base class.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

import java.util.ArrayList;

class ShareInfoLoader extends FamiAsyncTask {
    final FamiShareFragment fragment;

    ShareInfoLoader (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String runInBackground(String... params) {
        ArrayList<FamiShareInfo> ariList = GsonHolder.getGson().fromJson(params[0], new ShareInfoListTypeToken(
                this).getType());
        for (final FamiShareInfo info : ariList) {
            if (!"1".equals(info.is_del)) {
                FamiCacheDao.getInstance(fragment.getActivity()).saveShareInfo(info, fragment.getCurrentMember().getUid());
            }
        }
        return null;
    }

    @Override
    protected void onFinished(String result) {
        super.onFinished(result);
    }
}
