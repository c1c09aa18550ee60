/*
 * Float rectangle given as left, top, width and height.
 */
package com.renvador.app.lib;

class ViewBounds implements Cloneable {
    final TransitionImageView owner;
    float left;
    float top;
    float width;
    float height;

    ViewBounds(TransitionImageView owner) {
        this.owner = owner;
    }

    /**
     * Object.clone copies the four floats and shares the owner reference, which is all BoundsState
     * needs for an independent copy.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        return "[left:" + this.left + " top:" + this.top + " width:" + this.width + " height:" + this.height + "]";
    }
}
