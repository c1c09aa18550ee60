/*
 * Lets an invited user confirm a display name, a password and an optional avatar, and then
 * activate the account for the phone number passed in the launching Intent. onCreate reads the
 * "phone" extra, binds the views and requests invite info through responseListener. Tapping the
 * avatar, the head-name text or the change-head text opens the photo selector for request code 1.
 * onActivityResult stores the returned file path in headPath and redraws the avatar. The confirm
 * button validates the inputs and sends phone, password, name, push client id and headPath to
 * FamiApi.activateUser.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiInvitatedUserInfo;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class RegisterInputMkSureInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView tipText2;
    private LinearLayout tipLayout;
    RoundedImageView avatarImage;
    RelativeLayout avatarLayout;
    EditText nameEdit;
    private TextView changeHeadText;
    private LinearLayout nameLayout;
    EditText passwordEdit;
    private LinearLayout passwordLayout;
    TextView helpText;
    TextView headNameText;
    private Button sureButton;

    /**
     * Overwritten in onCreate by the "phone" extra, and Bundle.getString returns null when that
     * key is absent.
     */
    String phone = "";

    FamiInvitatedUserInfo invitatedUser;

    /**
     * Stays empty unless a photo comes back in onActivityResult, and whatever it holds at confirm
     * time is what activateUser receives.
     */
    String headPath = "";

    /**
     * Built at field initialisation, so this one callback instance is what getInviteInfo receives
     * in onCreate.
     */
    ApiRequest responseListener = new InvitateInfoCallback(this);

    /**
     * Fetches the profile of the invitation's help user and passes its uid twice, once by string
     * concatenation and once by String.valueOf, which give the same decimal text. invitatedUser
     * and its help user must be non-null here, because both are dereferenced without a check.
     */
    void queryHelpUser(final LoadingDialog loadingButton ) {
        InvitateConfirmCallback responseListener2 = new InvitateConfirmCallback(this, loadingButton);
        FamiApi.getUserInfo(invitatedUser.getHelp_user().getUid()+"",String.valueOf(invitatedUser.getHelp_user().getUid()), responseListener2);
    }

    private void initViews() {
        tipLayout = (LinearLayout) findViewById(R.id.llayout_tip);
        avatarImage = (RoundedImageView) findViewById(R.id.img);
        avatarLayout = (RelativeLayout) findViewById(R.id.rlayout_img);
        nameEdit = (EditText) findViewById(R.id.edit);
        changeHeadText = (TextView) findViewById(R.id.text_change_head);
        nameLayout = (LinearLayout) findViewById(R.id.llayout_input);
        passwordEdit = (EditText) findViewById(R.id.edit2);
        passwordLayout = (LinearLayout) findViewById(R.id.llayout_input2);
        tipText2 = (TextView) findViewById(R.id.text_tip2);
        headNameText = (TextView) findViewById(R.id.text_headname);
        helpText = (TextView) findViewById(R.id.text_help);
        sureButton = (Button) findViewById(R.id.btn_sure);

        avatarImage.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        headNameText.setOnClickListener(this);
        changeHeadText.setOnClickListener(this);

        nameEdit.addTextChangedListener(new InvitateNameWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        addTransparentFlags();

    }

    /**
     * Checks run in order and stop at the first failure: empty name, then empty password (each
     * reported by toast), then password length outside 6 to 16 inclusive (reported in red in
     * tipText2). For example, a 5-character password returns false, while a 16-character one
     * returns true. tipText2 is not reset on success.
     */
    private boolean isInputValid() {

        if (TextUtil.isTextEmpty(nameEdit)) {
            ToastUtil.showText(this, "请填写姓名");

        } else if (TextUtil.isTextEmpty(passwordEdit)) {
            ToastUtil.showText(this, "请填写密码");

        } else if (passwordEdit.getText().toString().length() < 6
                || passwordEdit.getText().toString().length() > 16) {
            tipText2.setText(Html.fromHtml("<font color=\"#FF0000\">"
                    + "输入密码格式有错误，请设置6-16位密码" + "</font>"));

        } else {
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        // Only request code 1, the photo selector, is handled. resultCode is not examined, so any
        // result carrying non-null data is taken as a picked photo.
        if (requestCode == 1 && data != null) {

            headPath = data.getExtras().getString("path");

            ImageLoader.getInstance().displayImage("file://" + headPath,
                    avatarImage);
            // Uses the help user's nickname when both invitatedUser and its help user exist, and
            // falls back to an empty string otherwise.
            String name = (invitatedUser == null || invitatedUser.getHelp_user() == null)
                    ? null : invitatedUser.getHelp_user().getNickname();
            if (TextUtil.isEmpty(name)) {
                name = "";
            }

            String suffixName;

            // Keeps the last two characters, so a three-character nickname yields its final two
            // characters. A one-character or empty name is used whole, which avoids a negative
            // substring index.
            if (name.length() > 1) {
                suffixName = name.substring(name.length() - 2,
                        name.length());
            } else {
                suffixName = name;
            }

            AvatarLoader.showAvatar(phone,
                    suffixName,new File(headPath), avatarLayout, headNameText, avatarImage);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img:
            case R.id.text_headname:
            case R.id.text_change_head:
                Intent intent = new Intent(RegisterInputMkSureInfoActivity.this, FamiPhotoSelecterActivity.class);
                // Passes a one-element array of nulls as the selection list and asks for a cropped
                // pick. Request code 1 must match the check in onActivityResult.
                intent.putExtra("selected_photo_list", new String[1]);
                intent.putExtra("action", "selectPicWithCrop");
                startActivityForResult(intent, 1);
                break;

            case R.id.btn_sure:
                if (isInputValid()) {

                    // Each valid tap wraps sureButton in a new LoadingDialog.
                    // GeTuiPushIntentService.clientId is read at the moment of the call.
                    FamiApi.activateUser(phone, passwordEdit.getText()
                                    .toString(), nameEdit.getText().toString(),
                            GeTuiPushIntentService.clientId, headPath, new MkSureInfoCallback(
                                    this,
                                    new LoadingDialog(sureButton)));

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_mk_sure_info);

        EventLogger.logEvent(this, "FirstLogin_Info", "");
        
        // getExtras() is dereferenced directly, so this screen must be started with extras
        // present.
        phone = getIntent().getExtras().getString("phone");

        initViews();

        // Sent after initViews, so the views are already bound when the callback runs.
        FamiApi.getInviteInfo(phone, responseListener);

    }

    @Override
    protected void onPause() {

        super.onPause();
    }
}
