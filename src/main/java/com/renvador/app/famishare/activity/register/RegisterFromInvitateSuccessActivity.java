package com.renvador.app.famishare.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiInvitatedUserInfo;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ViewHeightUtil;
import com.renvador.app.view.LoadingDialog;

import java.util.ArrayList;

/**
 * The invited user's account is confirmed: shows who invited them and the members waiting in their
 * circles ("info", "user"), then logs in with extras "a" and "b" (InvitateLoginCallback).
 */
public class RegisterFromInvitateSuccessActivity extends BaseActivity implements View.OnClickListener {

    FamiInvitatedUserInfo info;
    private TextView okText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_from_invitate_success);
        info = GsonHolder.getGson().fromJson(getIntent().getExtras().getString("info"), FamiInvitatedUserInfo.class);
        FamiMember user = GsonHolder.getGson().fromJson(getIntent().getExtras().getString("user"), FamiMember.class);

        TextView tipText = (TextView) findViewById(R.id.text_tip);
        tipText.setText(user.getNickname() + "，欢迎来到家信"
                + (info.getInvite_user() != null ? "，" + info.getInvite_user().getNickname() + "和亲友们在等您" : ""));
        ArrayList<FamiMember> members = info.getMember_list() != null ? info.getMember_list() : new ArrayList<FamiMember>();
        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new MemberHeadAdapter(this, members, this));
        ViewHeightUtil.setGridViewHeight(gridView, 0, 4);
        okText = (TextView) findViewById(R.id.text_ok);
        okText.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_ok) {
            FamiApi.login(getIntent().getExtras().getString("a"), getIntent().getExtras().getString("b"),
                    GeTuiPushIntentService.clientId, DeviceInfo.getDeviceUniqueId(this),
                    new InvitateLoginCallback(this, new LoadingDialog(okText)));
        }
    }
}
