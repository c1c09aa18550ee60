/*
 * Accumulates the share list's vertical scroll in activity.scrollAlpha and uses it to fade in the
 * title bar and background layout, showing the circle name once fully opaque.
 */
package com.renvador.app.famishare.activity.fami;

import android.support.v7.widget.RecyclerView;

class ShareScrollListener extends RecyclerView.OnScrollListener {
    final FamilyDetailActivity activity;

    ShareScrollListener(FamilyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; when scrolling stops with selectedIndex 0,
        // the first item is rebound.
        if (newState == 0 && activity.selectedIndex == 0) {
            activity.adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.scrollAlpha = activity.scrollAlpha + dy;
        if (activity.scrollAlpha < 0) activity.scrollAlpha = 0;
        // Offsets above 100 clamp alpha to 1, and exactly 100 also divides to 1, so the name
        // appears; scrolling back up lowers the offset and clears the name.
        float alpha = activity.scrollAlpha > 100 ? 1 : activity.scrollAlpha / 100;
        if (alpha == 1 && activity.famiCircle != null) {
            activity.logBar.pageNameText.setText(activity.famiCircle.getName());
        } else {
            activity.logBar.pageNameText.setText("");
        }
        activity.logBar.fadeLayout.setAlpha(alpha);
        activity.bgLayout.setAlpha(alpha);
    }
}
