package com.renvador.app.famishare.activity;

import android.view.View;

import com.renvador.app.listener.ScrollListener;

class MsgListScrollListener extends ScrollListener {
    final MsgListActivity pro;

    MsgListScrollListener(final MsgListActivity activity) {
        pro = activity;
    }

    @Override
    public void onReachEnd() {
        // The flags stop overlapping loads and requests past the last page.
        if (!pro.loading && !pro.noMoreData) {
            pro.loading = true;
            // page is advanced first because loadMessages reads it.
            ++pro.page;
            pro.loadMessages("2");
            // Still empty after a load means nothing is cached: show the empty view and disable
            // the header's right button.
            if (pro.messages.size() == 0) {
                pro.emptyLayout.setVisibility(View.VISIBLE);
                pro.listView.setVisibility(View.GONE);
                pro.logBar.subBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onReachTop() {
    }
}
