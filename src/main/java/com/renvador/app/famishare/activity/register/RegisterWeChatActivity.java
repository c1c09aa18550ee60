/*
 * Final registration screen that invites family through a shared link. onCreate reads name and
 * uid, builds the view and registers a receiver for the share-success action; gaining window focus
 * or tapping the share row fetches the family through loadFamily while inviteCode is still empty.
 * Once a code exists, a tap saves the current member, logs the event and shares an invite link,
 * and the next onResume after that broadcasts finish-all and opens MainActivity.
 */
package com.renvador.app.famishare.activity.register;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.net.FamiApi;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

public class RegisterWeChatActivity extends BaseActivity implements View.OnClickListener {
    TextView tipText;
    RelativeLayout wechatLayout;
    TextView okText;
    String name;
    String uid;
    String inviteCode;
    String extraData;
    /**
     * Set once a share is launched; onResume checks it to leave the registration flow.
     */
    boolean inviteSent = false;

    BroadcastReceiver inviteReceiver = new WxShareSuccessReceiver(this);

    private void initView () {
        tipText = (TextView)findViewById(R.id.text_tip);
        wechatLayout = (RelativeLayout)findViewById(R.id.rlayout_wechat);
        okText = (TextView)findViewById(R.id.text_ok);

        wechatLayout.setOnClickListener(this);

        // String.valueOf turns a null name into the text "null"; the rest is fixed HTML with a
        // coloured span.
        tipText.setText(Html.fromHtml(new StringBuilder(String.valueOf(name)).append("，您还没有<font color=\"#31C27D\">邀请家人</font>").toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlayout_wechat: // 微信分享
            // Without an invite code there is nothing to share yet, so the tap only starts another
            // family fetch.
            if (TextUtil.isEmpty(inviteCode)) {
                loadFamily();
            } else {
                MemberStore.saveMember(getCurrentMember());
                EventLogger.logEvent(RegisterWeChatActivity.this, "Register_Invite_Wechat", "");
                WeChatShare.shareTitledLink(
                        RegisterWeChatActivity.this,
                        FamiApi.getWechatInviteUrl(getCurrentMember().getUid(), inviteCode),
                        new StringBuilder(String.valueOf(name)).append("邀请您加入亲友圈").toString(),
                        "家信 - 只为家人，轻松分享");
                inviteSent = true;
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_wechat);
        // The launching intent must carry extras, since getExtras is dereferenced directly.
        name = getIntent().getExtras().getString("name");
        uid = getIntent().getExtras().getString("uid");
        initView();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(inviteReceiver, new IntentFilter("com.renvador.app.famishare.wxsharesuccess"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(inviteReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resume after a share has been launched ends the flow here.
        if (inviteSent) {
            sendBroadcast(new Intent("com.renvador.app.famishare.finishall"));
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes can fire many times, and each one with no code yet sends a new getFamily
        // request.
        if (hasFocus && TextUtil.isEmpty(inviteCode)) {
            loadFamily();
        }
    }

    public void loadFamily () {
        FamiApi.getFamily(
                uid,
                new WeChatCircleCallback(this, new LoadingDialog(wechatLayout)));
    }
}
