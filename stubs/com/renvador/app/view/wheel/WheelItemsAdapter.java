// Replacement for the wheel picker library's items adapter (view.wheel, not served by any
// registry): gives a WheelView its item count and one view per item, and a blank view for the
// places above the first and below the last item of a wheel that isn't cyclic.
package com.renvador.app.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelItemsAdapter {
	int getItemCount();

	View getItemView(int index, View convertView, ViewGroup parent);

	View getEmptyItemView(View convertView, ViewGroup parent);

	void addObserver(DataSetObserver observer);

	void removeObserver(DataSetObserver observer);
}
