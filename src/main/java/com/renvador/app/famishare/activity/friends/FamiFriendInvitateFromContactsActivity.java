/*
 * Builds an invite list from the phone's contacts and sends the chosen people to one or more
 * family circles. Contacts are read once, the first time the window gains focus. They are then
 * cleaned, stripped of numbers already passed in through the "data" extra, and laid out with
 * recommended entries on top, followed by one group per first letter. shownMembers backs the list
 * adapter, while allMembers and allLetterPositions keep the full result so a search can be undone.
 * Tapping the invite bar opens the circle picker, and its result decides between creating a new
 * circle and adding the invitees to existing ones.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.FamiMemberComparator;
import com.renvador.app.util.FamiMemberJson;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FamiFriendInvitateFromContactsActivity extends CircleInviteActivity implements View.OnClickListener {

	private LinearLayout rootLayout;

	EditText searchEdit;
	// 占位
	TextView spaceText;
	TextView hintText;
	// 发送邀请
	TextView invitateText;

	// 列表
	ListView listView;

	// 快速定位栏
	SideBar sideBar;

	private RelativeLayout layout;

	FamiContactAdapter adapter;
	LoadingDialog loadingDialog;
	// 传入的成员，按手机号从通讯录结果中排除
	private ArrayList<FamiMember> allContacts;

	/**
	 * The adapter was given this list object, and every method here refills it in place with clear
	 * and addAll rather than assigning a new list.
	 */
	ArrayList<FamiMember> shownMembers = new ArrayList<FamiMember>();

	// 存被选中的item信息
	ArrayList<FamiMember> selectedMembers = new ArrayList<FamiMember>();

	/**
	 * Full list from the last buildMemberList, including the recommended copies; filterContacts
	 * searches it and restores it when the query is empty.
	 */
	private ArrayList<FamiMember> allMembers = new ArrayList<FamiMember>();

	// 字母 -> 列表中的起始位置
	HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	/**
	 * Snapshot of letterPositions for the full list, kept apart so a search can rebuild
	 * letterPositions without losing it.
	 */
	private HashMap<String, Integer> allLetterPositions = new HashMap<String, Integer>();
	private String[] letters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w",
			"x", "y", "z", "#" };

	/**
	 * Set after the first load so later focus gains, such as returning from the circle picker, do
	 * not read the contacts again.
	 */
	private boolean loadFlag = false;

	boolean noContacts = false;
	boolean searchPending = false;

	/**
	 * Returns the first index whose entry has both the same name and the same phone, or -1; it is
	 * a linear scan, so callers that use it inside loops do work proportional to the square of the
	 * list size.
	 */
	int indexOfMember(ArrayList<FamiMember> fami, FamiMember mem) {
		for (int i = 0; i < fami.size(); i++) {
			if (mem.getName().equals(fami.get(i).getName())) {
				if (mem.getPhone().equals(fami.get(i).getPhone())) {
					return i;
				}
			}
		}
		return -1;
	}

	private View.OnFocusChangeListener createClearFocusListener(TextView clear, TextView hint) {
		return new SearchClearFocusListener(this, clear, hint);
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.edit);
		spaceText = (TextView) findViewById(R.id.text_space);
		hintText = (TextView) findViewById(R.id.text_hint);
		invitateText = (TextView) findViewById(R.id.text_invitate);
		listView = (ListView) findViewById(R.id.list);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		rootLayout = (LinearLayout) findViewById(R.id.llayout_root);
		layout = (RelativeLayout) findViewById(R.id.rlayout_invitate);

		createLogBar();
		applyImmersePadding(rootLayout, null);

		logBar.pageNameText.setText("邀请加入亲友圈");

		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);

		layout.setOnClickListener(this);

		searchEdit.setImeOptions(3);
		searchEdit.setOnEditorActionListener(new ContactSearchEditorActionListener(this));

		// The adapter reads shownMembers, which stays empty until the contact load fills it.
		adapter = new FamiContactAdapter(this, shownMembers, this);
		listView.setAdapter(adapter);

		sideBar.setOnTouchingLetterChangedListener(new ContactSectionListener(
				this));

		listView.setOnItemClickListener(new ContactItemClickListener(this));

		listView.setOnScrollListener(new ContactScrollListener(this));

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));

		loadingDialog = new LoadingDialog(listView);

		final TextView text_clear = (TextView) this
				.findViewById(R.id.text_clear);
		final TextView text_hint = (TextView) this.findViewById(R.id.text_hint);
		searchEdit.setOnFocusChangeListener(createClearFocusListener(text_clear, text_hint));
	}

	/**
	 * Shows either the full list or the members whose name or pinyin contains the query as typed,
	 * in upper case or in lower case; for example "li" matches a pinyin containing "li" or "LI".
	 * Matched entries are the same objects as in allMembers, so their selected flags carry over.
	 */
	final void filterContacts(String inputString) {
		int j;
		if (TextUtil.isEmpty(inputString)) {
			shownMembers.clear();
			shownMembers.addAll(allMembers);
			// A copy rather than the snapshot itself, so later edits to letterPositions leave
			// allLetterPositions intact.
			letterPositions = new HashMap<String, Integer>(allLetterPositions);

			// Re-derives each selected flag from selectedMembers by name and phone, so a
			// recommended copy and the letter-group entry of the same person both show as
			// selected.
			for (int i = 0; i < shownMembers.size(); i++) {
				j = indexOfMember(selectedMembers, shownMembers.get(i));
				if (-1 != j) {
					shownMembers.get(i).setSelected(true);
				} else {
					shownMembers.get(i).setSelected(false);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			// Each stored position is the index in the filtered list of the first match for that letter.
			letterPositions = new HashMap<String, Integer>();
			ArrayList<FamiMember> matched = new ArrayList<FamiMember>();
			for (int m = 0; m < allMembers.size(); m++) {
				if (allMembers.get(m).getName().contains(inputString)
						|| allMembers.get(m).getName()
								.contains(inputString.toUpperCase())
						|| allMembers.get(m).getName()
								.contains(inputString.toLowerCase())
						|| allMembers.get(m).getPinyin().contains(inputString)
						|| allMembers.get(m).getPinyin()
								.contains(inputString.toUpperCase())
						|| allMembers.get(m).getPinyin()
								.contains(inputString.toLowerCase())) {
					// A recommended contact sits in allMembers twice, as its recommended copy and
					// in its letter group; this check keeps only the first, so in search results
					// such a person shows once, under the recommended heading.
					j = indexOfMember(matched, allMembers.get(m));
					if (-1 == j) {
						if (!letterPositions.containsKey(allMembers.get(m).getFirstLetter())) {
							letterPositions.put(allMembers.get(m).getFirstLetter(), matched.size());
						}
						matched.add(allMembers.get(m));
					}
				}
			}
			shownMembers.clear();
			shownMembers.addAll(matched);
			adapter.notifyDataSetChanged();
		}
	}

	// 按最后一位数字选择圆形图标
	final int getCircleIconRes(String key) {
		// Picks an icon from the last character of key: a digit d gives circle_(d+1) and 9 gives
		// circle_0, so "13800000007" yields circle_8. An empty key is treated as "0" and gives
		// circle_1, and a non-digit last character is parsed with 0 as the fallback.
		key = key.length() == 0 ? "0" : key.substring(key.length() - 1, key.length());
		int res = TextUtil.parseIntOr(key, 0);
		switch (res) {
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

		default:
			break;
		}
		return res;
	}

	// 侧栏只保留有成员的字母，并按字母数调整高度
	final void updateSideBar() {
		// Keeps the side bar's current letters in their own order but drops each one that has no
		// key in letterPositions, then sizes the bar at 14 dp per remaining letter; for example,
		// five letters give 70 dp converted to pixels.
		final String[] length = new String[letterPositions.size()];
		String[] actionBarSize = sideBar.getLetters();

		int index = -1;
		for (int i = 0; i < actionBarSize.length; i++) {
			for (String key : letterPositions.keySet()) {
				if (actionBarSize[i].equals(key)) {
					index++;
					length[index] = key;
				}
			}
		}
		sideBar.setLetters(length);
		sideBar.invalidate();

		RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) sideBar
				.getLayoutParams();
		lp.height = length.length * DisplayUtil.dpToPx(this, 14.0);
	}

	private void loadContacts() {
		// The actual reading is handed to an InvitateContactsTask through runTask instead of being
		// done here.
		runTask(new InvitateContactsTask(this));
	}

	/**
	 * Rebuilds the full member list from the phone book. With no usable contacts it only sets
	 * noContacts and leaves every list as it was. Otherwise the result is the recommended entries
	 * followed by all contacts grouped A to Z and then "#", with letterPositions giving each
	 * group's start index.
	 */
	final void buildMemberList() {
		ArrayList<FamiMember> contacts = readPhoneContacts();

		if (contacts.size() == 0) {
			noContacts = true;
			return;
		}

		// Sorting first keeps each per-letter group below in comparator order, since the groups
		// are filled by scanning contacts front to back.
		Collections.sort(contacts, new FamiMemberComparator());

		// Each passed-in member removes at most one contact with an equal phone, so a number
		// stored twice in the phone book leaves its second entry in the list.
		for (int i = 0; i < allContacts.size(); i++) {
			String mobile = allContacts.get(i).getPhone();
			for (int j = 0; j < contacts.size(); j++) {
				if (contacts.get(j).getPhone().equals(mobile)) {
					contacts.remove(j);
					break;
				}
			}
		}

		ArrayList<FamiMember> level0 = new ArrayList<FamiMember>();
		ArrayList<FamiMember> level1 = new ArrayList<FamiMember>();

		ArrayList<FamiMember> merged = new ArrayList<FamiMember>();

		// Recommended entries are new FamiMember objects under the heading "推荐亲友", so the
		// originals also stay in their letter groups; level0 matches come before level1 matches,
		// and each set is sorted on its own.
		for (int i = 0; i < contacts.size(); i++) {
			if (false == TextUtil.isLevel0Contact(contacts.get(i).getName())) {
				continue;
			}
			FamiMember mem = new FamiMember(contacts.get(i).getName(), contacts.get(i)
					.getPhone());
			mem.setFirstLetter("推荐亲友");
			mem.setRecommend(true);
			mem.setPinyin(contacts.get(i).getPinyin());
			level0.add(mem);
		}
		Collections.sort(level0, new FamiMemberComparator());

		for (int i = 0; i < contacts.size(); i++) {
			if (false == TextUtil.isLevel1Contact(contacts.get(i).getName())) {
				continue;
			}
			FamiMember mem = new FamiMember(contacts.get(i).getName(), contacts.get(i)
					.getPhone());
			mem.setFirstLetter("推荐亲友");
			mem.setRecommend(true);
			mem.setPinyin(contacts.get(i).getPinyin());
			level1.add(mem);
		}
		Collections.sort(level1, new FamiMemberComparator());
		level0.addAll(level1);
		merged.addAll(level0);

		shownMembers.clear();
		shownMembers.addAll(merged);

		int i = 0;
		letterPositions = new HashMap<String, Integer>();
		// For each letter, every contact with that upper-case first letter is appended, and the
		// index of the first one is recorded. For example, with 2 recommended entries and 3 "A"
		// contacts, "A" maps to 2 and the next group starts at 5. A contact whose first letter is
		// none of a to z or "#" is not added at all.
		for (i = 0; i < letters.length; i++) {
			for (int j = 0; j < contacts.size(); j++) {
				if (contacts.get(j).getFirstLetter().equals(letters[i].toUpperCase())) {
					if (!letterPositions.containsKey(letters[i].toUpperCase())) {
						letterPositions.put(letters[i].toUpperCase(), shownMembers.size());
					}

					shownMembers.add(contacts.get(j));
				}
			}
		}
		// 推荐亲友位于列表顶部
		letterPositions.put("↑", 0);
		// Copies kept for filterContacts, which restores them when the search box is emptied.
		allLetterPositions = new HashMap<String, Integer>(letterPositions);

		allMembers.clear();
		allMembers.addAll(shownMembers);
	}

	/**
	 * Reads every phone row from the contacts provider, so a person with several numbers yields
	 * several entries. Numbers are normalised, so "+86 138-1234-5678" becomes "13812345678", and
	 * only 11-digit results are kept. The user's own number and names containing any shielded word
	 * from FamiConfig are skipped. The list is also posted as JSON to the handler before being
	 * returned.
	 */
	public ArrayList<FamiMember> readPhoneContacts() {
		ArrayList<FamiMember> contacts = new ArrayList<FamiMember>();
		Cursor cursor = null;
		ContentResolver resolver = getContentResolver();
		cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("display_name"));
				String mobile = cursor.getString(cursor
						.getColumnIndex("data1"));
				mobile = mobile.replace("+86", "");
				mobile = mobile.replace("+", "");
				mobile = mobile.replace(" ", "");
				mobile = mobile.replace("-", "");
				mobile = TextUtil.extractDigits(mobile);

				if (mobile.length() != 11) {
					continue;
				}
				if (mobile.equals(getCurrentMember().getMobile())) {
					continue;
				}

				boolean contains = false;
				for (int i = 0; i < FamiConfig.getConfig().getContacts_shield()
						.size(); i++) {
					if (name.contains(FamiConfig.getConfig()
							.getContacts_shield().get(i))) {
						contains = true;
						break;
					}
				}
				if (contains) {
					continue;
				}

				FamiMember mem = new FamiMember(name, mobile);
				// When conversion gives nothing, the name itself is used as the pinyin, while the
				// first letter uses the raw conversion, so such a contact is filed under "#".
				String pinyin = TextUtil.isEmpty(name) ? "" : TextUtil.toPinyin(name);
				mem.setPinyin(TextUtil.isEmpty(pinyin) ? name : pinyin);
				String firstLetter = pinyin.equals("") ? "#" : pinyin.substring(
						0, 1).toUpperCase();
				// A pinyin starting with a digit also goes under "#", so only letters get their
				// own group.
				for (int i = 0; i < 10; i++) {
					if (firstLetter.equals(i + "")) {
						firstLetter = "#";
						break;
					}
				}
				mem.setFirstLetter(firstLetter.toUpperCase());

				contacts.add(mem);
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		final String json = FamiMemberJson.toJson(contacts);
		// ContactInviteRunnable runs later on the handler's thread, and the returned list does not
		// wait for it.
		handler.post(new ContactInviteRunnable(this, json));

		return contacts;
	}

	/**
	 * Handles the circle picker's answer for request code 1. Each selected member becomes an
	 * invitee with mobile and nickname. The "data" extra is a JSON array of circle ids; if it
	 * holds "-1" a new circle is created, otherwise the invitees are added to the listed circles.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<FamiInvitateUser> invitee = new ArrayList<FamiInvitateUser>();
			for (FamiMember member : selectedMembers) {
				FamiInvitateUser user = new FamiInvitateUser();
				user.setMobile(member.getMobile());
				user.setNickname(member.getNickname());
				invitee.add(user);
			}

			String name = getCurrentMember().getNickname() + "的亲友圈";
			ArrayList<FamiCircle> mList = new ArrayList<FamiCircle>();
			FamiCircleCache.copyCircles(mList);

			// The new circle's name gets a number when the user already owns cached circles:
			// owning two gives number 3 and a name ending in "的亲友圈3", while owning none leaves no
			// suffix.
			int number = 1;
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).getUid().equals(getCurrentMember().getUid())) {
					number++;
				}
			}
			name += (number == 1 ? "" : (number + ""));

			String fid = mIntent.getExtras().getString("data");
			String inviteeInfo = GsonHolder.getGson().toJson(invitee);
			ArrayList<String> list = GsonHolder.getGson().fromJson(fid,
					new StringListTypeToken(this).getType());
			for (int i = 0; i < list.size(); i++) {
				// "-1" 表示新建亲友圈
				if (list.get(i).equals("-1")) {
					// Only the first "-1" is handled. The remaining ids are sent only when some
					// are left, and the request then goes to createFamily instead of
					// sendInvite.
					list.remove(i);
					fid = GsonHolder.getGson().toJson(list);

					inviteToCircle(
							name,
							list.size() == 0 ? "" : fid,
							inviteeInfo);

					return;
				}
			}
			sendInvite(fid, inviteeInfo);
		}
	}

	/**
	 * createFamily receives only the owner, the invitees and the name; the leftover ids and the
	 * invitee JSON go to CreateCircleCallback, and the shared loadingDialog is set as the
	 * request's listener.
	 */
	private void inviteToCircle(String name, String fid, String inviteeInfo) {
		ApiRequest request = new CreateCircleCallback(this, new String[] {
			fid, inviteeInfo
		});
		request.setListener(loadingDialog);
		FamiApi.createFamily(getCurrentMember().getUid(), inviteeInfo, name, request);
	}

	void sendInvite(String fid, String inviteeInfo) {
		// This local dialog, with its own message, hides the field of the same name for the rest
		// of the method.
		LoadingDialog loadingDialog = new LoadingDialog(this.listView, "正在邀请");
		ApiRequest mycallback = new InviteCallback(this, loadingDialog);
		FamiApi.addMembersToFamily(getCurrentMember().getUid(), fid, inviteeInfo, mycallback);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_left_tv:
			onBackPressed();
			break;
		case R.id.rlayout_invitate:
			// The check scans shownMembers, so while a search is active only selections visible in
			// the filtered list count toward the minimum of one.
			boolean break_flag = false;
			for (int i = 0; i < shownMembers.size(); i++) {
				if (shownMembers.get(i).isSelected()) {
					break_flag = true;
					break;
				}
			}
			if (!break_flag) {
				ToastUtil.showText(this, "请至少选择一位亲友");
				return;
			}

			EventLogger.logEvent(this, "Friends_Invite_Contact_Choose", "");
			// Request code 1 must match the check in onActivityResult, or the picker's answer is
			// ignored.
			startActivityForResult(new Intent(
					this,
					FamiCircleSelectActivity.class).putExtra("from", "contacts"), 1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_fami_friend_invitate_from_contacts);
		// Without the extra an empty list is used, so buildMemberList's exclusion loop simply does
		// nothing.
		if (hasExtra2("data")) {
			allContacts = this.getIntent().getExtras()
					.getParcelableArrayList("data");
		} else {
			allContacts = new ArrayList<FamiMember>();
		}

		this.initViews();
	}

	@Override
	public void onWindowFocusChanged(boolean paramBoolean) {
		super.onWindowFocusChanged(paramBoolean);
		// Only a gain of focus triggers the load, and the flag is set right after it, so the load
		// runs at most once per activity instance.
		if (paramBoolean && !loadFlag) {
			loadContacts();
			loadFlag = true;
		}
	}
}
