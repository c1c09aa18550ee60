/*
 * Opens FamiShareVistorActivity for one share, passing that share's see_list serialized to JSON
 * under the "data" extra. position is fixed at construction, so a row rebound to another share
 * needs a new listener to open the right list.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.view.View;

import com.renvador.app.famishare.activity.share.FamiShareVistorActivity;
import com.renvador.app.util.GsonHolder;

class ShareVisitorClickListener implements View.OnClickListener {

    final FamiShareAdapter adapter;
    private final int position;

    ShareVisitorClickListener(FamiShareAdapter FamiShareAdapterParam, int positionParam) {
        adapter = FamiShareAdapterParam;
        position = positionParam;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, FamiShareVistorActivity.class);
        intent.putExtra("data", GsonHolder.getGson().toJson(adapter.shares.get(position).getSee_list()));
        adapter.context.startActivity(intent);
    }
}
