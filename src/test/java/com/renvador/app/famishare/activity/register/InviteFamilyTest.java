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

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.LoginActivity;
import com.renvador.app.famishare.activity.loginv2.AddMembersSuccessActivity;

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

    @Test
    public void familyFoundInContactsIsInvited() {
        FamiServer server = StartApp.startServer();
        String uid = server.addUser("13900000810", "吴小明", "secret1");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText("13900000810");
        ((EditText) login.findViewById(R.id.edit2)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        StartApp.follow(login, 3000);
        Activity success = Robolectric.buildActivity(RegisterSuccessActivity.class,
                new Intent().putExtra("uid", uid).putExtra("name", "吴小明")).setup().get();
        success.findViewById(R.id.text_ok).performClick();
        Activity recommend = StartApp.follow(success, 6000);
        System.out.println("now " + recommend.getClass().getName() + " " + StartApp.texts(recommend.getWindow().getDecorView()));
        recommend.findViewById(R.id.text_invitate).performClick();
        Activity done = StartApp.follow(recommend, 3000);
        System.out.println("now " + done.getClass().getName() + " " + StartApp.texts(done.getWindow().getDecorView()));
        assertEquals(AddMembersSuccessActivity.class, done.getClass());
    }
}
