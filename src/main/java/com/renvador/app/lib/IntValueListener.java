/*
 * Single-int callback; AnimationEndListener passes its target through it.
 */
package com.renvador.app.lib;

public interface IntValueListener {
    void onValue(int value);
}
