/*
 * Passes each broadcast's action and intent straight to the fragment's handleBroadcast; which
 * actions arrive depends on the filter used when the receiver is registered.
 */
package com.renvador.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentReceiver extends BroadcastReceiver {
    final BaseFragment fragment;
    FragmentReceiver(BaseFragment fragment) {
        super();
        this.fragment=fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        fragment.handleBroadcast(action, intent);
    }
}
