/*
 * Callback interface with one method that takes two ints, e and s.
 */
package com.renvador.app.famishare.fragment;

public interface TwoIntCallback {

    /**
     * 带两个整数参数的回调
     */
    void onRangeChanged(int e, int s);

}
