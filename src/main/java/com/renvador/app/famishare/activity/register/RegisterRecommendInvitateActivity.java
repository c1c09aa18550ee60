/*
 * Shows recommended relatives in pages of twelve with a dot indicator, and lets the user send them
 * as invitations. onCreate reads uid and a JSON member list from the extras. initViews then marks
 * every member selected, splits the list into per-page sublists for RecommendPagerAdapter, and
 * adds one dot per page. The sublists hold the same FamiMember objects as recommendedMembers, so
 * onItemClick's toggle changes the objects the pages were given. The invite button calls
 * invite(true), which requests the family through FamiApi.getFamily with a loading dialog on the
 * button.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RegisterRecommendInvitateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    TextView titleText;
    LinearLayout pageOneLayout;
    TextView numText;
    LinearLayout dotsLayout;
    ViewPager viewPager;
    TextView inviteText;

    Comparator<FamiCircle> circleComparator = new FamiCircleFidComparator(this);

    String uid = "";

    ArrayList<FamiMember> recommendedMembers = new ArrayList<FamiMember>();
    int pageCount = 0;

    private void initViews() {

        titleText = (TextView) findViewById(R.id.text_1);
        pageOneLayout = (LinearLayout) findViewById(R.id.llayout_1);
        numText = (TextView) findViewById(R.id.text_num);
        dotsLayout = (LinearLayout) findViewById(R.id.llayout_dots);
        inviteText = (TextView) findViewById(R.id.text_invitate);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        titleText.setOnClickListener(this);
        pageOneLayout.setOnClickListener(this);
        numText.setOnClickListener(this);
        dotsLayout.setOnClickListener(this);
        inviteText.setOnClickListener(this);

        // 亲友数目
        numText.setText(recommendedMembers.size() + "");
        // 页码数
        pageCount = recommendedMembers.size() / 12;
        // Ceiling division: 25 members give 2 full pages plus 1 for the remainder, 3 in all, and
        // an empty list gives 0 pages and no dots.
        if (recommendedMembers.size() % 12 != 0) {
            pageCount++;
        }
        // Only a single page hides the dots; with zero pages the layout stays visible but empty.
        if (pageCount == 1) {
            dotsLayout.setVisibility(View.INVISIBLE);
        }
        // 增加点
        for (int i = 0; i < pageCount; i++) {
            TextView circleText = new TextView(this);
            // The first dot uses circle_5 and the others use dot_normal.
            circleText.setBackgroundResource(R.drawable.circle_5);
            if (i != 0) {
                circleText.setBackgroundResource(R.drawable.dot_normal);
            }
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 10.0), DisplayUtil.dpToPx(this, 10.0));
            params.setMargins(DisplayUtil.dpToPx(this, 5.0), DisplayUtil.dpToPx(this, 5.0), DisplayUtil.dpToPx(this, 5.0), DisplayUtil.dpToPx(this, 5.0));
            dotsLayout.addView(circleText, params);
        }
        // 初始化数据
        ArrayList<ArrayList<FamiMember>> inst = new ArrayList<ArrayList<FamiMember>>();
        for (int i = 0; i < pageCount; i++) {
            ArrayList<FamiMember> ist;
            ist = new ArrayList<FamiMember>();
            for (int j = 0; j < 12; j++) {
                // Stops at the end of recommendedMembers so the last page may hold fewer than 12.
                if ((recommendedMembers.size() - 1) < (j + i * 12)) {
                    break;
                }
                // Every recommended member starts out selected.
                recommendedMembers.get(j + i * 12).setSelected(true);
                ist.add(recommendedMembers.get(j + i * 12));
            }
            inst.add(ist);
        }
        RecommendPagerAdapter adapter = new RecommendPagerAdapter(this, getSupportFragmentManager(), inst);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new DotPageChangeListener(this));
    }

    public void invite(boolean isRecommendOrSearch) {
        // The boolean is handed to RecommendInvitateCallback together with a new LoadingDialog on
        // inviteText; the request itself names only uid.
        FamiApi.getFamily(uid, new RecommendInvitateCallback(this, new LoadingDialog(inviteText), isRecommendOrSearch));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_recommend);

        // 获取数据
        uid = getIntent().getExtras().getString("uid");
        // Both extras are read without checks, so this screen needs uid and a "data" JSON member
        // list in its intent.
        recommendedMembers = GsonHolder.getGson().fromJson(getIntent().getExtras().getString("data"), new RecommendMemberListType(this).getType());

        // 初始化界面
        initViews();
    }

    @Override
    public void onBackPressed() {
        // 无返回键
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_invitate:
            // 邀请亲友
            int countS = 0;
            for (int i = 0; i < recommendedMembers.size(); i++) {
                if (recommendedMembers.get(i).isSelected())
                    countS++;
            }

            invite(true);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is relative to the current page, so the member index is page × 12 + position;
        // for example, page 1 position 3 toggles member 15.
        int index = viewPager.getCurrentItem();
        recommendedMembers.get(index * 12 + position).setSelected(!recommendedMembers.get(index * 12 + position).isSelected());
    }
}
