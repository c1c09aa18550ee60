/*
 * Forwards a grid cell click to the grid's click listener, read at click time so a later
 * setOnClickListener applies to existing cells.
 */
package com.renvador.app.lib.ninegrid;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NineGridlayoutOther grid;

    ItemClickListener(NineGridlayoutOther grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        if (grid.clickListener != null)
            grid.clickListener.onClick(v);
    }
}
