/*
 * Settings screen for one circle, built from a FamiCircle passed as JSON in the "famidetail"
 * extra. Rows open child screens for the logo, name, member list and owner transfer. Their results
 * come back through onActivityResult, which updates the local FamiCircle and the views before
 * sending the change through FamiApi. The invite toggle flips the flag locally and sends the new
 * value at once. When the circle list reloads with exitPending set, the screen returns an exit
 * result and closes.
 */
package com.renvador.app.famishare.activity.fami;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.view.LoadingDialog;

import java.io.File;

public class FamiSettingsActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout titleLayout;
	private RelativeLayout picLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout memberLayout;
	private RelativeLayout allowLayout;
	private RelativeLayout managerLayout;
	private TextView delText;
	TextView nameText;
	TextView numText;
	TextView checkText;
	TextView inviteText;
	private LinearLayout contentLayout;
	FamiCircle famiCircle;
	MemberAvatarGrid headerHolder;
	LoadingDialog overlayHelper;
	String famiId = "";
	private String creatorUid = "";
	/**
	 * When true, the next onCirclesLoaded ends the screen with an exit result.
	 */
	boolean exitPending = false;

	private void initViews() {
		createLogBar();
		titleLayout = (RelativeLayout) findViewById(R.id.rlayout_title);
		picLayout = (RelativeLayout) findViewById(R.id.rlayout_pic);
		nameLayout = (RelativeLayout) findViewById(R.id.rlayout_faminame);
		memberLayout = (RelativeLayout) findViewById(R.id.rlayout_member);
		allowLayout = (RelativeLayout) findViewById(R.id.rlayout_allow);
		managerLayout = (RelativeLayout) findViewById(R.id.rlayout_manager);
		delText = (TextView) findViewById(R.id.text_del);
		nameText = (TextView) findViewById(R.id.text_faminame);
		numText = (TextView) findViewById(R.id.text_num);
		checkText = (TextView) findViewById(R.id.text_check);
		inviteText = (TextView) findViewById(R.id.text_invitate_limit);
		contentLayout = (LinearLayout) findViewById(R.id.llayout);
		// The avatar header is filled from uid_list and the logo here, and again on each
		// onMembersLoaded.
		headerHolder = new MemberAvatarGrid(this);
		headerHolder.showAvatars(famiCircle.getUid_list(),
				famiCircle.getLogo(), this);

		picLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
		allowLayout.setOnClickListener(this);
		managerLayout.setOnClickListener(this);
		delText.setOnClickListener(this);
		nameText.setText(famiCircle.getName());
		numText.setText(famiCircle.getUid_list().size() + "");
		logBar.pageNameText.setText("设置");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);
		// The switch icon mirrors isOtherAddAble; onClick swaps it together with the flag.
		checkText
				.setBackgroundResource(famiCircle.isOtherAddAble() ? R.drawable.ck_open
						: R.drawable.ck_close);
		inviteText.setText("关闭后，将只有您一个人可以邀请亲友到\"" + famiCircle.getName()
				+ "\"");

		overlayHelper = new LoadingDialog(checkText);
	}

	/**
	 * The listener is attached to the first dialog button; the second button gets null.
	 */
	private void confirmQuit() {
		showConfirmDialog(
				"退出后不会通知家族中其他成员，并且不能看到此亲友圈中的分享", "退出", "取消",
				new ToggleOtherAddClickListener(this), null);
	}

	@Override
	public void onMembersLoaded() {
		super.onMembersLoaded();
		headerHolder.showAvatars(famiCircle.getUid_list(),
				famiCircle.getLogo(), this);
	}

	@Override
	public void onCirclesLoaded() {
		super.onCirclesLoaded();
		// The empty famiUid and famiExit true are the extras FamilyDetailActivity checks for
		// request code 14, where famiExit true makes it finish too.
		if (exitPending) {
			overlayHelper.dismiss();
			Intent intent = new Intent();
			intent.putExtra("famiUid", "");
			intent.putExtra("famiExit", true);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		// LoadFamiSettingsTask runs after every circle reload, including the one that finishes the
		// screen.
		runTask(new LoadFamiSettingsTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo result is checked only for non-null data, not for resultCode. The new logo is
		// set on famiCircle and shown from the local file in avatar1 before updateFamilyAvatar
		// sends it.
		if (requestCode == 1 && data != null) {
			String path = data.getExtras().getString("path");
			famiCircle.setLogo(path);
			headerHolder.showEmptyLayout();
			ImageLoaderBuilder.create(this).setFile(new File(path))
					.build().display(headerHolder.avatar1);
			FamiApi.updateFamilyAvatar(getCurrentMember()
					.getUid(), famiId, path, new AvatarUpdateCallback(this));
		}
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// The name travels under key "2" both ways: onClick sends the current name with it,
			// and FamiNameActivity's result is read with it.
			String faminame = data.getExtras().getString("2");
			nameText.setText(faminame);
			famiCircle.setName(faminame);
			FamiApi.updateFamilyName(getCurrentMember()
					.getUid(), famiId, faminame, new SettingsSaveCallback(this));
		}
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			// famiUid comes from FamiMembersActivity's transfer branch. The same Intent, with
			// famiExit false, is passed back as this screen's result right after the transfer
			// request is sent, without waiting for its reply.
			String famiUid = data.getExtras().getString("famiUid");
			FamiApi.transferFamily(getCurrentMember()
					.getUid(), famiId, famiUid, new SettingsRefreshCallback(this));
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv: {
			finish();
			break;
		}

		case R.id.rlayout_pic: {
			EventLogger.logEvent(this, "Family_Admin_Face", "");
			Intent intent = new Intent(this, FamiPhotoSelecterActivity.class);
			// A one-element String array holding null is passed as selected_photo_list.
			intent.putExtra("selected_photo_list", new String[1]);
			intent.putExtra("action", "selectPicWithCrop");
			startActivityForResult(intent, 1);
			break;
		}

		case R.id.rlayout_faminame: {
			EventLogger.logEvent(this, "Family_Admin_Name", "");
			Intent intent = new Intent(this, FamiNameActivity.class);
			intent.putExtra("2", famiCircle.getName());
			startActivityForResult(intent, 2);
			break;
		}
		case R.id.rlayout_member: {
			EventLogger.logEvent(this, "Family_Admin_Member", "");
			Intent intent = new Intent(this, FamiMembersActivity.class);
			// With edit true and look false the list opens in edit mode, where tapping another
			// member opens their profile.
			startActivity(intent
					.putExtra("fid", famiId)
					.putExtra("creater", creatorUid)
					.putExtra("edit", true)
					.putExtra("look", false));
			break;
		}
		case R.id.rlayout_allow: {
			// The flag is flipped and the icon swapped before setAllowInvite sends the new value,
			// so the screen changes without waiting for the server.
			if (famiCircle.isOtherAddAble()) {
				famiCircle.setOtherAddAble(false);
				checkText.setBackgroundResource(R.drawable.ck_close);
				EventLogger.logEvent(this, "Family_Admin_Member_Allow", "拒绝");
			} else {
				famiCircle.setOtherAddAble(true);
				checkText.setBackgroundResource(R.drawable.ck_open);
				EventLogger.logEvent(this, "Family_Admin_Member_Allow", "允许");
			}
			FamiApi.setAllowInvite(getCurrentMember()
					.getUid(), famiId, famiCircle.isOtherAddAble(), new SettingsReloadCallback(this));
			break;
		}
		case R.id.rlayout_manager: {
			Intent intent = new Intent(this, FamiMembersActivity.class);
			// With edit and look both false the list opens in pick mode, and the tapped member
			// comes back through request code 3 as the new owner.
			startActivityForResult(intent
					.putExtra("fid", famiId)
					.putExtra("creater", creatorUid)
					.putExtra("edit", false)
					.putExtra("look", false), 3);
			break;
		}
		case R.id.text_del:
			confirmQuit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_settings);
		// Views are set up only when "famidetail" is present; fid and creater fall back to empty
		// strings when missing.
		if (hasExtra2("famidetail")) {
			famiCircle = GsonHolder.getGson().fromJson(
					getIntent().getExtras().getString("famidetail"),
					FamiCircle.class);
			famiId = hasExtra2("fid") ? getIntent()
					.getExtras().getString("fid") : "";
			creatorUid = hasExtra2("creater") ? getIntent()
					.getExtras().getString("creater") : "";
			initViews();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
