package com.renvador.app.famishare.fragment;

/**
 * Posted once right after registering or accepting an invite: opens the photo selector so the new
 * user posts a first photo.
 */
class InvitePhotoRunnable implements Runnable {
    final FamiPhotoFragment fragment;

    InvitePhotoRunnable(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.openPhotoSelector();
    }
}
