/*
 * Robolectric tests of the dynamics tab. open seeds a circle, a share by 王明 and a like on it by
 * 李华, then switches the main screen to the tab. Every test therefore starts from one unread like
 * entry. FamiCacheDao holds the read state that the list's dots and the mark-all button depend on.
 */
package com.renvador.app.famishare.fragment;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiShareDetailActivity;
import com.renvador.app.util.FamiCacheDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dynamics tab lists what relatives did, marks an entry read when opened, or all at once. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTabTest {
    String me = user("王明"), li = user("李华");
    /**
     * Set by open so that later calls can add comments to the same share.
     */
    String mid;

    FamiDynamicFragment open() {
        circle(me, "王家", li);
        mid = post(me, "hi");
        call(li, "message/add_message_like", "mid", mid);
        return tab(main(me), R.id.rlayout_main_dynamic, FamiDynamicFragment.class);
    }

    @Test
    public void likeByRelativeIsListedAndMarkedReadWhenOpened() {
        FamiDynamicFragment f = open();
        View row = f.listView.getChildAt(0);
        assertTrue(StartApp.texts(row).containsAll(java.util.Arrays.asList("李华", "赞了一条分享")));
        // text_dot is the unread marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_dot).getVisibility());

        // Tapping the entry records it as read in FamiCacheDao, hides its dot and opens the
        // share's detail.
        f.listView.performItemClick(row, 0, 0);
        StartApp.idle(300);
        assertTrue(FamiCacheDao.getInstance(f.getActivity()).isDynamicRead(me, f.dynamics.get(0)));
        assertEquals(View.GONE, f.listView.getChildAt(0).findViewById(R.id.text_dot).getVisibility());
        assertEquals(mid, next(f.getActivity(), FamiShareDetailActivity.class).getIntent().getStringExtra("mid"));
    }

    @Test
    public void eachPullBringsTheNewerEntries() {
        FamiDynamicFragment f = open();
        for (String text : new String[] {"好", "真好"}) {
            // Each comment by 李华 must add exactly one entry, at position 0. The second pass shows
            // that a pull brings only entries newer than those already listed, with no repeats.
            call(li, "message/add_message_comment", "mid", mid, "content", text);
            int before = f.dynamics.size();
            f.listView.refresh();
            StartApp.idle(1500);
            assertEquals(before + 1, f.dynamics.size());
            assertEquals("add_message_comment", f.dynamics.get(0).getController());
        }
    }

    @Test
    public void markAllReadClearsEveryUnreadEntry() {
        FamiDynamicFragment f = open();
        assertTrue(FamiCacheDao.getInstance(f.getActivity()).countUnreadDynamics(me) > 0);
        // The button marks every entry read: the unread count drops to 0, while the entries stay
        // listed with is_read set to 1.
        f.logBar.subBtn.performClick();
        StartApp.idle(500);
        assertEquals(0, FamiCacheDao.getInstance(f.getActivity()).countUnreadDynamics(me));
        assertFalse(f.dynamics.isEmpty());
        assertEquals("1", f.dynamics.get(0).getIs_read());
    }
}
