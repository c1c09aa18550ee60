/*
 * Starts rebinding the phone. The user types a new number, and the "next step" header button
 * validates it and asks FamiApi to send an SMS code, using BindPhoneCallback with the shared
 * loading dialog. BindPhoneTextWatcher reacts to edits in the number field.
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

public class BindPhoneInputActivity extends BaseActivity implements View.OnClickListener {
    String phoneTemp = "";
    TextView areaCodeText;
    TextView lineText;
    EditText phoneEdit;
    LoadingDialog loadingDialog;

    private void initViews() {
        this.areaCodeText = (TextView)this.findViewById(R.id.txt_areacode);
        this.lineText = (TextView)this.findViewById(R.id.txt_line);
        this.phoneEdit = (EditText)this.findViewById(R.id.edit);
        this.createLogBar();
        this.logBar.headLeftText.setVisibility(View.VISIBLE);
        this.logBar.subBtn.setVisibility(View.VISIBLE);
        this.logBar.subBtn.setText(R.string.next_step);
        this.logBar.pageNameText.setText(R.string.settings_cphone);
        // A single loading dialog, tied to the phone field, is created here and reused for every
        // send.
        this.loadingDialog = new LoadingDialog(this.phoneEdit);
        this.logBar.headLeftText.setOnClickListener(this);
        this.logBar.subBtn.setOnClickListener(this);
        this.phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
    }

    private void sendCode() {
        // Checks run in order: empty input first, then the mobile-number format.
        if(TextUtil.isTextEmpty(this.phoneEdit)) {
            ToastUtil.showToast(this, R.string.settings_bindphonetip_warn1);
        } else if(!TextUtil.isChinaMobileNumber(this.phoneEdit.getText().toString().replace(" ", ""))) {
            ToastUtil.showToast(this, R.string.settings_bindphonetip_warn2);
        } else {
            // The code type "3" is passed to sendSmsCode as a literal.
            FamiApi.sendSmsCode(this.phoneEdit.getText().toString().replace(" ", ""), "3", new BindPhoneCallback(this, this.loadingDialog));
        }

    }

    public void onClick(View paramView) {
        switch(paramView.getId()) {
            case R.id.sub_btn:
            this.sendCode();
            break;

            case R.id.head_left_tv:
            this.onBackPressed();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bindphoneinput);
        this.initViews();
    }
}
