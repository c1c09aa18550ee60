/*
 * Lets share list rows report more, delete, comment and like clicks, comment sends and touch
 * releases to their host, passing item indexes and screen coordinates. It also supplies the
 * current user id that the like checks compare against.
 */
package com.renvador.app.famishare.adapter;

public interface FamiShareCallback {
    public abstract void onMoreClick(int index);


    public abstract void onDeleteClick(int index);

    public abstract void onCommentClick(int popDotY, int index);

    public abstract void onSendComment(int index, String comment, String shareUuid);

    public abstract void onLikeClick(int index, int right, int y);

    public abstract void onTouchUp(int y);

    public abstract String getCurrentUid();
}
