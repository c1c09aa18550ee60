/*
 * Drives the app the way the host would, using Robolectric shadows to see what the app asked for.
 * Started activities and services are queued intents, which follow and runServices consume and
 * build. idle advances the main looper in steps while real time passes, so background threads can
 * post their results. The server and the service map are static and outlive one sandbox, which
 * startServer and runServices check for. texts and savePng read the view tree of the screen that
 * stays.
 */
package com.renvador.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvador.app.famishare.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.FamiServer;

/**
 * The program's start in its host: Android under Robolectric. It starts the API server stand-in on
 * 127.0.0.1 and points the app at it, creates FamiApplication, launches SplashActivity, follows each
 * activity the app starts until a screen waits for the user, prints that screen's visible texts and
 * saves a PNG of it (target/start.png). Run it with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static FamiServer server;

    /** Starts the stand-in once per JVM and points the app's one setting at it. */
    public static FamiServer startServer() {
        if (server == null) {
            server = FamiServer.start(0);
        }
        // set each time: the property is the JVM's, while each Robolectric sandbox has its own server
        System.setProperty("famishare.server", server.url());
        return server;
    }

    /** Runs the main looper (and the app's background threads) for the given time. */
    public static void idle(long millis) {
        // Each pass moves the looper clock 100 ms and sleeps 20 ms of real time, so looper time
        // runs up to five times ahead of the wall clock; the do-while runs at least one pass even
        // for 0 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the idle early.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Follows the activities that {@code activity} starts until one stays up for {@code waitMillis}. */
    public static Activity follow(Activity activity, long waitMillis) {
        while (true) {
            Intent next = null;
            // Each round waits up to waitMillis for a new start; getNextStartedActivity removes
            // the intent it returns, so no start is seen twice.
            long end = System.currentTimeMillis() + waitMillis;
            while (next == null && System.currentTimeMillis() < end) {
                idle(200);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // Nothing started in time, so this activity is the one that stays.
            if (next == null) {
                return activity;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Building with the started intent gives the new activity its extras, and setup
                // runs it through create, start and resume.
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Keyed by class name, so each service is created once per application and then only gets
     * further start commands.
     */
    static final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new java.util.HashMap<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>>();

    static android.app.Application servicesApp;

    /** Does what the host does with the services the app started: creates each once and hands it each start. */
    public static void runServices() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            // a new application (the next test) runs services of its own
            services.clear();
            servicesApp = app;
        }
        // Drains every start queued so far, including any that earlier starts queue while they
        // run.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            try {
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), i).create());
                }
                services.get(name).withIntent(i).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // a view on screen but outside the window (e.g. a pager's next page) is not visible
        if (view.getVisibility() != View.VISIBLE || (view.isAttachedToWindow() && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return out;
        }
        // Buttons and fields are TextViews too; an empty field shows its hint in brackets, e.g. a
        // hint "Password" gives "[Password]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.add("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects zero sizes, so a screen not yet laid out still yields a 1 x
        // 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void start() throws Exception {
        startServer();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash chain gets 5 s to reach a screen that waits.
        Activity screen = follow(splash, 5000);
        // the host shows the screen: its window gets the focus, and the services the app started run
        screen.onWindowFocusChanged(true);
        runServices();
        idle(2000);
        // Focus and services can make the screen open another one, so the chain is followed again
        // with a shorter wait.
        screen = follow(screen, 1000);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // The start.png system property can move the output file.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        savePng(screen, png);
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
