/*
 * Resends a share whose see_count holds the marker "failed" and then refreshes the list.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;

import com.renvador.app.util.ShareTasks;

class RetryClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;
    private final int position;

    RetryClickListener(FamiShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps in any other state do nothing. Setting see_count to "0" after queuing the upload
        // stops a second tap from sending it again, and notifyDataSetChanged redraws the row.
        if ("failed".equals(adapter.shares.get(position).getSee_count())) {
            ShareTasks.addShare(adapter.context, adapter.listener.getCurrentUid(),
                    adapter.shares.get(position));
            adapter.shares.get(position).setSee_count("0");
            adapter.notifyDataSetChanged();
        }
    }
}
