/*
 * Opens the circle's member list when the header's members area is tapped, passing the family id
 * and the creator uid, with edit set to false and look set to true.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.view.View;

import com.renvador.app.util.EventLogger;

class MemberListClickListener implements View.OnClickListener {
    final FamiDetailAdapter adapter;

    MemberListClickListener(FamiDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(adapter.activity, "Family_Info_Memberlist", "");
        adapter.activity.startActivity(
                new Intent(adapter.context, FamiMembersActivity.class)
                        .putExtra("fid", adapter.activity.famiId)
                        .putExtra("creater", adapter.circle.getUid())
                        .putExtra("edit", false)
                        .putExtra("look", true));
    }
}
