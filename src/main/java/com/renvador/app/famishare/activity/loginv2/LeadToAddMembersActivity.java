/*
 * Screen that plays the member-in sound when created and waits for a tap on the look text. On that
 * tap it opens RegisterCalutActivity with the current member's uid if the device contacts hold at
 * least one phone number. Otherwise it opens AddMembersSuccessActivity with num set to 0. Both
 * branches finish this screen, and the back key does nothing, so that tap is the only way forward.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.register.RegisterCalutActivity;

public class LeadToAddMembersActivity extends BaseActivity implements View.OnClickListener {
    protected TextView text1View;
    protected TextView lookText;
    protected ImageView img1View;
    
    // 一些初始化工作
    private void initViews() {
        text1View = (TextView) findViewById(R.id.text_1);
        lookText = (TextView) findViewById(R.id.text_look);
        lookText.setOnClickListener(this);
        img1View = (ImageView) findViewById(R.id.img_1);
    }
    
    /**
     * Left empty, so back presses neither finish nor leave this screen.
     */
    @Override
    public void onBackPressed() {
        
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_look ) {
            if (hasPhoneContacts()) {
                startActivity(new Intent(this, RegisterCalutActivity.class)
                    .putExtra("uid", getCurrentMember().getUid()));
                finish();
            } else {
                Intent intent = new Intent(this, AddMembersSuccessActivity.class);
                intent.putExtra("num", 0);
                startActivity(intent);
                finish();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(R.layout.activity_lead_to_add_members);
        
        initViews();
        SoundPlayer.playSound(SoundPlayer.soundMemberIn);
    }
    
    // 通讯录中是否有联系人电话
    public boolean hasPhoneContacts() {
        // Queries every phone-number row of the contacts provider with no projection, filter or
        // sort order; only whether any row exists matters. Reading contacts needs the contacts
        // read permission.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
            null, null);
        boolean flag = false;
        if (cursor != null && cursor.getCount() > 0) {
            flag = true;
        }
        // Closed in both outcomes so the cursor is not kept open; a null cursor counts as no
        // contacts.
        if (cursor != null) {
            cursor.close();
        }
        
        return flag;
    }
}
