/*
 * Item click listener whose handler is empty, so taps on items of the list it is attached to do
 * nothing.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener{
    final FamiUserInfoActivity activity;
    EmptyItemClickListener(FamiUserInfoActivity activity){
      this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
