package com.renvador.app.famishare.activity.fami;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.famishare.R;
import com.renvador.app.util.DisplayUtil;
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

public class CreateFamiSelectMember extends BaseActivity implements
		OnClickListener {

	EditText searchEditText;
	SideBar sideBar;
	private boolean dataLoaded = false;
	TextView letterText;

	ListView listView;
	/**
	 * 搜索后显示
	 */
	ArrayList<FamiMember> displayMembers = new ArrayList<FamiMember>();
	ArrayList<FamiMember> selectedMembers = new ArrayList<FamiMember>();
	private ArrayList<FamiMember> allMembers = new ArrayList<FamiMember>();
	HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
	private HashMap<String, Integer> allLetterIndex = new HashMap<String, Integer>();
	private String[] letters = { "a", "b", "c", "d", "e", "f", "g", "h", "i",
			"j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
			"w", "x", "y", "z", "#" };
	ContactMemberAdapter adapter;
	ApiRequest createRequest = new CreateFamiCallback(this);

	boolean noRemainingContacts = false;
	LoadingDialog loadingDialog;

	/**
	 * 按昵称和手机号查找成员所在位置, 没有则返回 -1
	 */
	int indexOfMember(ArrayList<FamiMember> members,
			FamiMember targetMember) {
		int index = -1;

		for (int i = 0; i < members.size(); i++) {
			FamiMember familyMember = members.get(i);
			// Two members count as the same when both nickname and mobile match. The uid is not
			// compared.
			if (targetMember.getNickname().equals(familyMember.getNickname())
					&& targetMember.getMobile().equals(
							familyMember.getMobile())) {
				index = i;
				break;
			}
		}

		return index;
	}

	private OnFocusChangeListener createFocusListener(final TextView clear,
			final TextView hint) {
		OnFocusChangeListener listener = new SearchFocusListener(this, clear,
				hint);
		return listener;
	}

	boolean inviteSending = false;

	/**
	 * Server members come first, then phone contacts not matched to any of them, grouped in the
	 * order a to z and then #. A matched phone entry only gives its name to the server member and
	 * is not listed again.
	 */
	private void buildMemberList(ArrayList<FamiMember> response) {
		// 我的联系人
		response = preprocessMembers(response);
		// 本地手机联系人
		ArrayList<FamiMember> phones = getPhoneContacts();
		if (phones.size() == 0) {
			noRemainingContacts = true;
		}

		for (int i = 0; i < response.size(); i++) {
			FamiMember serverMember = response.get(i);
			String serverNumber = serverMember.getMobile();
			for (int j = 0; j < phones.size(); j++) {
				FamiMember localMember = phones.get(j);
				String localNumber = localMember.getMobile();
				if (localNumber.equals(serverNumber)) {
					serverMember.setLocalName(localMember.getNickname());
					// Removing during the scan is only sound because of the break that follows.
					// Only the first phone entry with a given number is removed, so a second entry
					// with the same number stays in the list.
					phones.remove(j);
					break;
				}
			}
		}

		// 排序 phones 中不包含已经排序过的 client 与 server 相同的member
		Collections.sort(response, new FamiMemberComparator());
		Collections.sort(phones, new FamiMemberComparator());

		// 把对列添加在displayMembers中
		displayMembers.clear();
		displayMembers.addAll(response);

		// Maps each upper-case letter to the position of its first contact in displayMembers. For
		// example, 3 server members followed by two A contacts and one C contact give A=3 and C=5.
		// A contact whose first letter is none of a to z or # is not shown.
		letterIndex = new HashMap<String, Integer>();
		for (int i = 0; i < letters.length; i++) {
			for (int j = 0; j < phones.size(); j++) {
				FamiMember localFamiMember = phones.get(j);
				if (localFamiMember.getFirstLetter().equals(
						letters[i].toUpperCase())) {
					if (!letterIndex
							.containsKey(letters[i].toUpperCase())) {
						letterIndex.put(letters[i]
								.toUpperCase(), displayMembers.size());
					}
					displayMembers.add(localFamiMember);
				}
			}
		}
		// The "↑" entry always points to the top of the list, where the server members are.
		letterIndex.put("↑", 0);
		allLetterIndex = new HashMap<String, Integer>(letterIndex);

		// 根据 selectedMembers来设定
		for (int i = 0; i < displayMembers.size(); i++) {

			if (-1 != indexOfMember(selectedMembers, displayMembers.get(i))) {
				displayMembers.get(i).setSelected(true);
			} else {
				displayMembers.get(i).setSelected(false);
			}

		}
		allMembers.clear();
		allMembers.addAll(displayMembers);

	}

	/**
	 * 搜索
	 */
	final void filterMembers(String filterStr) {
		// An empty query restores the full list. Selection is rebuilt from selectedMembers because
		// the flags may have changed while a filter was active.
		if (TextUtil.isEmpty(filterStr)) {
			displayMembers.clear();
			displayMembers.addAll(allMembers);
			letterIndex = new HashMap<String, Integer>(allLetterIndex);
			for (int i = 0; i < displayMembers.size(); i++) {
				if (-1 != indexOfMember(selectedMembers, displayMembers.get(i))) {
					displayMembers.get(i).setSelected(true);
				} else {
					displayMembers.get(i).setSelected(false);
				}
			}
			adapter.notifyDataSetChanged();
			return;
		}

		letterIndex = new HashMap<String, Integer>();
		ArrayList<FamiMember> filterMembers = new ArrayList<FamiMember>();
		for (int i = 0; i < allMembers.size(); i++) {
			// The query is tried as typed, upper-cased and lower-cased, against both nickname and
			// pinyin.
			if (allMembers.get(i).getNickname().contains(filterStr)
					|| allMembers.get(i).getNickname()
							.contains(filterStr.toUpperCase())
					|| allMembers.get(i).getNickname()
							.contains(filterStr.toLowerCase())
					|| allMembers.get(i).getPinyin().contains(filterStr)
					|| allMembers.get(i).getPinyin()
							.contains(filterStr.toUpperCase())
					|| allMembers.get(i).getPinyin()
							.contains(filterStr.toLowerCase())) {
				if (!letterIndex.containsKey(allMembers.get(i)
						.getFirstLetter())) {
					letterIndex.put(
							allMembers.get(i).getFirstLetter(), filterMembers.size());
				}
				// Members with the same nickname and mobile are listed only once.
				if (-1 == indexOfMember(filterMembers, allMembers.get(i))) {
					filterMembers.add(allMembers.get(i));
				}

			}
		}

		displayMembers.clear();
		displayMembers.addAll(filterMembers);
		adapter.notifyDataSetChanged();
	}

	final int getCircleResource(String id) {
		// Uses the last character of the id. An empty id or a non-digit last character gives 0.
		// For example, "1237" gives 7 and maps to circle_8, and 9 maps to circle_0.
		int pos = TextUtil.parseIntOr((id.length() == 0) ? "0" : id
				.substring(id.length() - 1, id.length()), 0);
		switch (pos) {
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
		return pos;
	}

	private void initViews() {
		searchEditText = (EditText) findViewById(R.id.edit);
		letterText = (TextView) findViewById(R.id.text_space);
		listView = (ListView) findViewById(R.id.list);
		sideBar = (SideBar) findViewById(R.id.sidebar);

		createLogBar();
		logBar.pageNameText.setText("选择新亲友成员");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);
		logBar.subBtn.setText("确定");
		logBar.subBtn.setEnabled(false);
		logBar.subBtn.setVisibility(View.VISIBLE);
		logBar.subBtn.setOnClickListener(this);

		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEditText
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		adapter = new ContactMemberAdapter(this, displayMembers, this);
		listView.setAdapter(adapter);

		sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(
				this));
		listView.setOnItemClickListener(new MemberItemClickListener(this));
		listView.setOnScrollListener(new MemberScrollListener(this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		loadingDialog = new LoadingDialog(listView);
		listView.setVisibility(View.INVISIBLE);

		TextView clear = (TextView) findViewById(R.id.text_clear);
		TextView hint = (TextView) findViewById(R.id.text_hint);
		searchEditText.setOnFocusChangeListener(createFocusListener(clear, hint));

	}

	final void updateSideBar() {
		String[] newLetters = new String[letterIndex.size()];
		String[] oldSiedBarLetters = sideBar.getLetters();
		int index = -1;
		// Keeps the side bar's current letter order and drops letters that have no entry in
		// letterIndex.
		for (String oldLetter : oldSiedBarLetters) {
			for (String letter : letterIndex.keySet()) {
				if (oldLetter.equals(letter)) {
					++index;
					newLetters[index] = letter;
				}
			}
		}

		sideBar.setLetters(newLetters);
		sideBar.invalidate();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sideBar
				.getLayoutParams();
		// The bar is 14dp high per letter. For example, 5 letters make it 70dp, converted to px.
		layoutParams.height = newLetters.length * DisplayUtil.dpToPx(this, 14.0);

	}

	private void startLoadingMembers() {
		(new LoadMembersTask2(this)).execute(new String[] { "" });
	}

	final void refreshMemberList() {
		buildMemberList(getMembers());
	}

	public ArrayList<FamiMember> preprocessMembers(ArrayList<FamiMember> members) {

		if (members == null || members.size() <= 0) {
			return members;
		}
		String pinyin = "";
		String firstLetter = "";
		for (FamiMember familyMember : members) {
			if (TextUtil.isEmpty(familyMember.getNickname())) {
				pinyin = "";
			} else {
				pinyin = TextUtil.toPinyin(familyMember.getNickname());
			}

			// If pinyin conversion gives nothing, the nickname itself is used for search matching.
			if (TextUtil.isEmpty(pinyin)) {
				pinyin = familyMember.getNickname();
			}

			familyMember.setPinyin(pinyin);

			// 重新处理 我的亲友
			firstLetter = "我的亲友";
			// Every server member gets the same heading, so they form one group and never get a
			// letter in letterIndex.
			familyMember.setFirstLetter(firstLetter);
		}

		return members;

	}

	@Override
	public void onMembersLoaded() {
		super.onMembersLoaded();
	}

	@Override
	public ArrayList<FamiMember> getMembers() {
		ArrayList<FamiMember> result = super.getMembers();
		for (FamiMember familyMember : result) {
			if (familyMember.getUid().equals(
					this.getCurrentMember().getUid())) {
				// The break is required. Removing inside the for-each and then continuing would
				// throw ConcurrentModificationException.
				result.remove(familyMember);
				break;
			}
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv:
			this.onBackPressed();
			break;
		case R.id.sub_btn:

			// Checks only the rows currently displayed, so under an active filter a selection
			// hidden by the filter is not counted.
			boolean mark = false;
			for (int i = 0; i < displayMembers.size(); i++) {
				if (displayMembers.get(i).isSelected()) {
					mark = true;
					break;
				}
			}

			if (mark == false) {
				ToastUtil.showText(this, "请至少选择一位亲友");
			} else {
				// Disabled before the request so a second tap cannot send another create call.
				logBar.subBtn.setEnabled(false);
				String displayName = getCurrentMember().getNickname() + "的亲友圈";
				ArrayList<FamiInvitateUser> members = new ArrayList<FamiInvitateUser>();
				for (int i = 0; i < selectedMembers.size(); i++) {
					if (selectedMembers.get(i).isSelected()) {
						FamiInvitateUser invitate = new FamiInvitateUser();
						// An empty uid or mobile is sent as "0".
						invitate.setUid(TextUtil.isEmpty(selectedMembers.get(i)
								.getUid()) ? "0" : selectedMembers.get(i)
								.getUid());
						invitate.setMobile(TextUtil.isEmpty(selectedMembers
								.get(i).getMobile()) ? "0" : selectedMembers
								.get(i).getMobile());
						invitate.setNickname(selectedMembers.get(i)
								.getNickname());
						members.add(invitate);
					}
				}
				ArrayList<FamiCircle> circles = new ArrayList<FamiCircle>();
				FamiCircleCache.copyCircles(circles);
				// Starts at 1 and adds one for each cached circle this user already owns. A suffix
				// is added only from the second circle on. For example, owning 2 circles gives
				// "name的亲友圈3".
				int myCount = 1;
				for (int i = 0; i < circles.size(); i++) {
					if (circles.get(i).getUid()
							.equals(getCurrentMember().getUid())) {
						myCount = myCount + 1;
					}
				}
				displayName = displayName + (myCount == 1?"":myCount);
				loadingDialog.show();
				String groupInviteUsers = GsonHolder.getGson().toJson(members);
				FamiApi.createFamily(getCurrentMember().getUid(),
						groupInviteUsers, displayName, createRequest);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_fami_select_member);
		initViews();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Members load once, on the first window focus. Later focus changes do not reload them.
		if (hasFocus && !dataLoaded) {
			startLoadingMembers();
			dataLoaded = true;
		}
	}

	/**
	 * 获取所有手机联系人
	 * 
	 * @return
	 */
	public ArrayList<FamiMember> getPhoneContacts() {
		ArrayList<FamiMember> result = new ArrayList<FamiMember>();
		// 得到ContentResolver对象
		ContentResolver cr = getContentResolver();
		// 取得电话本中开始一项的光标
		Cursor cursor = cr.query(Phone.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// 向下移动光标
				while (cursor.moveToNext()) {
					// 取得联系人名字
					int nameFieldColumnIndex = cursor
							.getColumnIndex(PhoneLookup.DISPLAY_NAME);
					// 获取联系人名字
					String name = cursor.getString(nameFieldColumnIndex);
					// 取得电话号码
					String phone = cursor.getString(cursor
							.getColumnIndex(Phone.NUMBER));
					// Strips the country code, "+", spaces and dashes, then keeps what
					// extractDigits returns. For example, "+86 123-4567-8901" becomes
					// "12345678901".
					phone = phone.replace("+86", "");
					phone = phone.replace("+", "");
					phone = phone.replace(" ", "");
					phone = phone.replace("-", "");
					phone = TextUtil.extractDigits(phone);
					// Only 11-digit numbers are kept.
					if (phone.length() == 11) {
						// The current user's own number is skipped.
						if (!phone.equals(getCurrentMember().getMobile())) {
							boolean shield = false;
							// A contact whose name contains any configured shield string is left
							// out.
							for (int j = 0; j < FamiConfig.getConfig()
									.getContacts_shield().size(); j++) {
								if (name.contains((CharSequence) FamiConfig.getConfig()
										.getContacts_shield().get(j))) {
									shield = true;
									break;
								}
							}
							if (!shield) {
								// shield 不允许出现的联系人
								FamiMember fakeMember = null;
								fakeMember = new FamiMember();
								fakeMember.setNickname(name);
								fakeMember.setMobile(phone);
								fakeMember.setActive(false);
								String pinyin = "";
								String firstLetter = "";

								if (TextUtil.isEmpty(name)) {
									pinyin = "";
								} else {
									pinyin = TextUtil.toPinyin(name);
								}

								fakeMember.setPinyin(TextUtil.isEmpty(pinyin) ? name : pinyin);
								// The heading comes from the first pinyin character, upper-cased.
								// A leading digit, or no pinyin at all, puts the contact under
								// "#".
								if (!pinyin.equals("")) {
									firstLetter = pinyin.substring(0, 1)
											.toUpperCase();
									for (int i = 0; i < 10; i++) {
										if (firstLetter.equals(String
												.valueOf(i))) {
											firstLetter = "#";
											break;
										}
									}
								} else {
									firstLetter = "#";
								}
								fakeMember.setFirstLetter(firstLetter
										.toUpperCase());
								result.add(fakeMember);
							}
						}

					}

				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		// 把联系人 JSON 交给主线程处理
		final String phosJson = FamiMemberJson.toJson(result);
		handler.post(new FamiRequestRunnable(this, phosJson));

		return result;

	}

}
