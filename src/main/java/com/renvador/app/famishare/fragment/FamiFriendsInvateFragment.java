package com.renvador.app.famishare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvador.app.activity.BaseFragment;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.friends.FamiCircleSelectActivity;
import com.renvador.app.famishare.activity.friends.FamiFriendInvitateFromContactsActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiMemberJson;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ListFillRunnable;
import com.renvador.app.util.MemberComparator;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.view.LoadingView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Invite screen, reached from the friends tab. It lists the relatives with the name the phone book
 * gives them, those not yet back home first with a one-tap invite, and counts the phone contacts
 * the config recommends (named like family) that are not relatives yet. The phone book is sent to
 * the server once per screen.
 */
public class FamiFriendsInvateFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    TextView letterText;
    ListView listView;
    LoadingView loadingView;
    FamiMembersAdapter adapter;
    InviteChosHeaderHolder headerView;
    LoadingDialog loadingDialog;
    /**
     * Backing list of the adapter: the relatives, filled in place by getMobileContacts.
     */
    ArrayList<FamiMember> selectedMembers = new ArrayList<FamiMember>();
    /**
     * Recommended phone contacts, filled by computeRecommend.
     */
    ArrayList<FamiMember> recommendMembers = new ArrayList<FamiMember>();
    private ArrayList<FamiMember> contacts = new ArrayList<FamiMember>();
    int recommendCount = 0;
    String firstHeadText = "";
    String firstMobile = "";
    Bitmap firstAvatar = null;
    /**
     * Set once the phone book has been sent.
     */
    boolean isLoaded = false;

    /**
     * Same colour rule as the friends list: the last digit of key picks the circle.
     */
    final int getCircleIconRes(String key) {
        String last = TextUtil.isEmpty(key) ? "0" : key.substring(key.length() - 1);
        int[] circles = {R.drawable.circle_1, R.drawable.circle_2, R.drawable.circle_3, R.drawable.circle_4,
                R.drawable.circle_5, R.drawable.circle_6, R.drawable.circle_7, R.drawable.circle_8,
                R.drawable.circle_9, R.drawable.circle_0};
        return circles[TextUtil.parseIntOr(last, 0) % 10];
    }

    /**
     * Reads the phone book (11-digit numbers other than the user's own), fills members with the
     * relatives, each with the phone book's name for its number, inactive ones first, and posts the
     * one-time upload of the phone book. Runs on a task's background thread; members, the list
     * view's list, changes on the main thread.
     */
    final void getMobileContacts(ArrayList<FamiMember> members) {
        ArrayList<FamiMember> found = new ArrayList<FamiMember>();
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String mobile = TextUtil.extractDigits(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("+86", ""));
                if (mobile.length() == 11 && !mobile.equals(getCurrentMember().getMobile())) {
                    found.add(new FamiMember(name, mobile));
                }
            }
            cursor.close();
        }
        contacts = found;

        ArrayList<FamiMember> relatives = new ArrayList<FamiMember>();
        MemberStore.copyMembersExcept(relatives, getCurrentMember().getUid());
        Collections.sort(relatives, new MemberComparator());
        ArrayList<FamiMember> active = new ArrayList<FamiMember>();
        ArrayList<FamiMember> inactive = new ArrayList<FamiMember>();
        for (FamiMember m : relatives) {
            for (FamiMember c : found) {
                if (c.getMobile().equals(m.getMobile())) {
                    m.setLocalName(c.getName());
                    // the stored member keeps the name too, for the friend's own page
                    FamiMember kept = MemberStore.findMember(m.getUid());
                    kept.setLocalName(c.getName());
                    MemberStore.saveMember(kept);
                }
            }
            m.setFirstLetter(m.isActive() ? "已回家" : "还没回家");
            (m.isActive() ? active : inactive).add(m);
        }
        inactive.addAll(active);
        handler.post(new ListFillRunnable<FamiMember>(members, inactive, adapter));
        handler.post(new InviteRequestRunnable(this, FamiMemberJson.toJson(found)));
    }

    /**
     * Phone contacts whose name the config lists as family (level 0 first, then level 1) and
     * whose number no relative has. The first one's head text and number go to the header.
     */
    final void computeRecommend() {
        ArrayList<FamiMember> level0 = new ArrayList<FamiMember>();
        ArrayList<FamiMember> level1 = new ArrayList<FamiMember>();
        for (FamiMember c : contacts) {
            boolean isRelative = false;
            for (FamiMember m : selectedMembers) {
                isRelative = isRelative || c.getMobile().equals(m.getMobile());
            }
            if (isRelative) {
                continue;
            }
            c.setRecommend(true);
            c.setFirstLetter("推荐亲友");
            if (TextUtil.isLevel0Contact(c.getName())) {
                level0.add(c);
            } else if (TextUtil.isLevel1Contact(c.getName())) {
                level1.add(c);
            }
        }
        level0.addAll(level1);
        recommendMembers = level0;
        recommendCount = level0.size();
        firstHeadText = recommendCount == 0 ? "" : level0.get(0).getHeadText();
        firstMobile = recommendCount == 0 ? "" : level0.get(0).getMobile();
    }

    private void initViews() {
        letterText = (TextView) rootView.findViewById(R.id.text_letter);
        listView = (ListView) rootView.findViewById(R.id.list);
        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        // The layout is the friends tab's; its link to the circles has no place here.
        rootView.findViewById(R.id.text_famicircles).setVisibility(View.GONE);

        createLogBar(rootView);
        logBar.pageNameText.setText("邀请亲友");
        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(new ShowMainClickListener(this));
        loadingDialog = new LoadingDialog(listView, "正在载入数据");

        headerView = new InviteChosHeaderHolder(this);
        listView.addHeaderView(headerView.getView());
        adapter = new FamiMembersAdapter(this, selectedMembers, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        listView.setOnScrollListener(new ContactScrollListener(this));

        runTask(new InviteLoadTask(this));
    }

    @Override
    public void onMembersLoaded() {
        super.onMembersLoaded();
        runTask(new ContactLoadTask(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the WeChat circle picker; its "data" extra is a JSON list of fids.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> fids = GsonHolder.getGson().fromJson(data.getExtras().getString("data"),
                    new StringListTypeToken2(this).getType());
            String link = FamiApi.getWechatInviteUrlForFids(getCurrentMember().getUid(), fids);
            WeChatShare.shareTitledLink(getActivity(), link, getCurrentMember().getNickname() + "邀请您加入亲友圈", "家信 - 只为家人，轻松分享");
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
                headerView.dotText.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), FamiFriendInvitateFromContactsActivity.class).putParcelableArrayListExtra("data", selectedMembers));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frscircle, container, false);
        FamiCacheDao.getInstance(getActivity()).self();
        initViews();
        return rootView;
    }
}
