/*
 * Reacts to a connectivity broadcast. When NetworkUtils reports a usable network, it marks the
 * photo list as having more items and starts a list refresh. Broadcasts that arrive while no
 * network is available are ignored.
 */
package com.renvador.app.famishare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvador.app.util.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final FamiPhotoFragment fragment;

    NetworkChangeReceiver(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Reset before the refresh so paging is allowed again after an offline spell.
            fragment.hasMore = true;
            fragment.listView.refresh();
        }
    }
}
