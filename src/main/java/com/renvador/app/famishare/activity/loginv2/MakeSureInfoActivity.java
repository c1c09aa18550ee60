/*
 * Confirmation screen where the user enters a name and picks a gender. onCreate reads action, uid,
 * mobile and gender from the intent extras and binds the views. In active mode it asks FamiApi for
 * invite info, which InviteInfoCallback uses to swap the tip layouts and prefill the name. The two
 * gender texts work as a toggle that sets gender and their icons. The confirm button needs a push
 * client id and a name, then sends the data to FamiApi with SaveInfoCallback.
 */
package com.renvador.app.famishare.activity.loginv2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.service.GeTuiPushIntentService;
import com.makeramen.roundedimageview.RoundedImageView;

public class MakeSureInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode taken from the intent, either register or active; it controls the invite lookup and the
     * register flag sent on confirm.
     */
    private String action = "";
    /**
     * Gender code sent to the server: maleText sets 1, femaleText sets 2, and 0 means neither has
     * been picked.
     */
    private String gender = "0";
    
    protected LinearLayout rootLayout;
    
    /**
     * Package-visible so InviteInfoCallback can hide this layout and show tipLayout2.
     */
    protected LinearLayout tipLayout;
    
    protected LinearLayout tipLayout2;
    
    protected RoundedImageView avatarImage;
    
    protected RelativeLayout avatarLayout;
    
    protected EditText nameEdit;
    
    protected LinearLayout inputLayout;
    
    protected TextView maleText;
    
    protected TextView femaleText;
    
    protected TextView inviteText;
    
    protected LinearLayout genderLayout;
    
    protected Button sureButton;
    
    protected RelativeLayout rootRelativeLayout;
    
    private String uid = "";
    
    private String mobile = "";
    
    private void initViews() {
        createLogBar();
        
        logBar.border.setVisibility(View.GONE);
        logBar.headBg.setBackgroundColor(Color.TRANSPARENT);
        
        rootLayout = (LinearLayout) findViewById(R.id.llayout_root);
        tipLayout = (LinearLayout) findViewById(R.id.llayout_tip);
        tipLayout2 = (LinearLayout) findViewById(R.id.llayout_tip2);
        avatarImage = (RoundedImageView) findViewById(R.id.img);
        avatarLayout = (RelativeLayout) findViewById(R.id.rlayout_img);
        nameEdit = (EditText) findViewById(R.id.edit);
        inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
        maleText = (TextView) findViewById(R.id.text_g1);
        femaleText = (TextView) findViewById(R.id.text_g2);
        inviteText = (TextView) findViewById(R.id.texthnick);
        genderLayout = (LinearLayout) findViewById(R.id.llayout_gender);
        sureButton = (Button) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        rootRelativeLayout = (RelativeLayout) findViewById(R.id.rlayout_root);
        
        // Each touch on the name field forces the keyboard to show and, through
        // MakeSureTouchListener, scrolls the page down.
        nameEdit.setOnTouchListener(new MakeSureTouchListener(this));
        // Relies on action and mobile already being set, which onCreate does before calling
        // initViews.
        if ("active".equals(action)) {
            FamiApi.getInviteInfo(mobile, new InviteInfoCallback(this));
        }
    }
    
    /**
     * Back presses are ignored, so confirming is the only way off this screen.
     */
    @Override
    public void onBackPressed() {
        
    }
    
    @Override
    public void onClick(View v) {
        // Each gender tap sets its code, shows its own icon as on and the other as off, so only
        // one gender is marked.
        if (v.getId() == R.id.text_g1) {
            gender = "1";
            femaleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sex_2_off),
                null, null, null);
            maleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sex_1_on), null,
                null, null);
        }
        
        if (v.getId() == R.id.text_g2) {
            gender = "2";
            femaleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sex_2_on), null,
                null, null);
            maleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sex_1_off), null,
                null, null);
        }
        
        if (v.getId() == R.id.btn_sure) {
            // A missing push client id blocks the request, because the id is sent along with the
            // user info.
            if (TextUtil.isEmpty(GeTuiPushIntentService.clientId)) {
                
                ToastUtil.showText(this, "网络不稳定,请稍后再登录");
            } else if (TextUtil.isTextEmpty(nameEdit)) {
                ToastUtil.showText(this, "请输入您的名字");
            } else {
                // The boolean is true only in register mode; active mode, or any other action,
                // sends false.
                FamiApi.activateOrRegisterAffirmUserInfo(uid, GeTuiPushIntentService.clientId,
                    nameEdit.getText().toString(), gender, "register".equals(action), new SaveInfoCallback(this));
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(R.layout.activity_make_sure_info);
        
        // getExtras() must not be null; a missing key gives null, and a null action matches
        // neither mode.
        action = getIntent().getExtras().getString("action");
        uid = getIntent().getExtras().getString("uid");
        mobile = getIntent().getExtras().getString("mobile");
        
        // Read before initViews but normalised after it; the views it touches exist only
        // once initViews has bound them.
        gender = getIntent().getExtras().getString("gender");
        initViews();
        // A null or empty gender becomes 0, which leaves both icons as the layout defines them.
        if (TextUtil.isEmpty(gender)) {
            gender = "0";
        }
        // Same icon setup as a tap on the gender text, so a prefilled gender shows as already
        // selected.
        if ("1".equals(gender)) {
            femaleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sex_2_off),
                null, null, null);
            maleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sex_1_on), null,
                null, null);
        }
        if ("2".equals(gender)) {
            femaleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sex_2_on), null,
                null, null);
            maleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sex_1_off), null,
                null, null);
        }
    }
    
}
