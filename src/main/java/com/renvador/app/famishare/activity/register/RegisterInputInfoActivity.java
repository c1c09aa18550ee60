package com.renvador.app.famishare.activity.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

/**
 * Register, last step: the name. It is saved (RegisterNameSubmitCallback), then the new account logs
 * in with the phone and password of extras "a" and "b" (RegisterLoginCallback), reads its info
 * (RegisterInfoSubmitCallback) and gets a circle (FriendCircleCheckCallback) before
 * RegisterSuccessActivity. The back key does nothing here.
 */
public class RegisterInputInfoActivity extends BaseActivity implements View.OnClickListener {

    EditText nameEdit;
    Button sureButton;
    private LoadingDialog loadingDialog;
    private String uid = "";
    String phone, password;
    String tempValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_info);
        uid = getIntent().getExtras().getString("uid");
        phone = getIntent().getExtras().getString("a");
        password = getIntent().getExtras().getString("b");

        nameEdit = (EditText) findViewById(R.id.edit);
        sureButton = (Button) findViewById(R.id.btn_sure);
        createLogBar();
        logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
        loadingDialog = new LoadingDialog(sureButton);
        sureButton.setOnClickListener(this);
        // Stays disabled until InfoNameWatcher accepts a name length.
        sureButton.setEnabled(false);
        nameEdit.addTextChangedListener(new InfoNameWatcher(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            if (TextUtil.isTextEmpty(nameEdit)) {
                ToastUtil.showText(this, "请填写姓名");
            } else {
                FamiApi.setNickname(uid, nameEdit.getText().toString(), GeTuiPushIntentService.clientId,
                        new RegisterNameSubmitCallback(this, loadingDialog));
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    /** Logs the new account in. */
    void checkUid(LoadingDialog dialog) {
        FamiApi.login(phone, password, GeTuiPushIntentService.clientId, DeviceInfo.getDeviceUniqueId(this),
                new RegisterLoginCallback(this, dialog));
    }

    /** Reads the account's own info; uid is passed as both arguments. */
    void submitRegister(LoadingDialog dialog) {
        FamiApi.getUserInfo(uid, uid, new RegisterInfoSubmitCallback(this, dialog));
    }

    /** Looks for the user's own circle; FriendCircleCheckCallback creates one when there is none. */
    void uploadAvatar(String uid, String nickname, LoadingDialog dialog) {
        FamiApi.getFamily(uid, new FriendCircleCheckCallback(this, dialog, uid, nickname));
    }
}
