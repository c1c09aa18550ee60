// Replacement for the pull-to-refresh list library's base list (lib.zrclistview, not served by any
// registry): the list type the scroll listener is handed. ZrcListView does the work.
package com.renvador.app.lib.zrclistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ZrcAbsListView extends ListView {

	public ZrcAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
