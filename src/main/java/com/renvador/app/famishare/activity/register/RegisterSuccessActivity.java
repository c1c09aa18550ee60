/*
 * Ends registration by sending the user to the next step, chosen by whether the device has any
 * phone contacts. A click on the OK text, the only view given this listener, checks
 * hasPhoneContacts. It then starts RegisterCalutActivity with uid, or RegisterWeChatActivity with
 * name and uid, and finishes. Back is ignored.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;

/**
 * 注册成功界面
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView okText;
    private TextView tipText;

    private String uid = "";
    private String name = "";

    private void initViews() {
        okText = (TextView) findViewById(R.id.text_ok);
        tipText = (TextView) findViewById(R.id.text_tip);

        okText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);

        // uid and name must be present in the extras; name is used only on the no-contacts path.
        uid = getIntent().getExtras().getString("uid");
        name = getIntent().getExtras().getString("name");

        initViews();
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        // 有通讯录
        if (hasPhoneContacts()) {
            Intent intent = new Intent(this, RegisterCalutActivity.class);
            intent.putExtra("uid", uid);
            startActivity(intent);
            finish();
        } else { // 没有通讯录
            Intent intent = new Intent(this, RegisterWeChatActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("uid", uid);
            startActivity(intent);
            finish();
        }
    }

    public boolean hasPhoneContacts() {
        boolean hasContacts = false;
        // Counts the phone-number rows without reading any of them: a count above zero means
        // contacts exist, and the cursor is closed either way.
        Cursor cursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            hasContacts = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return hasContacts;
    }
}
