package com.renvador.app.famishare.activity.fami;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.FamiMemberComparator;
import com.renvador.app.util.FamiMemberJson;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.KeyboardUtil;
import com.renvador.app.util.ListFillRunnable;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Invites phone contacts into one circle (extra "fid"). Contacts already in the circle (the
 * members passed as "data") are left out; recommended family names come first, then A to Z and #.
 */
public class FamiDetailInvitateContactsActivity extends BaseActivity implements View.OnClickListener {
	EditText searchEdit;
	TextView letterText;
	ListView contactListView;
	View contentLayout;
	private SideBar sideBar;
	LoadingDialog loadingView;
	InviteContactsAdapter adapter;
	/** The adapter's rows. */
	ArrayList<FamiMember> contacts = new ArrayList<FamiMember>();
	ArrayList<FamiMember> selectedMembers = new ArrayList<FamiMember>();
	private ArrayList<FamiMember> circleMembers;
	HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	private String famiId = "";
	boolean showFooter = false;
	boolean isInviting = false;
	private boolean loaded = false;

	/** Index of the entry with the same name and phone, or -1. */
	final int findIndexByMember(ArrayList<FamiMember> list, FamiMember member) {
		for (int i = 0; i < list.size(); i++) {
			if (member.getName().equals(list.get(i).getName()) && member.getPhone().equals(list.get(i).getPhone())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs off the main thread; the list view's contacts change on the main thread. Reads every
	 * phone row with an 11-digit number that is not the user's own nor a circle member's, from
	 * names with no shielded word, and hands them to the server's contact list.
	 */
	final void loadContacts() {
		ArrayList<FamiMember> phones = new ArrayList<FamiMember>();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("display_name"));
			String mobile = TextUtil.extractDigits(cursor.getString(cursor.getColumnIndex("data1"))
					.replace("+86", "").replace("+", "").replace(" ", "").replace("-", ""));
			boolean skip = mobile.length() != 11 || mobile.equals(getCurrentMember().getMobile());
			for (int i = 0; i < circleMembers.size(); i++) {
				skip = skip || mobile.equals(circleMembers.get(i).getMobile());
			}
			for (int i = 0; i < FamiConfig.getConfig().getContacts_shield().size(); i++) {
				skip = skip || name.contains(FamiConfig.getConfig().getContacts_shield().get(i));
			}
			if (!skip) {
				FamiMember member = new FamiMember(name, mobile);
				String pinyin = TextUtil.isEmpty(name) ? "" : TextUtil.toPinyin(name);
				member.setPinyin(TextUtil.isEmpty(pinyin) ? name : pinyin);
				member.setFirstLetter(pinyin.length() == 0 || !Character.isLetter(pinyin.charAt(0)) ? "#"
						: pinyin.substring(0, 1).toUpperCase());
				phones.add(member);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		handler.post(new SendInviteRunnable(this, FamiMemberJson.toJson(phones)));
		if (phones.size() == 0) {
			showFooter = true;
			return;
		}
		Collections.sort(phones, new FamiMemberComparator());

		ArrayList<FamiMember> list = new ArrayList<FamiMember>();
		HashMap<String, Integer> positions = new HashMap<String, Integer>();
		// recommended entries are new objects, so selecting one leaves its letter group row alone
		for (int level = 0; level < 2; level++) {
			for (FamiMember phone : phones) {
				if (level == 0 ? TextUtil.isLevel0Contact(phone.getName()) : TextUtil.isLevel1Contact(phone.getName())) {
					FamiMember member = new FamiMember(phone.getName(), phone.getPhone());
					member.setFirstLetter("推荐亲友");
					member.setRecommend(true);
					member.setPinyin(phone.getPinyin());
					list.add(member);
				}
			}
		}
		positions.put("↑", 0);
		String groups = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
		for (int g = 0; g < groups.length(); g++) {
			String group = groups.substring(g, g + 1);
			for (FamiMember phone : phones) {
				if (phone.getFirstLetter().equals(group)) {
					if (!positions.containsKey(group)) {
						positions.put(group, list.size());
					}
					list.add(phone);
				}
			}
		}
		letterPositions = positions;
		handler.post(new ListFillRunnable<FamiMember>(contacts, list, adapter));
	}

	/** The side bar keeps only the letters that have contacts, 14dp each. */
	final void onContactsLoaded() {
		ArrayList<String> letters = new ArrayList<String>();
		for (String letter : sideBar.getLetters()) {
			if (letterPositions.containsKey(letter)) {
				letters.add(letter);
			}
		}
		sideBar.setLetters(letters.toArray(new String[letters.size()]));
		sideBar.getLayoutParams().height = letters.size() * DisplayUtil.dpToPx(this, 14.0);
		sideBar.requestLayout();
	}

	/** The circle has new members: the cached circles and members are refreshed. */
	final void onInviteFinished() {
		ToastUtil.showText(this, "邀请成功");
		sendRefreshCircles();
		sendRefreshMembers();
	}

	final void cleanUp() {
		KeyboardUtil.hideKeyboard(this, searchEdit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv:
			onBackPressed();
			break;
		case R.id.sub_btn:
			if (selectedMembers.size() == 0) {
				ToastUtil.showText(this, "请至少选择一位亲友");
				return;
			}
			ArrayList<FamiInvitateUser> invitees = new ArrayList<FamiInvitateUser>();
			for (FamiMember member : selectedMembers) {
				FamiInvitateUser user = new FamiInvitateUser();
				user.setMobile(member.getMobile());
				user.setNickname(member.getNickname());
				invitees.add(user);
			}
			ArrayList<String> fids = new ArrayList<String>();
			fids.add(famiId);
			FamiApi.addMembersToFamily(getCurrentMember().getUid(), GsonHolder.getGson().toJson(fids),
					GsonHolder.getGson().toJson(invitees),
					new InviteResponseHandler(this, new LoadingDialog(contactListView, "正在邀请")));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_detail_invitate_contacts);
		famiId = getIntent().getStringExtra("fid");
		circleMembers = hasExtra2("data") ? getIntent().getExtras().<FamiMember>getParcelableArrayList("data")
				: new ArrayList<FamiMember>();
		searchEdit = (EditText) findViewById(R.id.edit);
		letterText = (TextView) findViewById(R.id.text_space);
		contactListView = (ListView) findViewById(R.id.list);
		contentLayout = findViewById(R.id.rlayout_content);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		createLogBar();
		logBar.pageNameText.setText("邀请加入亲友圈");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);
		logBar.subBtn.setText("确定");
		logBar.subBtn.setVisibility(View.VISIBLE);
		logBar.subBtn.setOnClickListener(this);

		adapter = new InviteContactsAdapter(this, contacts, this);
		contactListView.setAdapter(adapter);
		contactListView.setOnItemClickListener(new ContactItemClickListener(this));
		contactListView.setOnScrollListener(new ContactScrollListener(this));
		sideBar.setOnTouchingLetterChangedListener(new InviteSectionListener(this));
		searchEdit.setOnEditorActionListener(new ImeActionListener(this));
		searchEdit.setOnFocusChangeListener(new SearchFocusListener2(this, (TextView) findViewById(R.id.text_clear),
				(TextView) findViewById(R.id.text_hint)));
		loadingView = new LoadingDialog(contactListView);
	}

	/** Contacts load on the first window focus, once the screen shows. */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !loaded) {
			loaded = true;
			new LoadContactsTask(this).execute();
		}
	}
}
