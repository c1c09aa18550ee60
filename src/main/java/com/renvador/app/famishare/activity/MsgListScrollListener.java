/*
 * Loads the next page of messages when the list reaches its end, and swaps in the empty view if
 * nothing has loaded at all.
 */
package com.renvador.app.famishare.activity;

import android.view.View;

import com.renvador.app.listener.ScrollListener;

class MsgListScrollListener extends ScrollListener {
    final MsgListActivity activity;

    MsgListScrollListener(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReachEnd() {
        // These flags block a load while another runs and after an empty page.
        if (!activity.loading && !activity.noMoreData) {
            activity.loading = true;
            ++activity.page;
            activity.loadMessages("2");
            // loadMessages runs synchronously, so its rows are already appended when this is
            // checked.
            if (activity.messages.size() == 0) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.logBar.subBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onReachTop() {
    }
}
