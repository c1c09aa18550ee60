/*
 * Shows the mobile number currently bound to the account and offers to change it by opening the
 * number-input screen; the header returns to the previous screen.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    TextView phoneText;
    TextView tipText;
    TextView changeText;

    private void initViews() {
        this.phoneText = (TextView)this.findViewById(R.id.text_phone);
        this.tipText = (TextView)this.findViewById(R.id.text_tip);
        this.changeText = (TextView)this.findViewById(R.id.text_change);
        this.createLogBar();
        // append keeps the layout's existing text and adds the number after it; a current member
        // must already be loaded.
        this.phoneText.append(this.getCurrentMember().getMobile());
        this.logBar.headLeftText.setVisibility(View.VISIBLE);
        this.logBar.headLeftText.setText(R.string.settings_safe);
        this.logBar.pageNameText.setText(R.string.settings_ctel);
        this.changeText.setOnClickListener(this);
        this.logBar.headLeftText.setOnClickListener(this);
    }

    public void onClick(View paramView) {
        Intent intent;
        switch(paramView.getId()) {
            case R.id.text_change:
            // This screen stays on the back stack, so pressing back on the input screen returns
            // here.
            intent = new Intent(this, BindPhoneInputActivity.class);
            this.startActivity(intent);
            break;
            case R.id.head_left_tv:
            this.onBackPressed();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bindphone);
        this.initViews();
    }
}
