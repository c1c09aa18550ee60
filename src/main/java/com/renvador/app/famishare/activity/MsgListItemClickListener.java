package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.famishare.activity.share.FamiShareDetailActivity;

import org.json.JSONObject;

class MsgListItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListActivity pro;

    MsgListItemClickListener(final MsgListActivity activity) {
        pro = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes messages directly, so the adapter must show exactly this list in this
        // order.
        JSONObject entity = pro.messages.get(position);
        // optLong gives 0 when "mid" is absent or not numeric, so "0" is passed on.
        String mid= entity.optLong("mid")+"";
        pro.startActivity(new Intent(pro, FamiShareDetailActivity.class).putExtra("mid", mid).putExtra("mUid", entity.optString("mUid")));
    }
}
