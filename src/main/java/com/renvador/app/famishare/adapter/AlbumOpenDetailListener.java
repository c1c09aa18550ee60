/*
 * Opens the share detail screen for one row of FamiCircleAlbumAdapter. The share is looked up by
 * position in the adapter's list when the view is tapped, not when the listener is built.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.share.FamiShareDetailActivity;

class AlbumOpenDetailListener implements View.OnClickListener {
    final FamiCircleAlbumAdapter owner;
    private final int position;

    AlbumOpenDetailListener(FamiCircleAlbumAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The extras "mid", "localId" (the client sign) and "mUid" carry the share's ids to
        // FamiShareDetailActivity. If the list has changed since binding, the extras come from
        // whatever share now sits at this position.
        Intent intent = new Intent(owner.context, FamiShareDetailActivity.class);
        intent.putExtra("mid", owner.shares.get(position).getMid());
        intent.putExtra("localId", owner.shares.get(position).getClient_sign());
        intent.putExtra("mUid", owner.shares.get(position).getUid());
        owner.context.startActivity(intent);

    }
}
