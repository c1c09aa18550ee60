/*
 * Expands a limited message list: a click sets the adapter's limit to -1 and refreshes, so
 * getCount then returns every item.
 */
package com.renvador.app.famishare.adapter;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final FamiShareMessageAdapter adapter;

    MoreClickListener(FamiShareMessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.limit = -1;
        adapter.notifyDataSetChanged();
    }
}
