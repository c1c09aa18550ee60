/*
 * Shows the security settings menu, with one entry for changing the password, one for rebinding
 * the phone, and a back header. A single click handler dispatches on the view id.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.user.ChangeUPwdActivity;

public class AccountInfoChangeActivity extends BaseActivity implements View.OnClickListener {
    private TextView pageNameText;
    private TextView headLeftText;
    TextView cpwdText;
    TextView ctelText;

    private void initViews() {
        this.cpwdText = (TextView)this.findViewById(R.id.txt_cpwd);
        this.ctelText = (TextView)this.findViewById(R.id.txt_ctel);
        // The header views are looked up directly rather than through logBar; createLogBar is
        // still called afterwards.
        this.headLeftText = (TextView)this.findViewById(R.id.head_left_tv);
        this.pageNameText = (TextView)this.findViewById(R.id.page_name);
        this.createLogBar();
        this.pageNameText.setText(R.string.settings_safe);
        this.headLeftText.setText(R.string.setting);
        this.cpwdText.setOnClickListener(this);
        this.ctelText.setOnClickListener(this);
        this.headLeftText.setOnClickListener(this);
        this.headLeftText.setVisibility(View.VISIBLE);
    }

    public void onClick(View paramView) {
        Intent intent;
        switch(paramView.getId()) {
        case R.id.txt_cpwd:
            intent = new Intent(this, ChangeUPwdActivity.class);
            this.startActivity(intent);
            break;
        case R.id.txt_ctel:
            intent = new Intent(this, BindPhoneActivity.class);
            this.startActivity(intent);
            break;
        case R.id.head_left_tv:
            // Last case, so no break is needed; taps from any other view id are ignored.
            this.onBackPressed();
        }

    }

    /**
     * The layout is set first, because initViews looks up views in it.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.activity_account);
        this.initViews();
    }
}
