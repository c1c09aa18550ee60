package com.renvador.app.famishare.activity.fami;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.FamiMemberComparator;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One circle's members, in the mode the extras set: "look" (a tap opens the member's info), "edit"
 * (the owner manages them: a long press removes one, an inactive one can be invited again), or
 * neither, the transfer picker, which returns the tapped member's uid as famiUid.
 */
public class FamiMembersActivity extends BaseActivity implements View.OnClickListener {
	/** This circle's members as the adapter shows them: the owner first, then by letter. */
	ArrayList<FamiMember> members = new ArrayList<FamiMember>();
	String famiId = "";
	private String createrUid = "";
	boolean lookMode = false;
	boolean editMode = false;
	boolean canDelete = false;
	boolean canInvite = false;
	int selectedPosition = -1;
	FamiMember selectedMember;
	TextView letterText;
	HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	ListView memberListView;
	FamiMembersAdapter adapter;
	View contentView;
	View loadingView;
	View footerView;
	private SideBar sideBar;
	private LoadingDialog loadingDialog;
	/** What the last fetchMembers found; the list takes it on the main thread. */
	private ArrayList<FamiMember> fetched = new ArrayList<FamiMember>();
	private HashMap<String, Integer> fetchedPositions = new HashMap<String, Integer>();
	private String[] fetchedLetters = {};

	/**
	 * Runs off the main thread: builds the rows from the cached circle and members. The transfer
	 * picker leaves the owner out; the other modes start with the "addnewmember" invite row when
	 * the user may invite to this circle.
	 */
	final void fetchMembers() {
		FamiCircle circle = FamiCircleCache.getCircleById(famiId);
		ArrayList<FamiMember> found = new ArrayList<FamiMember>();
		for (int i = 0; circle != null && i < circle.getUid_list().size(); i++) {
			String uid = circle.getUid_list().get(i);
			FamiMember member = MemberStore.findMember(uid);
			if (member == null || (!lookMode && !editMode && uid.equals(createrUid))) {
				continue;
			}
			String pinyin = TextUtil.toPinyin(member.getNickname());
			member.setPinyin(pinyin);
			String letter = pinyin.length() == 0 || !Character.isLetter(pinyin.charAt(0)) ? "#"
					: pinyin.substring(0, 1).toUpperCase();
			member.setFirstLetter(uid.equals(createrUid) ? "管理员" : letter);
			found.add(member);
		}
		Collections.sort(found, new FamiMemberComparator());

		ArrayList<FamiMember> list = new ArrayList<FamiMember>();
		HashMap<String, Integer> positions = new HashMap<String, Integer>();
		if ((lookMode || editMode) && circle != null
				&& (circle.isOtherAddAble() || createrUid.equals(getCurrentMember().getUid()))) {
			FamiMember invite = new FamiMember("", "addnewmember");
			invite.setUid("");
			list.add(invite);
		}
		String groups = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
		for (int g = -1; g < groups.length(); g++) {
			String group = g < 0 ? "管理员" : groups.substring(g, g + 1);
			for (FamiMember member : found) {
				if (member.getFirstLetter().equals(group)) {
					if (g >= 0 && !positions.containsKey(group)) {
						positions.put(group, list.size());
					}
					list.add(member);
				}
			}
		}
		if (!positions.containsValue(0)) {
			positions.put("↑", 0);
		}
		// the side bar shows the letters present, in list order
		ArrayList<Integer> starts = new ArrayList<Integer>(positions.values());
		Collections.sort(starts, new IntegerComparator(this));
		String[] letters = new String[starts.size()];
		for (Map.Entry<String, Integer> entry : positions.entrySet()) {
			letters[starts.indexOf(entry.getValue())] = entry.getKey();
		}
		fetchedLetters = letters;
		fetchedPositions = positions;
		fetched = list;
	}

	/** Runs on the main thread when a load ends: the list and side bar take the rows fetched, and a reload's overlay closes. */
	final void dismissLoading() {
		members.clear();
		members.addAll(fetched);
		letterPositions = fetchedPositions;
		sideBar.setLetters(fetchedLetters);
		loadingDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 (member info) may hand back the edited member as "data"; its row is replaced.
		if (requestCode == 1 && resultCode == RESULT_OK && data.hasExtra("data")) {
			FamiMember member = GsonHolder.getGson().fromJson(data.getStringExtra("data"), FamiMember.class);
			member.setFirstLetter(members.get(selectedPosition).getFirstLetter());
			members.set(selectedPosition, member);
			adapter.notifyDataSetChanged();
		}
		// Request 2 (invite method): the invite went out, so the row shows it as sent.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			AppPrefs.setInvitateTime(this, selectedMember.getUid());
			adapter.notifyDataSetChanged();
		}
	}

	/** A refresh of the cached members or circles reloads the list. */
	@Override
	public void onMembersLoaded() {
		super.onMembersLoaded();
		loadingDialog.show();
		new LoadMembersTask(this).execute();
	}

	@Override
	public void onCirclesLoaded() {
		super.onCirclesLoaded();
		loadingDialog.show();
		new LoadMembersTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_members);
		famiId = getIntent().getStringExtra("fid");
		createrUid = getIntent().getStringExtra("creater");
		editMode = getIntent().getBooleanExtra("edit", false);
		lookMode = getIntent().getBooleanExtra("look", false);
		canDelete = editMode && createrUid.equals(getCurrentMember().getUid());
		canInvite = editMode;

		memberListView = (ListView) findViewById(R.id.list);
		letterText = (TextView) findViewById(R.id.text_space);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		contentView = findViewById(R.id.rlayout_content);
		loadingView = findViewById(R.id.loadingView);
		footerView = findViewById(R.id.view_footer);
		createLogBar();
		logBar.pageNameText.setText(lookMode ? "亲友成员" : editMode ? "管理成员" : "转让亲友圈");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);

		adapter = new FamiMembersAdapter(this, members, this);
		memberListView.setAdapter(adapter);
		memberListView.setOnItemClickListener(new FamiMemberClickListener(this));
		memberListView.setOnItemLongClickListener(new FamiMembersLongClickListener(this));
		memberListView.setOnScrollListener(new FamiMemberScrollListener(this));
		sideBar.setOnTouchingLetterChangedListener(new MembersSectionListener(this));
		loadingDialog = new LoadingDialog(memberListView);
		new LoadMembersTask(this).execute();
	}
}
