/*
 * Full-screen pager of images: onCreate reads a start index and two parallel URL lists from the
 * intent, feeds them to ImagePagerAdapter, and builds a count label plus one indicator dot per
 * thumbnail. Page changes go to PageChangeListener and the download button to SaveClickListener,
 * while downloadImage and saveBitmap support saving. finish reports the first thumbnail path and
 * the page shown last to the caller. The page index survives recreation through
 * onSaveInstanceState and onCreate.
 */
package com.renvador.app.lib.imgbrowser;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity {
    HackyViewPager viewPager;
    Context context;
    Resources resources;
    private int currentPosition;
    TextView indicatorText;
    private ImageView downloadButton;
    private LinearLayout indicatorLayout;
    /**
     * One dot per thumbnail, in page order, so index i is the dot for page i.
     */
    ArrayList<ImageView> indicatorDots;
    String firstThumbUrl;
    String firstImageUrl;
    /**
     * Starts as an empty string rather than null.
     */
    String pendingPath;

    public ImagePagerActivity() {

        this.indicatorDots = new ArrayList<>();
        this.pendingPath = "";
    }

    /**
     * Returns false at once for a null bitmap or an empty path. An existing file is deleted first,
     * then the bitmap is written as PNG, whose lossless format ignores the quality of 100. The
     * result is true once the stream has opened and compress has run, and false if the file cannot
     * be opened or closing it fails.
     */
    boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap != null && !TextUtil.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fOut = null;
            boolean saved = false;

            try {
                fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                }

            }

            return saved;
        } else {
            return false;
        }
    }

    final void downloadImage(String path) {
        (new SaveImageTask(this, path)).execute(new String[]{path});
    }

    public void finish() {
        // Hands the page shown last back to a caller such as FamiPhotoAnimActivity, which zooms it
        // back to its thumbnail.
        setResult(RESULT_OK, new Intent().putExtra("path", firstThumbUrl).putExtra("index", viewPager.getCurrentItem()));
        // setResult must come before super.finish, or the caller receives no result.
        super.finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.image_detail_pager);
        this.context = this;
        this.resources = this.getResources();
        // Defaults to the first page when the extra is missing.
        this.currentPosition = this.getIntent().getIntExtra("image_index", 0);
        // Both lists must be non-null and non-empty, because index 0 of each is read below;
        // image_urls and thumb_urls run in parallel.
        ArrayList<String> imageUrls = this.getIntent().getStringArrayListExtra("image_urls");
        ArrayList<String> thumbUrls = this.getIntent().getStringArrayListExtra("thumb_urls");
        this.viewPager = (HackyViewPager) this.findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(this, this.getSupportFragmentManager(), imageUrls, thumbUrls);
        this.viewPager.setAdapter(mAdapter);
        this.indicatorText = (TextView) this.findViewById(R.id.indicator);
        this.indicatorLayout = (LinearLayout) this.findViewById(R.id.llayout_ind);
        // The label starts at page 1 of the adapter's count, for example 1 and 5 for five images,
        // whatever the start index is.
        CharSequence text = this.getString(R.string.viewpager_indicator, new Object[]{Integer.valueOf(1), Integer.valueOf(this.viewPager.getAdapter().getCount())});
        this.indicatorText.setText(text);
        this.firstThumbUrl = (String) thumbUrls.get(0);
        this.firstImageUrl = (String) imageUrls.get(0);
        this.downloadButton = (ImageView) this.findViewById(R.id.downloadBtn);
        this.downloadButton.setOnClickListener(new SaveClickListener(this));

        this.viewPager.setOnPageChangeListener(new PageChangeListener(this, thumbUrls, imageUrls));
        // A saved position overrides the intent's index when the activity is recreated;
        // STATE_POSITION is written in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        // -2 is WRAP_CONTENT; this one params object, with 3 dp margins on every side, is shared
        // by all the dots.
        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(-2, -2);
        paramsLeft.setMargins(DisplayUtil.dpToPx(this, 3.0D), DisplayUtil.dpToPx(this, 3.0D), DisplayUtil.dpToPx(this, 3.0D), DisplayUtil.dpToPx(this, 3.0D));

        for (int imgs = 0; imgs < thumbUrls.size(); ++imgs) {
            ImageView warningView = new ImageView(this);
            warningView.setImageResource(R.drawable.guide_off);
            warningView.setLayoutParams(paramsLeft);
            this.indicatorLayout.addView(warningView);
            this.indicatorDots.add(warningView);
        }

        // currentPosition must be below thumbUrls.size(), or get throws IndexOutOfBoundsException.
        ImageView currentDot = (ImageView) this.indicatorDots.get(this.currentPosition);
        currentDot.setImageResource(R.drawable.guide_on);
        if (thumbUrls.size() == 1) {
            // INVISIBLE hides a lone dot while keeping its layout space.
            this.indicatorLayout.setVisibility(View.INVISIBLE);
        }

        this.viewPager.setCurrentItem(this.currentPosition);
        // The flag is cleared before the toast, so the long-press hint shows only on the first
        // big-photo view.
        if (AppPrefs.isFirstLoadBigPhoto(this)) {
            AppPrefs.setFirstLoadBigPhoto(this, false);
            ToastUtil.showText(this, "长按可以将喜欢的照片设置成启动画面");
        }

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the page index is saved; onCreate reads it back.
        outState.putInt("STATE_POSITION", this.viewPager.getCurrentItem());
    }

}
