/*
 * Image view for grid cells that loads a remote URL or a local file through ImageLoaderBuilder.
 * setImageUrl records the URL. After each draw, when debug is enabled, onDraw looks that URL up in
 * the loader's disk cache and overlays the cached image's pixel size and file size. If the normal
 * draw throws and an adapter has been set, the view asks that adapter to refresh instead of
 * drawing the overlay.
 */
package com.renvador.app.lib.ninegrid;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.adapter.FamiShareAdapter;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class CustomImageView extends ImageView {
    private String url;
    private boolean attached;

    private FamiShareAdapter shareAdapter;

    /**
     * These hold the values from the last successful cache lookup and persist between draws, so
     * the overlay keeps showing old values if the cached file later disappears.
     */
    private int imageHeight = 0;
    private int imageWidth = 0;
    private long fileSize = 0L;
    Paint paint;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When the superclass draw throws and an adapter is set, the view asks the adapter to
        // rebind and skips the overlay. Without an adapter it continues to the debug overlay.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            if (shareAdapter != null) {
                shareAdapter.notifyDataSetChanged();
                return;
            }
        }

        if (!FamiApplication.debugEnabled)
            return;

        String fullUrl = "";
        if (!TextUtil.isEmpty(url)) {
            // Relative paths are prefixed with the image host base so they match the key the
            // loader cached under. URLs already on the image host or the API endpoint are used
            // unchanged.
            if (!url.startsWith("https://images.example/") && !url.startsWith("https://api.app.example/api.php"))
                fullUrl = "https://images.example/"  + url;
            else
                fullUrl = url;
        }
        File file = ImageLoader.getInstance().getDiskCache().get(fullUrl);
        if (file != null && file.exists()) {
            fileSize = file.length();

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the header is decoded, giving width and height without allocating pixel memory.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

            imageHeight = opts.outHeight;
            imageWidth = opts.outWidth;
        }

        if (imageHeight != 0 && imageWidth != 0 ) {
            if(paint == null) {
                paint = new Paint();
                paint.setTextSize(30);
                paint.setAntiAlias(true);
            }

            paint.setColor(Color.BLACK);
            // A fixed 350x50 black box at the top-left is the backdrop for the yellow text drawn
            // at baseline y = 35.
            canvas.drawRect(new Rect(0, 0, 350, 50), paint);

            paint.setColor(Color.YELLOW);
            canvas.drawText(imageWidth + "x" + imageHeight + "/" + BitmapSaver.formatSize(fileSize), 10, 35, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setImageUrl(final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl))
            return;

        url = imageUrl;
        setTag(imageUrl);
        setBackgroundColor(Color.parseColor("#F3F3F5"));
        if (TextUtil.isEmpty(imageUrl)) {
            setImageResource(R.drawable.empty_image);
            return;
        }

        // The placeholder shows first. A URL that is neither plain text nor a local file keeps it.
        setImageResource(R.drawable.empty_image);

        if (TextUtil.isPlainText(imageUrl)) {
            ImageLoaderBuilder
                .create(getContext())
                .setUrl(imageUrl)
                .setPlaceholder(R.drawable.empty_image)
                .display(this);
        }

        if (TextUtil.isLocalFile(imageUrl)) {
            ImageLoaderBuilder
                .create(getContext())
                .setFile(new File(imageUrl))
                .setPlaceholder(R.drawable.empty_image)
                .display(this);
        }
    }

    /**
     * Only records the URL used by the debug overlay lookup; it starts no load.
     */
    public void setParams(String url) {
        this.url = url;
    }

    /**
     * The adapter is used only to recover when drawing throws.
     */
    public void setShareAdapter(FamiShareAdapter shareAdapter) {
        this.shareAdapter = shareAdapter;
    }
}
