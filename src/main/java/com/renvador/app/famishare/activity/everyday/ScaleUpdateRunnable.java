/*
 * Copies photoImage's scale and center into the activity every 500 ms by reposting itself on
 * scaleHandler, and repeats until it is removed from that handler.
 */
package com.renvador.app.famishare.activity.everyday;

class ScaleUpdateRunnable implements Runnable {
    final EveryDayMakeActivity activity;

    ScaleUpdateRunnable(EveryDayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scale = activity.photoImage.getScale();
        activity.focusPoint = activity.photoImage.getCenter();

        activity.scaleHandler.postDelayed(this, 500);
    }
}
