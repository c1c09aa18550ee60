package com.renvador.app.famishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J36: the invite screen lists the relatives with their phone-book names, counts recommended contacts and invites with one tap. */
@RunWith(RobolectricTestRunner.class)
public class InviteTabTest {
    /** The phone book: rows of (display_name, data1). */
    public static class PhoneBook extends ContentProvider {
        static final List<String[]> rows = new ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {"display_name", "data1"});
            for (String[] r : rows) {
                c.addRow(r);
            }
            return c;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Tabs s = new Tabs();
    String me = s.user("王明"), li = s.user("李华");
    String zhangMobile = String.format("135%08d", Tabs.next.incrementAndGet());

    FamiFriendsInvateFragment open() {
        s.call(me, "family/create_family", "name", "王家", "user_list",
                "[{\"uid\":\"" + li + "\"},{\"mobile\":\"" + zhangMobile + "\",\"nickname\":\"张三\"}]");
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        MainActivity main = s.login(me);
        FamiFriendsFragment friends = Tabs.tab(main, R.id.rlayout_main_friends, FamiFriendsFragment.class);
        friends.logBar.subBtn.performClick();
        StartApp.idle(2000);
        assertEquals(View.GONE, main.findViewById(R.id.llayout_bottom).getVisibility());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamiFriendsInvateFragment) {
                return (FamiFriendsInvateFragment) f;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRelativesWithPhoneBookNamesAndInvitesOneNotYetHome() {
        PhoneBook.rows.clear();
        PhoneBook.rows.add(new String[] {"张叔", "+86 " + zhangMobile});
        PhoneBook.rows.add(new String[] {"妈妈", String.format("134%08d", Tabs.next.incrementAndGet())});
        PhoneBook.rows.add(new String[] {"同事", String.format("134%08d", Tabs.next.incrementAndGet())});
        FamiFriendsInvateFragment f = open();

        assertEquals(2, f.adapter.getCount());
        View zhang = f.adapter.getView(0, null, f.listView);
        assertEquals("还没回家", text(zhang, R.id.text_space));
        assertEquals("张三", text(zhang, R.id.text_name));
        assertEquals("（手机通讯录：张叔）", text(zhang, R.id.text_local_name));
        assertEquals("已回家", text(f.adapter.getView(1, null, f.listView), R.id.text_space));
        View header = f.headerView.getView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.rlayout_recommond).getVisibility());
        assertEquals("1", text(header, R.id.text_num));
        boolean saved = false;
        for (JsonObject c : s.server.list("contacts")) {
            saved |= c.get("uid").getAsString().equals(me) && c.get("contacts_list").getAsString().contains(zhangMobile);
        }
        assertTrue(saved);

        zhang.findViewById(R.id.rlayout_invitate).performClick();
        StartApp.idle(500);
        assertEquals("已发送邀请", text(f.adapter.getView(0, null, f.listView), R.id.text_invitate));
    }

    @Test
    public void emptyPhoneBookStillListsRelativesWithoutRecommendations() {
        PhoneBook.rows.clear();
        FamiFriendsInvateFragment f = open();
        assertEquals(2, f.adapter.getCount());
        assertEquals(View.GONE, f.headerView.getView().findViewById(R.id.rlayout_recommond).getVisibility());
        assertEquals(View.GONE, f.adapter.getView(0, null, f.listView).findViewById(R.id.text_local_name).getVisibility());
    }
}
