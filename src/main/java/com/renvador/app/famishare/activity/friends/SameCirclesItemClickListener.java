/*
 * Item click listener tied to FamiSameCirclesActivity. Its onItemClick has an empty body, so
 * tapping a row triggers no action.
 */
package com.renvador.app.famishare.activity.friends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SameCirclesItemClickListener implements OnItemClickListener{
    final FamiSameCirclesActivity activity;
    SameCirclesItemClickListener(FamiSameCirclesActivity activity) {
        this.activity=activity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
};
