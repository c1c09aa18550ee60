/*
 * Sets the layout height of a ListView or GridView so that it fits all its items. Item views come
 * from the adapter and are measured with an unspecified measure spec.
 */
package com.renvador.app.util;

import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

public class ViewHeightUtil {

    public static void setListViewHeight(ListView listView) {
        if (listView == null || listView.getAdapter() == null)
            return;

        int totalHeight = 0;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View listItem = listView.getAdapter().getView(i, null, listView);
            // Each item view is created fresh and measured without constraints, and the heights
            // are summed.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        listView.getLayoutParams().height = totalHeight;
    }

    public static void setGridViewHeight(GridView gridView, int verticalSpacing, int numColumns) {
        if (gridView == null || gridView.getAdapter() == null) {
            return;
        }
        int rows = 0;

        // Get the total row number of gridView
        Adapter adapter = gridView.getAdapter();
        int totalCount = adapter.getCount();
        int mod = totalCount % numColumns;
        // The row count rounds up: 7 items in 3 columns give 2 + 1 = 3 rows. With no items the
        // method returns early.
        rows = totalCount / numColumns + ((mod == 0) ? 0 : 1);
        if (rows == 0) {
            return;
        }

        // Get the height of a single item
        View listItem = adapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        // Item 0's height is used for every row, so the result is rows × (item height +
        // verticalSpacing). For example, 3 × (100 + 10) = 330.
        int singleItemHeight = listItem.getMeasuredHeight();

        // Get the total height of all child components
        int totalItemHeight = 0;
        for (int i = 0; i < rows; i++) {
            totalItemHeight += singleItemHeight;
        }

        // Set the height of gridView
        gridView.getLayoutParams().height = totalItemHeight + rows * verticalSpacing;
    }
}
