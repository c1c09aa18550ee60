/*
 * Draws a black background at the current alpha and, during a zoom, the image scaled by
 * zoomState's current value and centred in its current bounds. setLocation must give the
 * thumbnail's screen box first. prepare and playEnterAnimation only set the state and a pending
 * flag and invalidate. The next onDraw that finds a loaded image and a laid-out view builds the
 * start and end states and starts a 300 ms animator. Both animator listeners are given this view,
 * and onDraw draws from zoomState and alpha.
 */
package com.renvador.app.lib;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView that zooms its image between a thumbnail's place on screen (setLocation) and the whole
 * view over a darkening background. prepare() zooms in (target 1), playEnterAnimation() zooms back
 * out (target 2); the listener gets the target when the animation ends. An animation waits until
 * the image has loaded and the view is laid out.
 */
public class TransitionImageView extends ImageView {
    /** 0 idle, 1 zooming in, 2 zooming out. */
    int animationState;
    IntValueListener animationListener;
    /**
     * Rebuilt by each startZoom; onDraw reads currentBounds and currentValue from it.
     */
    BoundsState zoomState;
    /** Alpha of the black background, 0 to 255. */
    int alpha;
    private int thumbWidth;
    private int thumbHeight;
    private int thumbX;
    private int thumbY;
    /**
     * Consumed by the first onDraw able to measure both image and view, so a zoom asked for before
     * layout or loading starts late rather than being lost.
     */
    private boolean animationPending;
    private final Matrix matrix = new Matrix();

    public TransitionImageView(Context context) {
        super(context);
    }

    /**
     * The thumbnail's size and its position on screen.
     */
    public void setLocation(int width, int height, int x, int y) {
        thumbWidth = width;
        thumbHeight = height;
        thumbX = x;
        thumbY = y;
    }

    public void prepare() {
        animationState = 1;
        animationPending = true;
        invalidate();
    }

    public void playEnterAnimation() {
        animationState = 2;
        animationPending = true;
        invalidate();
    }

    public void setOnTransformListener(IntValueListener listener) {
        animationListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(alpha, 0, 0, 0));
        Drawable drawable = getDrawable();
        // When the view is idle, has no image, has an image of no intrinsic width or is not laid
        // out yet, plain ImageView drawing is used and any pending zoom waits.
        if (animationState == 0 || drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        if (animationPending) {
            animationPending = false;
            startZoom(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // The image is scaled by the current value and centred in the current bounds, clipped to them.
        ViewBounds bounds = zoomState.currentBounds;
        float scale = zoomState.currentValue;
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.clipRect(0, 0, bounds.width, bounds.height);
        matrix.setScale(scale, scale);
        // E.g. a 1000x500 image at scale 0.2 in 100x100 bounds is 200x100 and is shifted -50
        // across, so the clip crops 50 px from each side.
        matrix.postTranslate((bounds.width - drawable.getIntrinsicWidth() * scale) / 2,
                (bounds.height - drawable.getIntrinsicHeight() * scale) / 2);
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * The start state fills the thumbnail's box (cropped), the end state fits the whole image in
     * the view.
     */
    private void startZoom(int imageWidth, int imageHeight) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        zoomState = new BoundsState(this);
        // The larger ratio covers the thumbnail box and the smaller fits the view: a 1000x500
        // image, a 100x100 thumbnail and a 1080x1920 view give start 0.2, end 1.08 and end bounds
        // 1080x540 at top 690.
        zoomState.startValue = Math.max((float) thumbWidth / imageWidth, (float) thumbHeight / imageHeight);
        zoomState.endValue = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        zoomState.startBounds = new ViewBounds(this);
        // Subtracting the view's own screen position puts the thumbnail box in view coordinates.
        zoomState.startBounds.left = thumbX - location[0];
        zoomState.startBounds.top = thumbY - location[1];
        zoomState.startBounds.width = thumbWidth;
        zoomState.startBounds.height = thumbHeight;
        zoomState.endBounds = new ViewBounds(this);
        zoomState.endBounds.width = imageWidth * zoomState.endValue;
        zoomState.endBounds.height = imageHeight * zoomState.endValue;
        zoomState.endBounds.left = (getWidth() - zoomState.endBounds.width) / 2;
        zoomState.endBounds.top = (getHeight() - zoomState.endBounds.height) / 2;

        boolean zoomIn = animationState == 1;
        if (zoomIn) {
            zoomState.applyStart();
        } else {
            zoomState.applyEnd();
        }
        ViewBounds from = zoomIn ? zoomState.startBounds : zoomState.endBounds;
        ViewBounds to = zoomIn ? zoomState.endBounds : zoomState.startBounds;
        // The scale starts from currentValue as set by applyStart or applyEnd above; zooming out
        // runs the bounds backwards and fades the background out.
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("scale", zoomState.currentValue, zoomIn ? zoomState.endValue : zoomState.startValue),
                PropertyValuesHolder.ofFloat("left", from.left, to.left),
                PropertyValuesHolder.ofFloat("top", from.top, to.top),
                PropertyValuesHolder.ofFloat("width", from.width, to.width),
                PropertyValuesHolder.ofFloat("height", from.height, to.height),
                PropertyValuesHolder.ofInt("alpha", zoomIn ? 0 : 255, zoomIn ? 255 : 0));
        animator.setDuration(300);
        animator.addUpdateListener(new ZoomAnimatorUpdateListener(this));
        // The end listener gets the state captured when the animation started, not whatever
        // animationState holds when it ends.
        animator.addListener(new AnimationEndListener(this, animationState));
        animator.start();
    }
}
