/*
 * Lists the current member's relatives, excluding the member, in three labelled sections under a
 * header for inviting more and showing relative and circle counts. The initial load runs as
 * LoadFriendsTask, and RefreshFriendsTask runs each time the base fragment reports members loaded.
 * countMembers and sortMembers produce the header counts and the ordered members list that the
 * adapter shows. Invitations go out through WeChat after a circle choice returned with request
 * code 1, or through the contacts screen. Returning from an invite screen with request code 2
 * saves the invite time of selectedMember, and a popup of suggested members is offered when a
 * failed load leaves the list empty.
 */
package com.renvador.app.famishare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvador.app.activity.BaseFragment;
import com.renvador.app.net.FamiApi;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.friends.FamiCircleSelectActivity;
import com.renvador.app.famishare.activity.friends.FamiFriendInvitateFromContactsActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ContactLoader;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberComparator;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.view.InviteMorePopup;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.view.LoadingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 亲友列表
 */
public class FamiFriendsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    TextView letterText;
    private TextView famiCirclesText;// 返回亲友圈
    ListView listView; // 亲友列表
    FamiMemberAdapter adapter; // 亲友列表适配器
    FriendsInviteHeaderHolder headerHolder; // 亲友列表头部邀请亲友的文案
    private ContactLoader contactLoader;
    LoadingView loadingView;
    String avatarUrl;
    LoadingDialog loadingDialog;
    private InviteMorePopup inviteMorePopup;
    /**
     * The relative whose invite screen was opened; read when request code 2 returns OK, and a null
     * value makes that result do nothing.
     */
    FamiMember selectedMember;
    /**
     * Backing list of the adapter, also handed to the contacts invite screen as a Parcelable list.
     */
    ArrayList<FamiMember> members = new ArrayList<FamiMember>();
    int friendCount = 0;
    String nickname = "";
    Bitmap avatar = null;
    /**
     * Suggested members for the invite popup; its size becomes recommendCount.
     */
    ArrayList<FamiMember> popupMembers = new ArrayList<FamiMember>();
    LinearLayout emptyLayout;
    private boolean loaded = false;
    int memberCount = 0;
    int activeCount = 0;
    int inactiveCount = 0;
    int recommendCount = 0;

    /**
     * Counts the relatives other than the current member for the header, split into those who
     * have joined and those not yet back home. Runs on a task's background thread.
     */
    final void countMembers() {
        ArrayList<FamiMember> all = new ArrayList<FamiMember>();
        // Both counts come from one copy: with 10 relatives of whom 7 are active, activeCount is 7
        // and inactiveCount is 3.
        MemberStore.copyMembersExcept(all, getCurrentMember().getUid());
        int active = 0;
        for (FamiMember m : all) {
            if (m.isActive()) {
                active++;
            }
        }
        memberCount = all.size();
        activeCount = active;
        inactiveCount = all.size() - active;
        recommendCount = popupMembers.size();
    }

    /**
     * Ends a load or refresh of the list.
     */
    final void finishLoading() {
        loaded = true;
        // loadingDialog is created in initViews, so this must not run before onCreateView.
        loadingDialog.dismiss();
    }

    /**
     * 对members进行排序，依次为最近7天新加入、还没回家、全部家人
     */
    void sortMembers(ArrayList<FamiMember> members) {
        // Each section is built from its own copy of MemberStore without the current member, so a
        // relative can appear in more than one section: everyone is under all relatives, an
        // inactive one also under not yet home, and a recent one also under the last seven days.
        ArrayList<FamiMember> allMembers = new ArrayList<FamiMember>();
        MemberStore.copyMembersExcept(allMembers, getCurrentMember().getUid());
        Collections.sort(allMembers, new MemberComparator());
        for (FamiMember m : allMembers) {
            m.setFirstLetter("全部家人");
        }

        ArrayList<FamiMember> NotLogMembers = new ArrayList<FamiMember>();
        ArrayList<FamiMember> allNotLogMembers = new ArrayList<FamiMember>();
        MemberStore.copyMembersExcept(allNotLogMembers, getCurrentMember().getUid());
        for (FamiMember m : allNotLogMembers) {
            if (!m.isActive()) {
                m.setFirstLetter("还没回家");
                NotLogMembers.add(m);
            }
        }
        Collections.sort(NotLogMembers, new MemberComparator());


        // 最近7天新加入的
        ArrayList<FamiMember> aWeekMembers = new ArrayList<FamiMember>();
        ArrayList<FamiMember> aWeekMembers2 = new ArrayList<FamiMember>();
        MemberStore.copyMembersExcept(aWeekMembers2, getCurrentMember().getUid());
        // Times are compared in seconds over a window of 604800 s; with now at 2000000 and
        // active_time 1500000 the gap is 500000, inside the window. An active_time of 0, or one
        // that parseLongOr turns into 0, is skipped.
        long currentTime7day = System.currentTimeMillis() / 1000;
        long time7day = 3600 * 24 * 7;
        for (FamiMember m : aWeekMembers2) {
            long activeTime = TextUtil.parseLongOr(m.getActive_time(), 0L);
            if (activeTime == 0) {
                continue;
            }
            if (currentTime7day - activeTime <= time7day) {
                m.setFirstLetter("最近7天新加入");
                aWeekMembers.add(m);
            }
        }
        Collections.sort(aWeekMembers, new MemberComparator());

        // 排列顺序为aWeekMembers（最近7天新加入的成员）、NotLogMembers（还没回家的成员）、allMembers（全部家人）
        members.clear();
        members.addAll(allMembers);
        // The two insertions at index 0 produce that order, since the later one lands in front of
        // the earlier one.
        members.addAll(0, NotLogMembers);
        members.addAll(0, aWeekMembers);

    }

    /**
     * 得到小圆点的资源
     */
    final int getCircleDrawable(String uid) {
        // Uses the uid's last character, or "0" for an empty uid, so a given uid always gets the
        // same dot. Digit d maps to circle_(d+1) and 9 maps to circle_0; uid "1047" ends in 7 and
        // gets circle_8, and a non-digit falls back to 0 through parseIntOr.
        String last = uid.length() == 0 ? "0" : uid.substring(uid.length() - 1, uid.length());
        int lastNumber = TextUtil.parseIntOr(last, 0);
        switch (lastNumber) {
            case 0:
                return R.drawable.circle_1;
            case 1:
                return R.drawable.circle_2;
            case 2:
                return R.drawable.circle_3;
            case 3:
                return R.drawable.circle_4;
            case 4:
                return R.drawable.circle_5;
            case 5:
                return R.drawable.circle_6;
            case 6:
                return R.drawable.circle_7;
            case 7:
                return R.drawable.circle_8;
            case 8:
                return R.drawable.circle_9;
            case 9:
                return R.drawable.circle_0;
        }
        return lastNumber;
    }

    private void initViews() {

        letterText = (TextView) rootView.findViewById(R.id.text_letter);
        famiCirclesText = (TextView) rootView.findViewById(R.id.text_famicircles);
        listView = (ListView) rootView.findViewById(R.id.list);
        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.llayout_none);

        createLogBar(rootView);
        // Built after listView is looked up, since the dialog is given the list view.
        loadingDialog = new LoadingDialog(listView, "正在载入数据");

        logBar.pageNameText.setText("亲友");
        logBar.subBtn.setText("邀请亲友");
        logBar.subBtn.setVisibility(View.VISIBLE);
        logBar.subBtn.setOnClickListener(new FriendsAddClickListener(this));

        this.contactLoader = ContactLoader.getInstance();
        listView.setVisibility(View.VISIBLE);

        headerHolder = new FriendsInviteHeaderHolder(this);

        // The header is added before setAdapter, which ListView required on older Android
        // versions; positions passed to the item click listener count this header as position 0.
        listView.addHeaderView(headerHolder.getView());
        adapter = new FamiMemberAdapter(this, this.members, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        listView.setOnScrollListener(new FriendsScrollListener(this));

        // Until the task fills it, the adapter shows the empty members list.
        runTask(new LoadFriendsTask(this));
        famiCirclesText.setOnClickListener(new OpenMainMenuListener(this));
    }

    final void onPopupReset() {
    }

    final void onPopupCleared() {
    }

    final void showInvitePopup() {
        // The popup is created and shown only on the first call; later calls do nothing while the
        // instance is kept.
        if (inviteMorePopup == null) {
            inviteMorePopup = new InviteMorePopup(listView);
            inviteMorePopup.setMembers(popupMembers);
            inviteMorePopup.setSureListener(new InviteFromContactsListener(this));
            inviteMorePopup.show();
        }
    }

    @Override
    public void onMembersLoadFailed() {
        super.onMembersLoadFailed();
        loadingDialog.dismiss();
        // The empty view is hidden first and shown again only when no members are held, and then
        // the invite popup is offered if there are suggestions.
        emptyLayout.setVisibility(View.GONE);
        if (members.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);

            if (popupMembers.size() != 0) {
                showInvitePopup();
            }
        }
        // Header values come from fields that may still hold their defaults: count 0, an empty
        // nickname and null avatar.
        headerHolder.setFriendCount(String.valueOf(friendCount));
        headerHolder.onAvatarUpdate(nickname, avatarUrl, avatar);
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onMembersLoaded() {
        super.onMembersLoaded();
        // Counting and sorting are left to a task instead of running in this callback.
        runTask(new RefreshFriendsTask(this));
    }

    @Override
    public void onCirclesLoaded() {
        super.onCirclesLoaded();
        // The circle count comes from FamiCircleCache, not from this fragment's own lists.
        headerHolder.setCircleCount(String.valueOf(FamiCircleCache.size()));
    }

    @Override
    public void onRemarksLoaded() {
        super.onRemarksLoaded();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 means an invite screen returned OK: the invite time of selectedMember is saved
        // and the list redrawn.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {// 从邀请页面回来直接刷新
            if (null == selectedMember) {
                return;
            }
            String uid = selectedMember.getUid();
            AppPrefs.setInvitateTime(getActivity(), uid);
            adapter.notifyDataSetChanged();
            return;
        }

        // Request 1 comes from FamiCircleSelectActivity opened for WeChat; its "data" extra is a
        // JSON array of circle fids, turned into one invite link and shared with a fixed title and
        // description. data and its extras must be non-null here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            EventLogger.logEvent(getActivity(), "Friends_Invite_Wechat_Submit", "");
            String data_ = data.getExtras().getString("data");
            final ArrayList<String> fids = GsonHolder.getGson().fromJson(data_, new StringListTypeToken(this).getType());
            String link = FamiApi.getWechatInviteUrlForFids(getCurrentMember().getUid(), fids);
            WeChatShare.shareTitledLink(getActivity(), link, getCurrentMember().getNickname() + "邀请您加入亲友圈", "家信 - 只为家人，轻松分享");
            return;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_wechat:
                EventLogger.logEvent(getActivity(), "Friends_Invite_Wechat_Choose", "");
                startActivityForResult(new Intent(getActivity(), FamiCircleSelectActivity.class).putExtra("from", "wechat"), 1);
                break;
            case R.id.rlayout_contancts:
                EventLogger.logEvent(getActivity(), "Friends_Invite_Contact", "");
                headerHolder.dotText.setVisibility(View.GONE);
                // Passing members as a Parcelable list requires FamiMember to implement
                // Parcelable.
                startActivity(new Intent(getActivity(), FamiFriendInvitateFromContactsActivity.class).putParcelableArrayListExtra("data", members));
                break;
            case R.id.text_scanleall:
                ToastUtil.showText(getActivity(), "正在紧张开发中");
                break;
            // Requires the host to be MainActivity; switches to the circles tab and hides the
            // bottom bar.
            case R.id.rlayout_circles:
                ((MainActivity) getActivity()).showCirclesTab();
                ((MainActivity) getActivity()).setBottomVisible(false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frscircle, null);
        FamiCacheDao.getInstance(getActivity()).self();
        initViews();
        return rootView;
    }
}
