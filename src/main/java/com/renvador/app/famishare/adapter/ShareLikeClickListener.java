/*
 * Handles a like tap on a share row with the same checks and steps as the like-button listener. It
 * records the like for this position in AppPrefs, plays the like sound and reports zanButton's
 * on-screen position to the adapter's listener.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;

import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.SoundPlayer;

class ShareLikeClickListener implements View.OnClickListener {
    final FamiShareAdapter adapter;
    private final int position;
    private final FamiShareViewHolder holder;

    ShareLikeClickListener(FamiShareAdapter FamiShareAdapterParam, int positionParam, FamiShareViewHolder holderParam) {
        adapter = FamiShareAdapterParam;
        position = positionParam;
        holder = holderParam;
    }

    @Override
    public void onClick(View view) {
        // The like is skipped for the current user's own share, and for a share whose is_like for
        // the current uid is already "1".
        if (!adapter.isSelfShare(position) && !adapter.shares.get(position).getIs_like(adapter.listener.getCurrentUid()).equals("1")) {
            AppPrefs.setHasPostLike(adapter.context, position, true);
            if (adapter.shares.get(position).getPhoto_list() != null) {
                adapter.shares.get(position).getPhoto_list().size();
            }
            SoundPlayer.playSound(SoundPlayer.soundLike);
            int[] zanLoc = new int[2];
            holder.zanButton.getLocationOnScreen(zanLoc);
            adapter.listener.onLikeClick(position, zanLoc[0], zanLoc[1]);
        }
    }
}
