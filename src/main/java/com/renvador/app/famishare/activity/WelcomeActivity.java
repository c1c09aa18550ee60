/*
 * Second launch screen that shows a start image, waits, then routes the user. onCreate starts the
 * cache refresh service, finds views, schedules WelcomeBackgroundRunnable one second later and
 * calls showStartImage. showStartImage chooses an image path from preferences and either fades in
 * a cached image or requests an uncached one while showing the default background and starting the
 * countdown. openNextScreen sends a logged-in member to the main screen, and otherwise opens the
 * guide on first run or login.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.FamiCacheRefreshService;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ImageCacheManager;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class WelcomeActivity extends BaseActivity {
    ImageView topImage;
    ImageView bottomImage;
    /**
     * Image path relative to the image host; empty means there is no start image to show.
     */
    String imagePath = "";
    int countdown = 3;
    Handler welcomeHandler = new Handler();
    /**
     * Set once by startCountdown; stops a second countdown being posted and stops showStartImage
     * fading in an image after the countdown has begun.
     */
    boolean timerStarted = false;
    /**
     * Becomes true once a cached start image is placed on screen.
     */
    boolean splashShown = false;
    private long createTime = 0;

    /**
     * Set when showStartImage begins; the countdown and display logs report milliseconds since
     * then.
     */
    long checkStartTime = 0;

    /**
     * rootLayout is used by showStartImage, so this must run before it.
     */
    private void initViews() {
        bottomImage = (ImageView) findViewById(R.id.img_bottom);
        topImage = (ImageView) findViewById(R.id.img_top);
        rootLayout = (RelativeLayout) findViewById(R.id.rlayout_welcome_root);

    }
    RelativeLayout rootLayout;

    /** 检查并展示启动页图片 */
    private void showStartImage() {
        checkStartTime = System.currentTimeMillis();
        LogUtil.log(WelcomeActivity.this, "startpage开始检查启动页设置" + System.currentTimeMillis());

        imagePath = AppPrefs.getWelcomeUrl(WelcomeActivity.this);
        // outTime holds the image path immediately followed by its expiry in epoch seconds, so
        // removing the path leaves only the timestamp.
        String outTime = AppPrefs.getWelcomeUrlOutTime(WelcomeActivity.this);

        if (outTime.contains(imagePath)) {
            String time = outTime.replace(imagePath, "");
            long now = System.currentTimeMillis() / 1000;
            // An expiry that cannot be parsed becomes 0, which is always past, so the image is
            // dropped.
            long delta = TextUtil.parseLongOr(time, 0) - now;

            // A delta of zero or less counts as expired; e.g. expiry 500 with now 600 gives -100
            // and clears the path.
            if (delta <= 0L) imagePath = "";
        }

        if (TextUtil.isEmpty(imagePath)) {
            // Falls back to the last ad image path when no current welcome image is valid.
            imagePath = AppPrefs.getLastAdUrl(WelcomeActivity.this);
        }

        if (!TextUtil.isEmpty(imagePath)) {
            // An uncached image is requested with a listener that does nothing with the result, so
            // this launch shows the default background instead.
            if (!ImageCacheManager.isCached(imagePath)) {
                ImageLoader.getInstance().loadImage("https://images.example/" + imagePath, new SimpleImageLoadingListener());
                rootLayout.setBackgroundResource(R.drawable.welcome);
                {
                    if (!timerStarted)
                        startCountdown();
                }
                // Returning here skips the FamiApi config request on this path.
                return;
            } else {
                LogUtil.log(WelcomeActivity.this, "startpage展现启动页" + (System.currentTimeMillis() - checkStartTime));
                splashShown = true;
                // The cached file is looked up by the same full URL the image was requested with.
                final DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
                File cacheFile = diskCache.get("https://images.example/" + imagePath);
                Bitmap bmp = BitmapFactory.decodeFile(cacheFile.getPath());
                topImage.setImageBitmap(bmp);
                // If the countdown already started, the bitmap is set but the view is not made
                // visible, no fade runs and no config is requested.
                if (!timerStarted) {
                    topImage.setVisibility(View.VISIBLE);
                    AlphaAnimation animation2 = new AlphaAnimation(0f, 1.0f);
                    // Two-second fade from transparent to opaque; setFillAfter keeps the image
                    // opaque when the animation ends.
                    animation2.setDuration(2000);
                    animation2.setFillAfter(true);
                    animation2.setAnimationListener(new WelcomeAnimationListener(WelcomeActivity.this));
                    topImage.startAnimation(animation2);
                } else {
                    return;
                }
            }
        }
        // Reached when no image path remains or a cached image is fading in; an empty uid is sent
        // when no member is logged in.
        FamiApi.getStartImage((getCurrentMember() != null && !TextUtil.isEmpty(getCurrentMember().getUid())) ? getCurrentMember().getUid() : "", new WelcomeConfigCallback(WelcomeActivity.this));
    }

    /**
     * The timerStarted check means repeated calls post just one tick, one second later.
     */
    final void startCountdown() {
        if (!timerStarted) {
            LogUtil.log(WelcomeActivity.this, "startpage开始启动页倒计时" + (System.currentTimeMillis() - checkStartTime));
            timerStarted = true;
            welcomeHandler.postDelayed(new WelcomeCountdownRunnable(WelcomeActivity.this), 1000);
        }
    }

    /**
     * Does nothing once the activity is finishing, so a second trigger cannot open another screen.
     */
    final void openNextScreen() {
        if (!isFinishing()) {
            // A member with a non-empty uid counts as logged in and goes to MainActivity whatever
            // the first-run state.
            if (getCurrentMember() != null && !TextUtil.isEmpty(getCurrentMember().getUid())) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // Without a logged-in member, first run opens the guide and later runs open login.
                if (AppPrefs.isFirstIn(this)) {
                    Intent intent = new Intent(this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, FamiLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(WelcomeActivity.this, "启动页2初始化开始:onCreate");
        createTime = System.currentTimeMillis();
        setContentView(R.layout.activity_welcome);
        // SplashActivity also starts this service; calling startService on a running service only
        // delivers another start command.
        startService(new Intent(this, FamiCacheRefreshService.class));
        initViews();
        // The background step goes onto the same handler as the countdown and is queued before the
        // image check runs.
        welcomeHandler.postDelayed(new WelcomeBackgroundRunnable(WelcomeActivity.this), 1000);
        showStartImage();
        LogUtil.log(WelcomeActivity.this, "启动页2初始化结束:onCreate --> cost : " + (System.currentTimeMillis() - createTime) + "ms");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(WelcomeActivity.this, "启动页2关闭:onDestroy --> cost : " + (System.currentTimeMillis() - createTime) + "ms");
    }

    /**
     * Makes the display-timing log fire only on the first focus gain.
     */
    boolean focusPending = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && focusPending) {
            focusPending = false;
            LogUtil.log(WelcomeActivity.this, "启动页2展示:onWindowFocusChanged --> cost : " + (System.currentTimeMillis() - createTime) + "ms");
        }
    }

    /**
     * The back key does nothing here, so this screen closes through its routing code instead.
     */
    @Override
    public void onBackPressed() {
    }
}
