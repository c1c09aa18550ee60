/*
 * Runnable that sets the fragment's likeAnimPlayed flag back to false when run.
 */
package com.renvador.app.famishare.fragment;

class ResetFlagRunnable implements Runnable {
    final FamiShareFragment fragment;

    ResetFlagRunnable (FamiShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.likeAnimPlayed = false;
    }
}
