/*
 * Lets the user pick relatives from the phone's contacts, then either return the picks or send
 * them as family invitations. On the first window focus a LoadContactsTask is started.
 * readPhoneContacts reads the contacts and normalises their numbers, and loadAndSortContacts
 * builds displayList with a recommended section first and then letter groups, recording in
 * letterIndex where each group starts. allList and allLetterIndex keep that full result, so
 * filterMembers can narrow displayList and letterIndex for a search and restore them later.
 * selectedList holds the picks and feeds both the returned result and the invitation request.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.ContactHelper;
import com.renvador.app.util.ContactLoader;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiMemberComparator;
import com.renvador.app.util.FamiMemberJson;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class RegisterInvitateMembers extends BaseActivity implements View.OnClickListener {

    EditText searchInput;
    TextView letterText;
    ListView memberList;
    SideBar sideBar;
    HorizontalScrollView scrollView;
    TextView okText;
    TextView inviteText;

    private LinearLayout rootLayout;
    RelativeLayout selectionLayout;
    private RelativeLayout inviteLayout;

    MembersAdapter adapter;
    /**
     * Backing list of MembersAdapter; it is refilled in place with clear and addAll, so the
     * adapter keeps the same reference.
     */
    ArrayList<FamiMember> displayList = new ArrayList<>();
    /**
     * Picked members; they are matched to display rows by name and phone through indexOfMember,
     * not by object identity.
     */
    ArrayList<FamiMember> selectedList = new ArrayList<>();
    /**
     * Full unfiltered list built by loadAndSortContacts, copied back into displayList when the
     * search text is cleared.
     */
    private ArrayList<FamiMember> allList = new ArrayList<FamiMember>();
    private ContactLoader manager;
    private ContactHelper contactHelper;
    /**
     * Maps an uppercase section letter, or "↑" for the top, to the position of that section's
     * first row in displayList.
     */
    HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
    /**
     * Copy of the full-list letterIndex, restored by filterMembers on empty input.
     */
    private HashMap<String, Integer> allLetterIndex = new HashMap<String, Integer>();

    LoadingDialog loadingIndicator;

    /**
     * Fixed group order used by loadAndSortContacts, A to Z then #; a contact whose first letter
     * is none of these is placed in no group and is not shown.
     */
    private String[] letters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "#" };

    /**
     * Keeps the contact load to the first window focus instead of every time focus returns.
     */
    private boolean loaded = false;

    private String fid = "";
    private String uid = "";

    boolean isEmpty = false;
    boolean keywordSubmitted = false;

    private void initViews() {

        searchInput = (EditText) findViewById(R.id.edit);
        letterText = (TextView) findViewById(R.id.text_space);
        memberList = (ListView) findViewById(R.id.list);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        scrollView = (HorizontalScrollView) findViewById(R.id.hs);
        okText = (TextView) findViewById(R.id.text_ok);
        inviteText = (TextView) findViewById(R.id.text_invitate);
        rootLayout = (LinearLayout) findViewById(R.id.llayout_root);
        selectionLayout = (RelativeLayout) findViewById(R.id.rlayout_selection);
        inviteLayout = (RelativeLayout) findViewById(R.id.rlayout_invitate);

        // createLogBar has to run before the logBar fields below are used.
        createLogBar();
        applyImmersePadding(rootLayout, null);

        // 标题
        logBar.pageNameText.setText("选择亲友");
        logBar.subBtn.setText("确定");

        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(this);
        logBar.subBtn.setOnClickListener(this);

        selectionLayout.setVisibility(View.GONE);
        okText.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new InvitateEditorActionListener(this));

        manager = ContactLoader.getInstance();
        contactHelper = new ContactHelper();
        adapter = new MembersAdapter(this, displayList, this);
        memberList.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new InvitateSuggestListener(this));
        memberList.setOnItemClickListener(new InvitateItemClickListener(this));
        memberList.setOnScrollListener(new InvitateScrollListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        loadingIndicator = new LoadingDialog(memberList);
        sideBar.setVisibility(View.INVISIBLE);

        TextView clearView = (TextView) findViewById(R.id.text_clear);
        TextView hintView = (TextView) findViewById(R.id.text_hint);

        searchInput.setOnFocusChangeListener(createFocusListener(clearView, hintView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitate_members);

        EventLogger.logEvent(RegisterInvitateMembers.this,"Register_Contact_FriendsMatch","");

        // Missing extras leave both ids as empty strings; fid goes into the invitation request and
        // uid is passed to addMembersToFamily.
        fid = hasExtra2("fid") ? getIntent().getExtras().getString("fid") : "";
        uid = hasExtra2("uid") ? getIntent().getExtras().getString("uid") : "";

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动联系人加载任务
     */
    private void loadContacts() {
        LoadContactsTask task = new LoadContactsTask(this);
        task.execute(new String[0]);
    }

    /**
     * 加载联系人并排序
     */
    final void loadAndSortContacts() {
        // An empty contact result sets isEmpty, but the steps below still run and leave
        // displayList empty with only the "↑" index entry.
        ArrayList<FamiMember> members = readPhoneContacts();
        if (members.size() == 0) {
            isEmpty = true;
        }
        Collections.sort(members, new FamiMemberComparator());
        // 推荐等级
        ArrayList<FamiMember> level0List = new ArrayList<FamiMember>();
        ArrayList<FamiMember> level1List = new ArrayList<FamiMember>();
        // 合并推荐列表
        ArrayList<FamiMember> recommendList = new ArrayList<FamiMember>();
        // 添加level0
        for (int i = 0; i < members.size(); i++) {
            // Recommended rows are new FamiMember copies, so the section label and recommend flag
            // set here do not touch the contact held in members.
            if (TextUtil.isLevel0Contact(members.get(i).getName())) {
                FamiMember tmp = new FamiMember(members.get(i).getName(), members.get(i).getPhone());
                tmp.setFirstLetter("为您推荐");
                tmp.setRecommend(true);
                tmp.setPinyin(members.get(i).getPinyin());
                level0List.add(tmp);
            }
        }
        Collections.sort(level0List, new FamiMemberComparator());
        // 添加level1
        for (int i = 0; i < members.size(); i++) {
            if (TextUtil.isLevel1Contact(members.get(i).getName())) {
                FamiMember tmp = new FamiMember(members.get(i).getName(), members.get(i).getPhone());
                tmp.setFirstLetter("为您推荐");
                tmp.setRecommend(true);
                tmp.setPinyin(members.get(i).getPinyin());
                level1List.add(tmp);
            }
        }
        Collections.sort(level1List, new FamiMemberComparator());
        // Level 0 matches come before level 1 matches, and each group keeps its own comparator
        // order.
        level0List.addAll(level1List);
        recommendList.addAll(level0List);
        // A contact whose number already appears in the recommended section is removed from
        // members, so it is listed only once, at the top.
        removeDuplicates(members, recommendList);
        displayList.clear();
        displayList.addAll(recommendList);
        // 按索引表排序
        letterIndex = new HashMap<String, Integer>();
        for (int i = 0; i < letters.length; i++) {
            for (int j = 0; j < members.size(); j++) {
                if (members.get(j).getFirstLetter().equals(letters[i].toUpperCase(Locale.getDefault()))) {
                    if (!letterIndex.containsKey(letters[i].toUpperCase(Locale.getDefault()))) {
                        // 为索引表中添加相应的索引
                        letterIndex.put(letters[i].toUpperCase(Locale.getDefault()), displayList.size());
                    }
                    // 添加到显示列表中
                    displayList.add(members.get(j));
                }
            }
        }
        // "↑" points at row 0, which is the top of the recommended section.
        letterIndex.put("↑", 0);
        // Snapshots that filterMembers restores once the search is cleared.
        allLetterIndex = new HashMap<String, Integer>(letterIndex);
        allList.clear();
        allList.addAll(displayList);
    }

    /**
     * Linear search that needs both name and phone to be equal; it returns the first matching
     * position or -1, and member's name and phone must be non-null.
     */
    int indexOfMember(ArrayList<FamiMember> listInstance, FamiMember member) {
        for (int i = 0; i < listInstance.size(); i++) {
            if (member.getName().equals(listInstance.get(i).getName()) && member.getPhone().equals(listInstance.get(i).getPhone())) {
                return i;
            }
        }
        return -1;
    }

    /** 获取联系人库中的数据 */
    public ArrayList<FamiMember> readPhoneContacts() {
        ArrayList<FamiMember> list = new ArrayList<FamiMember>();

        // Queries every phone-number row, so a contact with several numbers yields one candidate
        // per number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // 屏蔽名单
                boolean shield = false;
                // A row is dropped when its display name contains any entry of the configured
                // shield list.
                for (int i = 0; i < FamiConfig.getConfig().getContacts_shield().size(); i++) {
                    if (name.contains(FamiConfig.getConfig().getContacts_shield().get(i))) {
                        shield = true;
                        break;
                    }
                }
                if (!shield) {
                    // 去除符号
                    phone = phone.replace("+86", "");
                    phone = phone.replace("+", "");
                    phone = phone.replace(" ", "");
                    phone = phone.replace("-", "");

                    phone = TextUtil.extractDigits(phone);
                    if (phone.length() == 11) {
                        FamiMember member = new FamiMember(name, phone);
                        // When the pinyin of the name comes out empty, the name itself is stored
                        // as pinyin for search, but the first letter below becomes "#".
                        String pinyin = TextUtil.isEmpty(name) ? "" : TextUtil.toPinyin(name);
                        member.setPinyin(TextUtil.isEmpty(pinyin) ? name : pinyin);
                        String firstLetter;
                        // 获取字母
                        if (!pinyin.equals("")) {
                            firstLetter = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
                            // A pinyin that starts with a digit 0–9 is grouped under "#"; for
                            // example "3abc" gives "#" and "zhang" gives "Z".
                            for (int i = 0; i < 10; i++) {
                                if (firstLetter.equals(i + "")) {
                                    firstLetter = "#";
                                    break;
                                }
                            }
                        } else {
                            firstLetter = "#";
                        }
                        member.setFirstLetter(firstLetter.toUpperCase(Locale.getDefault()));
                        list.add(member);
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // The finished list is serialised to JSON and handed to InvitateSearchRunnable through
        // handler, so that runnable runs on the handler's thread after this method has posted it.
        String result = FamiMemberJson.toJson(list);
        handler.post(new InvitateSearchRunnable(this, result));

        return list;
    }

    /** 从 array1 中去除手机号已在 array2 中出现的项 */
    private void removeDuplicates(ArrayList<FamiMember> array1, ArrayList<FamiMember> array2) {
        // Compares getMobile() values. After each removal it recurses over the shortened array1
        // and then leaves the inner loop, so scanning restarts until no number from array2 remains
        // in array1. array2 is not modified.
        int kIndex;
        for (int jIndex = 0; jIndex < array2.size(); jIndex++) {
            for (kIndex = 0; kIndex < array1.size(); kIndex++) {
                if (array1.get(kIndex).getMobile().equals(array2.get(jIndex).getMobile())) {
                    array1.remove(kIndex);
                    removeDuplicates(array1, array2);
                    break;
                }
            }
        }
    }

    /**
     * Keeps only the side-bar letters that have a key in letterIndex, in the side bar's own order,
     * and sizes the bar at 14dp per kept letter. For example, three kept letters give a 42dp
     * height before conversion to pixels.
     */
    final void updateSideBarLetters() {
        // 设置索引表
        String[] newLetters = new String[letterIndex.size()];
        String[] letters = sideBar.getLetters();
        int index = -1;
        for (String letter : letters) {
            for (String key : letterIndex.keySet()) {
                if (letter.equals(key)) {
                    index++;
                    newLetters[index] = key;
                }
            }
        }
        sideBar.setLetters(newLetters);
        sideBar.invalidate();
        ((android.widget.RelativeLayout.LayoutParams) sideBar.getLayoutParams()).height = newLetters.length * DisplayUtil.dpToPx(this, 14.0);
    }

    /** 搜索并显示列表 */
    final void filterMembers(String filter) {
        // Empty input restores the full list and index. Each row's selected flag is then
        // re-derived from selectedList by name and phone, because these are the same row objects a
        // search may have shown or hidden.
        if (TextUtil.isEmpty(filter)) {
            displayList.clear();
            displayList.addAll(allList);
            letterIndex = new HashMap<String, Integer>(allLetterIndex);
            // 验证是否被选中
            for (int i = 0; i < displayList.size(); i++) {
                if (-1 != indexOfMember(selectedList, displayList.get(i))) {
                    displayList.get(i).setSelected(true);
                } else {
                    displayList.get(i).setSelected(false);
                }
            }

            adapter.notifyDataSetChanged();
            return;
        }

        // 搜索相关名字
        letterIndex = new HashMap<String, Integer>();
        ArrayList<FamiMember> searchMember = new ArrayList<FamiMember>();
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getName().contains(filter) || allList.get(i).getName().contains(filter.toUpperCase())
                    || allList.get(i).getName().contains(filter.toLowerCase()) || allList.get(i).getPinyin().contains(filter)
                    || allList.get(i).getPinyin().contains(filter.toUpperCase()) || allList.get(i).getPinyin().contains(filter.toLowerCase())) {
                if (!letterIndex.containsKey(allList.get(i).getFirstLetter())) {
                    letterIndex.put(allList.get(i).getFirstLetter(), searchMember.size());
                }
                // 去除重复项
                if (-1 == indexOfMember(searchMember, allList.get(i))) {
                    searchMember.add(allList.get(i));
                }
            }
        }
        displayList.clear();
        displayList.addAll(searchMember);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !loaded) {
            loadContacts();
            loaded = true;
        }
    }

    private View.OnFocusChangeListener createFocusListener(TextView clearView, TextView hintView) {
        return new SearchFocusListener(this, clearView, hintView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** 根据联系人尾号获取对应的图片 ID */
    final int getCircleResId(String title) {
        // Picks an avatar circle from the title's last character: digits 0–8 map to circle_1
        // through circle_9, and 9 maps to circle_0. So "13912345678" ends in 8 and gets circle_9,
        // and an empty title is parsed as "0" and gets circle_1.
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
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left_tv:
            onBackPressed();
            break;

        case R.id.text_ok:
            // Returns the whole of selectedList as the "data" extra with RESULT_OK, whatever each
            // entry's selected flag is.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("data", selectedList);
            setResult(RESULT_OK, returnIntent);
            finish();
            break;

        case R.id.rlayout_invitate:
            // Only entries of selectedList whose selected flag is set count; with none, a toast is
            // shown and nothing is sent.
            boolean selected = false;
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).isSelected()) {
                    selected = true;
                    break;
                }
            }
            if (!selected) {
                ToastUtil.showText(this, "请至少选择一位亲友");
                break;
            }
            EventLogger.logEvent(RegisterInvitateMembers.this,"Register_Friends_Add","");
            ArrayList<FamiInvitateUser> invitateUsers = new ArrayList<FamiInvitateUser>();
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).isSelected()) {
                    FamiInvitateUser invitateUser = new FamiInvitateUser();
                    invitateUser.setMobile(selectedList.get(i).getMobile());
                    invitateUser.setNickname(selectedList.get(i).getNickname());
                    invitateUsers.add(invitateUser);
                }
            }
            // 发送邀请
            ArrayList<String> fids = new ArrayList<String>();
            fids.add(fid);
            FamiApi.addMembersToFamily(
                    uid,
                    GsonHolder.getGson().toJson(fids),
                    GsonHolder.getGson().toJson(invitateUsers),
                    new InvitateSendCallback(this, new String[] { GsonHolder.getGson().toJson(invitateUsers) }));
            break;
        }
    }
}
