/*
 * Shows the relatives just invited and leads the user either to post a photo or to skip to the
 * main screen. The invitees arrive as a JSON "data" extra and are parsed into invitedUsers, which
 * feeds both the avatar grid and the count text. Choosing a photo starts FamiPhotoSelecterActivity
 * as request 1; a result code of 1 forwards its extras to FamiSharePostActivity as request 2. A
 * non-null result from that screen, like the skip button, broadcasts the finish-all action and
 * opens MainActivity, but only when a current member with a uid exists. Back is ignored, so the
 * only way out is through these two buttons.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ViewHeightUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;

import java.util.ArrayList;

/**
 * 邀请成功界面
 */
public class RegisterInvitateSuccess extends BaseActivity implements View.OnClickListener {

    GridView gridView;
    TextView selectPhotoText;
    TextView skipText;
    TextView numText;
    TextView tipText;

    private String uid = "";
    private String fid = "";
    private ArrayList<FamiInvitateUser> invitedUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_invitate_success);

        // Missing extras give empty ids, and a missing "data" extra gives an empty list, so the
        // grid and count still render with zero invitees.
        uid = hasExtra2("uid") ? getIntent().getExtras().getString("uid") : "";
        fid = hasExtra2("fid") ? getIntent().getExtras().getString("fid") : "";
        String json= hasExtra2("data") ? getIntent().getExtras().getString("data") : "";
        if(hasExtra2("data")){
            // The Type from InvitateUserListType tells Gson which list element type to build from
            // the JSON.
            invitedUsers = GsonHolder.getGson().fromJson(json, new InvitateUserListType(this).getType());
        }else{
            invitedUsers = new ArrayList<>();
        }

        // 界面初始化
        initViews();
    }

    private void initViews() {

        gridView = (GridView) findViewById(R.id.grid);
        selectPhotoText = (TextView) findViewById(R.id.text_selectphoto);
        skipText = (TextView) findViewById(R.id.text_skip);
        numText = (TextView) findViewById(R.id.text_num);
        tipText = (TextView) findViewById(R.id.text_tip);

        gridView.setVisibility(View.GONE);
        InvitateAvatarAdapter adapter = new InvitateAvatarAdapter(this, invitedUsers, this);
        gridView.setAdapter(adapter);

        ViewHeightUtil.setGridViewHeight(gridView, 0, 4);
        gridView.setVisibility(View.VISIBLE);

        // The count is placed inside HTML so Html.fromHtml colours it; three invitees, for
        // example, show a 3 in #31C27D.
        numText.setText(Html.fromHtml("您已成功添加了<font color=\"#31C27D\"> " + invitedUsers.size() + "</font> 位亲友"));
        tipText.setText(Html.fromHtml("他们想知道您的近况，<font color=\"#31C27D\">发张照片</font>给他们看吧！"));

        selectPhotoText.setOnClickListener(this);
        skipText.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Same mapping as the member picker: a last digit of 0–8 gives circle_1 through circle_9, 9
     * gives circle_0, and an empty title gives circle_1.
     */
    final int getCircleResId(String title) {
        int resId = TextUtil.parseIntOr(title.length() == 0 ? "0" : title.substring(title.length() - 1, title.length()), 0);
        switch (resId) {
        case 0:
            resId = R.drawable.circle_1;
            break;
        case 1:
            resId = R.drawable.circle_2;
            break;
        case 2:
            resId = R.drawable.circle_3;
            break;
        case 3:
            resId = R.drawable.circle_4;
            break;
        case 4:
            resId = R.drawable.circle_5;
            break;
        case 5:
            resId = R.drawable.circle_6;
            break;
        case 6:
            resId = R.drawable.circle_7;
            break;
        case 7:
            resId = R.drawable.circle_8;
            break;
        case 8:
            resId = R.drawable.circle_9;
            break;
        case 9:
            resId = R.drawable.circle_0;
            break;
        default:
            break;
        }
        return resId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 点击添加照片
        if (requestCode == 1 && resultCode == 1) {
            // 发表动态
            Intent intent = new Intent(this, FamiSharePostActivity.class);
            // Request 1 with result code 1, a value that differs from RESULT_OK, means photos were
            // chosen. Their extras are passed on as they are, together with dataType 1 and fid,
            // and data must be non-null here.
            intent.putExtras(data.getExtras());
            intent.putExtra("dataType", 1);
            intent.putExtra("fid", fid);
            startActivityForResult(intent, 2);
        }

        // 界面全部关掉
        if(requestCode == 2 && null!=data){
            // Any non-null result from the post screen ends the flow. Without a current member
            // holding a uid, nothing happens and this screen stays open.
            if (null != getCurrentMember() && !TextUtil.isEmpty(getCurrentMember().getUid())) {
                Intent broadCastIntent = new Intent("com.renvador.app.famishare.finishall");
                sendBroadcast(broadCastIntent);

                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_selectphoto:
            // 选择照片
            Intent intent = new Intent(this, FamiPhotoSelecterActivity.class);
            ArrayList<String> photoList = new ArrayList<String>();
            // An empty array is sent, so the selector opens with no photo preselected.
            intent.putExtra("selected_photo_list", photoList.toArray(new String[photoList.size()]));
            startActivityForResult(intent, 1);
            break;

        case R.id.text_skip:
            // 关掉当前Activity和之前的Activity
            if (null != getCurrentMember() && !TextUtil.isEmpty(getCurrentMember().getUid())) {
                // Same exit as after posting: the finish-all broadcast goes out and MainActivity
                // starts, and this code itself does not call finish().
                Intent broadCastIntent = new Intent("com.renvador.app.famishare.finishall");
                sendBroadcast(broadCastIntent);

                startActivity(new Intent(this, MainActivity.class));
            }
            break;
        }
    }
}
