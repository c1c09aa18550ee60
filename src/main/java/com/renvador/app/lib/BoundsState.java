/*
 * Holds start, end and current values and bounds for a TransitionImageView; applyStart and
 * applyEnd snap the current pair to one endpoint.
 */
package com.renvador.app.lib;

class BoundsState {
    final TransitionImageView owner;
    float startValue;
    float endValue;
    float currentValue;
    ViewBounds startBounds;
    ViewBounds endBounds;
    ViewBounds currentBounds;

    BoundsState(TransitionImageView owner) {
        this.owner = owner;
    }

    void applyStart() {
        this.currentValue = this.startValue;

        try {
            // Cloning gives currentBounds its own copy, so later edits to it leave startBounds
            // unchanged; ViewBounds implements Cloneable, so the catch is not reached. startBounds
            // must be set before this call.
            this.currentBounds = (ViewBounds)this.startBounds.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    void applyEnd() {
        this.currentValue = this.endValue;

        try {
            this.currentBounds = (ViewBounds)this.endBounds.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }
}
