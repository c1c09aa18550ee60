package com.renvador.app.famishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.service.FamiCacheRefreshService;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.FamiServer;

/** State for the main-screen tab tests: users and circles on the stand-in, a logged-in main screen. */
class Tabs {
    static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 100000));
    final FamiServer server = StartApp.startServer();
    final Map<String, String> mobiles = new HashMap<String, String>();

    /** A fresh phone: no relatives, circles or shares kept in memory from an earlier test. */
    Tabs() {
        com.renvador.app.util.MemberStore.clearMembers();
        com.renvador.app.util.FamiCircleCache.clear();
        if (com.renvador.app.util.ShareCache.getShares() != null) {
            com.renvador.app.util.ShareCache.getShares().clear();
        }
    }

    String user(String nickname) {
        String mobile = String.format("136%08d", next.incrementAndGet());
        String uid = server.addUser(mobile, nickname, "pw123456");
        mobiles.put(uid, mobile);
        return uid;
    }

    /** A circle owned by uid holding the given members; gives its fid. */
    String circle(String uid, String name, String... members) {
        StringBuilder list = new StringBuilder("[");
        for (String m : members) {
            list.append(list.length() > 1 ? "," : "").append("{\"uid\":\"").append(m).append("\"}");
        }
        return call(uid, "family/create_family", "name", name, "user_list", list + "]").getAsJsonObject("data").get("fid").getAsString();
    }

    JsonObject call(String uid, String path, String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return server.call(uid, path, m);
    }

    /** Logs uid in through the login screen and gives the main screen, its caches loaded. */
    MainActivity login(String uid) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText(mobiles.get(uid));
        ((EditText) login.findViewById(R.id.edit2)).setText("pw123456");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = (MainActivity) StartApp.follow(login, 3000);
        Robolectric.buildService(FamiCacheRefreshService.class).create();
        StartApp.idle(1000);
        return main;
    }

    /** Taps a bottom tab and gives its fragment. */
    static <T extends Fragment> T tab(FragmentActivity main, int tabId, Class<T> type) {
        main.findViewById(tabId).performClick();
        StartApp.idle(1500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits until the background tasks the app has queued so far (one at a time, in order) have run. */
    static void settle() {
        final boolean[] done = {false};
        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        for (int i = 0; i < 150 && !done[0]; i++) {
            StartApp.idle(100);
        }
    }

    /** The text of the last toast shown (ToastUtil's own layout), or null. */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Clicks the view under root that shows text. */
    static void click(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                click(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Builds the activity that from started last, checking its type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        StartApp.idle(800);
        return a;
    }
}
