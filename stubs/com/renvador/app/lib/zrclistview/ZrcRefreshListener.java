// Replacement for the pull-to-refresh list library's start listener (lib.zrclistview, not served
// by any registry): called when a pull refresh or a load-more starts.
package com.renvador.app.lib.zrclistview;

public interface ZrcRefreshListener {
	void onStart();
}
