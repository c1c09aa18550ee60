/*
 * Opens the share detail screen for a tapped message, passing its mid as a string and its mUid as
 * extras.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.famishare.activity.share.FamiShareDetailActivity;

import org.json.JSONObject;

class MsgListItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListActivity activity;

    MsgListItemClickListener(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject entity = activity.messages.get(position);
        // optLong yields 0 when mid is missing or not numeric, so the detail screen then receives
        // "0".
        String mid= entity.optLong("mid")+"";
        activity.startActivity(new Intent(activity, FamiShareDetailActivity.class).putExtra("mid", mid).putExtra("mUid", entity.optString("mUid")));
    }
}
