/*
 * Second step of rebinding the phone. It reads the number from the "phone" extra, shows it
 * read-only with a "+86 " prefix, and submits the typed SMS code with the current uid to
 * FamiApi.bindMobile. BindPhoneCodeTextWatcher watches the code field.
 */
package com.renvador.app.famishare.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

public class BindPhoneInputCodeActivity extends BaseActivity implements View.OnClickListener {
    TextView phoneText;
    EditText phoneEdit;
    TextView codeLabelText;
    EditText codeEdit;
    TextView submitText;
    private String phone = "";
    private String pendingCode = "";

    private void readExtras() {
        // The activity must be started with extras. If the "phone" key is missing, phone becomes
        // null, which shows as "+86 null" and makes submit fail.
        this.phone = this.getIntent().getExtras().getString("phone");
    }

    private void initViews() {
        this.phoneText = (TextView)this.findViewById(R.id.txt_phone);
        this.phoneEdit = (EditText)this.findViewById(R.id.edit);
        this.codeLabelText = (TextView)this.findViewById(R.id.txt_code);
        this.codeEdit = (EditText)this.findViewById(R.id.edit_code);
        this.submitText = (TextView)this.findViewById(R.id.text_submit);
        this.createLogBar();
        this.phoneEdit.setEnabled(false);
        this.phoneEdit.setText("+86 " + this.phone);
        // Submit starts disabled, and nothing in this class enables it, so enabling it is left to
        // the code watcher.
        this.submitText.setEnabled(false);
        this.logBar.pageNameText.setText(R.string.settings_cphone);
        this.logBar.headLeftText.setVisibility(View.VISIBLE);
        this.logBar.headLeftText.setOnClickListener(this);
        this.submitText.setOnClickListener(this);
        this.codeEdit.addTextChangedListener(new BindPhoneCodeTextWatcher(this));
    }

    private void submit() {
        if(TextUtil.isTextEmpty(this.codeEdit)) {
            ToastUtil.showToast(this, R.string.settings_bindphonetip_warn3);
        } else {
            // The number sent is the extra with spaces removed, not the field text with its "+86 "
            // prefix; each submit creates a new loading dialog tied to the phone field.
            FamiApi.bindMobile(this.getCurrentMember().getUid(), this.phone.replace(" ", ""), this.codeEdit.getText().toString(), new BindPhoneCodeCallback(this, new LoadingDialog(this.phoneEdit)));
        }
    }

    public void onClick(View paramView) {
        switch(paramView.getId()) {
            case R.id.text_submit:
            this.submit();
            break;
            case R.id.head_left_tv:
            this.onBackPressed();
        }

    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.setContentView(R.layout.activity_bindphonevcode);
        // Must run before initViews, which shows the phone number.
        this.readExtras();
        this.initViews();
    }
}
