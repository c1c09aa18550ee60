/*
 * Opens the detail screen for the share card at a given adapter position and waits for its result
 * under request code 15.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.activity.share.FamiShareDetailActivity;

class ShareDetailClickListener implements View.OnClickListener {
    final FamiDetailAdapter adapter;
    /**
     * Adapter position captured at bind time; the share read is shares[position - 1] as the list
     * stands when tapped, since position 0 is the header.
     */
    private final int position;

    ShareDetailClickListener(FamiDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String mid = ((FamiShare) adapter.shares.get(this.position - 1)).getMid();
        // Empty ids and the placeholder ids "-1" and "-2" open nothing.
        if (!TextUtil.isEmpty(mid) && !mid.equals("-1") && !mid.equals("-2")) {
            adapter.activity.startActivityForResult(
                    new Intent(adapter.context, FamiShareDetailActivity.class)
                            .putExtra("mid", mid)
                            .putExtra("localId", ((FamiShare) adapter.shares.get(this.position - 1)).getClient_sign())
                            .putExtra("mUid", ((FamiShare) adapter.shares.get(this.position - 1)).getUid()), 15);
        }
    }
}
