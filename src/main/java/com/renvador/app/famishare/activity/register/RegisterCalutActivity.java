package com.renvador.app.famishare.activity.register;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.util.FamiMemberJson;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

/**
 * Matches the phone contacts against the family names of the config (level 0 and 1), uploads the
 * contacts once (SyncContactsTask) and shows each match in turn (CalutMembersTask), which then opens
 * RegisterRecommendInvitateActivity with them.
 */
public class RegisterCalutActivity extends BaseActivity {

    ArrayList<FamiMember> members = new ArrayList<FamiMember>();
    String uid = "";
    TextView dataText;
    boolean pending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_calut);
        uid = getIntent().getExtras().getString("uid");
        dataText = (TextView) findViewById(R.id.text_data);

        ArrayList<FamiMember> contacts = new ArrayList<FamiMember>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = TextUtil.extractDigits(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("+86", ""));
            if (name != null && phone.length() == 11) {
                contacts.add(new FamiMember(name, phone));
                if (TextUtil.isLevel0Contact(name) || TextUtil.isLevel1Contact(name)) {
                    members.add(new FamiMember(name, phone));
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        handler.post(new SyncContactsTask(this, FamiMemberJson.toJson(contacts)));
        new CalutMembersTask(this).execute();
    }

    @Override
    public void onBackPressed() {
    }
}
