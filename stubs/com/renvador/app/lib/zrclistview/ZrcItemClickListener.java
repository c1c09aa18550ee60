// Replacement for the pull-to-refresh list library's item click listener (lib.zrclistview, not
// served by any registry). Positions count the list's header views, as in ListView.
package com.renvador.app.lib.zrclistview;

import android.view.View;

public interface ZrcItemClickListener {
	void onItemClick(ZrcListView parent, View view, int position, long id);
}
