/*
 * Counts, off the UI path, the dynamics in a JSON list that the cache doesn't mark read for the
 * current member, and shows that number on MainActivity's dynumText badge.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;
import android.widget.TextView;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;

/**
 * Counts the entries of a JSON list of dynamics that the local cache does not hold as read, and
 * shows that number on the dynamics tab's badge (hidden at 0).
 */
class UnreadCountTask extends FamiAsyncTask {
    final FamiDynamicFragment fragment;

    UnreadCountTask(FamiDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String runInBackground(String... json) {
        int count = 0;
        for (FamiDynamic dynamic : GsonHolder.getGson().fromJson(json[0], FamiDynamic[].class)) {
            if (!FamiCacheDao.getInstance(fragment.getActivity()).isDynamicRead(fragment.getCurrentMember().getUid(), dynamic)) {
                count++;
            }
        }
        // The count reaches onFinished as a string, so the badge test compares with "0".
        return String.valueOf(count);
    }

    @Override
    protected void onFinished(String count) {
        super.onFinished(count);
        // The fragment's activity must be a MainActivity, or this cast throws.
        TextView badge = ((MainActivity) fragment.getActivity()).dynumText;
        badge.setText(count);
        badge.setVisibility("0".equals(count) ? View.GONE : View.VISIBLE);
    }
}
