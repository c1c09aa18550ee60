/*
 * Lets a user with a known uid set an account password, and the screen offers no way back.
 * onCreate reads "uid" and "phone" from the Intent extras and then builds the views: a transparent
 * log bar with its left item hidden. The next button checks the length with isPasswordValid and,
 * on success, calls FamiApi.setPassword with the uid, password and push client id. The result is
 * handled by InputPwdCallback, which receives a LoadingDialog over the button.
 */
package com.renvador.app.famishare.activity.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

public class RegisterInputPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView tipText1;
    EditText pwdEdit;
    private LinearLayout inputLayout;
    private TextView tipText2;
    private Button nextButton;
    private RelativeLayout rootLayout;


    String uid = "";
    String phone = "";

    private void initViews() {

        tipText1 = (TextView) findViewById(R.id.text_tip1);
        pwdEdit = (EditText) findViewById(R.id.edit);
        inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
        tipText2 = (TextView) findViewById(R.id.text_tip2);
        nextButton = (Button) findViewById(R.id.btn_next);
        rootLayout = (RelativeLayout) findViewById(R.id.rlayout_root);

        // createLogBar must run before logBar's fields are touched on the lines below.
        createLogBar();

        // Hiding the left item, together with the empty onBackPressed, leaves neither a title-bar
        // nor a back-key route off this screen.
        logBar.headLeftText.setVisibility(View.GONE);

        logBar.headBg.setBackgroundColor(Color.TRANSPARENT);

        setImmerseLayout(rootLayout);

        nextButton.setOnClickListener(this);
    }

    /**
     * An empty field is cleared and reported by toast. Otherwise only the length is tested, 6 to
     * 16 inclusive, so "abc123" passes and a 17-character entry fails.
     */
    private boolean isPasswordValid() {

        if (TextUtil.isTextEmpty(pwdEdit)) {
            pwdEdit.setText("");
            ToastUtil.showText(this, "请设置密码");
        } else {
            String pwd = pwdEdit.getText().toString();
            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastUtil.showText(this, "请设置6-16位字母或数字");
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Deliberately empty: the back key is swallowed, so the user cannot leave this step that way.
     */
    @Override
    public void onBackPressed() {

        // DO NOTHING
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                if (isPasswordValid()) {
                    // Builds a new LoadingDialog over nextButton for each valid tap and sends the
                    // raw, untrimmed password text.
                    FamiApi.setPassword(uid, pwdEdit.getText().toString(),
                            GeTuiPushIntentService.clientId, new InputPwdCallback(
                                    this,
                                    new LoadingDialog(nextButton)));
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_pwd);

        // Extras must be present, since getExtras() is used without a null check.
        uid = getIntent().getExtras().getString("uid");
        phone = getIntent().getExtras().getString("phone");

        initViews();
    }

}
