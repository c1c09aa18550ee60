/*
 * Shows the members who recently viewed a share, read from a JSON list in the launching intent.
 * onCreate drops visitors whose uid has no member in MemberStore, sorts the rest with
 * VistorTimeComparator and keeps one entry per member per day, all before the list view is built.
 * An empty result swaps the list for an empty-state layout, and a successful invite pick is turned
 * into a shared invite link.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.net.FamiApi;
import com.renvador.app.view.ItemViewFactory;
import com.renvador.app.famishare.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 功能：最近查看的亲友列表
 */
public class FamiShareVistorActivity extends BaseActivity {


    ArrayList<FamiShare.Vistor> visitors = new ArrayList<FamiShare.Vistor>();

    private RelativeLayout noneLayout;
    private RelativeLayout selectLayout;
    private ListView listView;

    /**
     * 移除找不到对应成员的访客
     */
    private void removeInvalidVisitors(ArrayList<FamiShare.Vistor> vistors) {
        // Removing inside the for-each would make the iterator throw on its next step. So after
        // one removal the loop breaks and the method calls itself on the shortened list, ending
        // when a pass finds no unknown uid.
        for (FamiShare.Vistor s : vistors) {
            if(MemberStore.findMember(s.getUid()) == null){
                vistors.remove(s);
                removeInvalidVisitors(vistors);
                break;
            }
        }
    }

    /**
     * 同一天内同一用户只保留一条记录
     */
    private void dedupeVisitors() {
        if (visitors == null || visitors.size() == 0)
            return;

        ArrayList<String> list1 = new ArrayList<String>();// 日期
        ArrayList<String> list2 = new ArrayList<String>();// 用户id
        String tmpTime = "";
        for (FamiShare.Vistor db : visitors) {
            // Days are compared as MM月dd日 text, so the year is ignored and the same day in two
            // years counts as one. A day is recorded only when it differs from the previous
            // entry's, which relies on the sort in onCreate placing equal days next to each other.
            String s2 = TextUtil.formatTimestamp(db.getAdd_time(), "MM月dd日");
            if (!tmpTime.equals(s2)) {
                list1.add(s2);
                tmpTime = s2;
            }
        }
        for (FamiShare.Vistor db : visitors) {
            String s2 = db.getUid();
            if (!list2.contains(s2)) {
                list2.add(s2);
            }
        }
        ArrayList<FamiShare.Vistor> list3 = new ArrayList<FamiShare.Vistor>();
        // For each day, and then each distinct uid, the first matching visitor is kept. Entries
        // (u1, day A), (u2, day A), (u1, day A), (u1, day B) become (u1, A), (u2, A), (u1, B).
        for (String time : list1) {
            for (String uid : list2) {
                for (FamiShare.Vistor db : visitors) {
                    String s2 = TextUtil.formatTimestamp(db.getAdd_time(), "MM月dd日");
                    if (db.getUid().equals(uid) && s2.equals(time)) {
                        list3.add(db);
                        break;
                    }
                }
            }
        }
        visitors.clear();
        visitors.addAll(list3);
    }

    private void initViews() {
        createLogBar();

        listView = (ListView) findViewById(R.id.list);
        noneLayout = (RelativeLayout) findViewById(R.id.rlayout_none);
        selectLayout = (RelativeLayout) findViewById(R.id.rlayout_select);

        /* 标题栏初始化 */
        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(new VistorCloseClickListener(this));

        logBar.pageNameText.setText("最近查看的亲友");

        //查看的人
        VistorAdapter shareListAdapter = new VistorAdapter(this, this, visitors);
        //绑定适配器
        listView.setAdapter(shareListAdapter);

        listView.setOnItemClickListener(new VistorItemClickListener(this));

        //尾部view
        listView.addFooterView(ItemViewFactory.createVisitorTailView(this));

        shareListAdapter.notifyDataSetChanged();

        selectLayout.setOnClickListener(new InviteClickListener(this));

        if (visitors.size() == 0) {
            listView.setVisibility(View.GONE);
            noneLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 1:
                // Request 1 returns a JSON list of circle fids under data. They go into an invite
                // link built for the current member's uid, titled with the member's nickname.
                if (resultCode == RESULT_OK) {
                    EventLogger.logEvent(this, "Friends_Invite_Wechat_Submit", "");
                    String fids_json = data.getExtras().getString("data");
                    ArrayList<String> temp = GsonHolder.getGson()
                            .fromJson(fids_json, new StringListToken(this)
                                    .getType());
                    WeChatShare.shareTitledLink(
                            this,
                            FamiApi.getWechatInviteUrlForFids(
                                    getCurrentMember().getUid(), temp),
                            getCurrentMember().getNickname() + "邀请您加入亲友圈",
                            "家信 - 只为家人，轻松分享");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vistor);

        Intent intent = getIntent();
        String vistorJson = intent.getExtras().getString("data");
        visitors = GsonHolder.getGson().fromJson(vistorJson, new VistorListToken(this).getType());
        // A null parse result becomes an empty list, so the steps below never see null.
        if(visitors == null)
            visitors = new ArrayList<FamiShare.Vistor>();
        removeInvalidVisitors(visitors);
        Collections.sort(visitors, new VistorTimeComparator(this));

        dedupeVisitors();
        initViews();
    }
}
