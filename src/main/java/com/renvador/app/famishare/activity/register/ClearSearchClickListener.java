/*
 * Empties the search box of the owning invite screen, reached through the focus listener that
 * installed this click handler.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchFocusListener listener;

    ClearSearchClickListener(SearchFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 把输入框中的数据设置为空
        listener.members.searchInput.setText("");
    }
}
