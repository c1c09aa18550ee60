// Replacement for the pull-to-refresh list library's scroll listener (lib.zrclistview, not served
// by any registry). States are AbsListView's: 0 idle, 1 touch scroll, 2 fling.
package com.renvador.app.lib.zrclistview;

public interface ZrcScrollListener {
	void onScrollStateChanged(ZrcAbsListView view, int scrollState);

	void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
