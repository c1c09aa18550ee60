/*
 * Shows a fixed layout for the invite screen and has no other behaviour.
 */
package com.renvador.app.famishare.activity.register;

import android.app.Activity;
import android.os.Bundle;

import com.renvador.app.famishare.R;

public class RegisterWeChatInvitateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_we_chat_invitate);
    }
}
