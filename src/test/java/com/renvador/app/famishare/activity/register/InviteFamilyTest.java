package com.renvador.app.famishare.activity.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.loginv2.AddMembersSuccessActivity;
import com.renvador.app.famishare.activity.loginv2.LeadToAddMembersActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FamiServer;

@RunWith(RobolectricTestRunner.class)
public class InviteFamilyTest {

    /** The phone's contacts: two family names and a colleague. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[] {"爸爸", "139 0000 0811"});
            c.addRow(new Object[] {"妈妈", "+86 13900000812"});
            c.addRow(new Object[] {"同事老王", "13900000813"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private String logIn(FamiServer server, String mobile) {
        String uid = server.addUser(mobile, "吴小明", "secret1");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit2)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        StartApp.follow(login, 3000);
        return uid;
    }

    @Test
    public void familyFoundInContactsIsInvited() {
        logIn(StartApp.startServer(), "13900000810");
        Activity lead = Robolectric.buildActivity(LeadToAddMembersActivity.class).setup().get();
        lead.findViewById(R.id.text_look).performClick();
        Activity recommend = StartApp.follow(lead, 6000);
        assertEquals("2", ((TextView) recommend.findViewById(R.id.text_num)).getText().toString());
        recommend.findViewById(R.id.text_invitate).performClick();
        Activity done = StartApp.follow(recommend, 3000);
        assertEquals(AddMembersSuccessActivity.class, done.getClass());
        assertEquals("您邀请了2位亲友", ((TextView) done.findViewById(R.id.text_members_size)).getText().toString());
    }

    @Test
    public void contactsPickedInTheListAreInvited() {
        FamiServer server = StartApp.startServer();
        String uid = logIn(server, "13900000820");
        Map<String, String> circle = new HashMap<String, String>();
        circle.put("name", "我的家人");
        circle.put("user_list", "[]");
        String fid = server.call(uid, "family/create_family", circle).getAsJsonObject("data").get("fid").getAsString();
        Activity picker = Robolectric.buildActivity(RegisterInvitateMembers.class,
                new Intent().putExtra("fid", fid).putExtra("uid", uid)).setup().get();
        picker.onWindowFocusChanged(true);
        StartApp.idle(2000);
        picker.findViewById(R.id.rlayout_invitate).performClick();
        assertEquals(MainActivity.class, StartApp.follow(picker, 3000).getClass());
        for (JsonObject c : server.list("circles")) {
            if (fid.equals(c.get("fid").getAsString())) {
                assertEquals(3, c.getAsJsonArray("uid_list").size());
            }
        }
    }
}
