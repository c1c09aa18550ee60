/*
 * Lets the user edit a family member's avatar, nickname, city, gender and password. The member is
 * looked up by the "uid" extra and held in the member field. Each row opens a picker activity with
 * its own request code, and onActivityResult writes the returned value into both the row's text
 * and the member object. Nothing is sent until the save row is pressed, which reads the edited
 * member plus the password row's text and posts them in one update call.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.famishare.activity.user.ChangeUAreaActivity;
import com.renvador.app.famishare.activity.user.ChangeUNameActivity;
import com.renvador.app.famishare.activity.user.ChangeUSexActivity;
import com.renvador.app.view.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class FamiMemberChangeInfo extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout headLayout;
	private RelativeLayout saveLayout;
	private TextView headNameText;
	private RoundedImageView headImage;
	private TextView changeHeadText;
	private TextView nameText;
	private TextView areaText;
	private TextView sexText;
	private TextView passwordText;
	private String uid;
	private String friendId;
	/**
	 * Edited in place by each result handler and read back whole on save, so it carries every
	 * unsaved change.
	 */
	FamiMember member;
	/**
	 * Stays empty until a photo is picked; a non-empty path tells the name handler not to redraw
	 * the avatar from the stored value.
	 */
	private String avatarPath = "";

	private void initViews() {
		createLogBar();
		logBar.pageNameText.setText("完善资料");
		logBar.headLeftText.setOnClickListener(this);
		logBar.headLeftText.setVisibility(View.VISIBLE);
		headLayout = (RelativeLayout) this.findViewById(R.id.rlayout_head);
		saveLayout = (RelativeLayout) this.findViewById(R.id.rlayout_save);
		headNameText = (TextView) this.findViewById(R.id.text_headname);
		headImage = (RoundedImageView) this.findViewById(R.id.img_head);
		changeHeadText = (TextView) this.findViewById(R.id.text_change_head);
		nameText = (TextView) this.findViewById(R.id.text_name);
		areaText = (TextView) this.findViewById(R.id.text_area);
		sexText = (TextView) this.findViewById(R.id.text_sex);
		passwordText = (TextView) this.findViewById(R.id.text_password);
		headLayout.setOnClickListener(this);
		headNameText.setOnClickListener(this);
		headImage.setOnClickListener(this);
		changeHeadText.setOnClickListener(this);
		nameText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		sexText.setOnClickListener(this);
		passwordText.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		// The first avatar comes from the stored member; it is drawn again after photo and name
		// results.
		AvatarLoader.showAvatar(this.member.getMobile(),
				this.member.getHeadText(), this.member.getAvatar(),
				this.headLayout, this.headNameText, this.headImage);
		nameText.setText(this.member.getNicknameReal());
		areaText.setText(this.member.getCity_name());
		// An empty city name would leave the row blank, so the not-filled label is shown instead.
		if (TextUtil.isEmpty(this.member.getCity_name())) {
			areaText.setText("未填写");
		}
		// Only "1" and "2" get gender labels; any other code, null included, shows the not-filled
		// text, since equals is called on the literal.
		if ("1".equals(this.member.getGender())) {
			sexText.setText("男");
		} else if ("2".equals(this.member.getGender())) {
			sexText.setText("女");
		} else {
			sexText.setText("未填写");
		}
	}

	/**
	 * Used after a sex result: "0" gives sexunknow, "1" gives male, and every other value, null
	 * included, gives female.
	 */
	private String getGenderText() {
		int string = R.string.sexunknow;
		if ("0".equals(this.member.getGender())) {
			string = R.string.sexunknow;
		} else if ("1".equals(this.member.getGender())) {
			string = R.string.male;
		} else {
			string = R.string.female;
		}
		return this.getResources().getString(string);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo result needs only non-null data, not RESULT_OK. The picked file is shown at
		// once and its path stored as the member's avatar, so save sends that path.
		if (requestCode == 5 && data != null) {
			Bundle bundle = data.getExtras();
			avatarPath = bundle.getString("path");
			AvatarLoader.showAvatar(this.member.getMobile(),
					this.member.getHeadText(), new File(
							this.avatarPath), this.headLayout,
					this.headNameText, this.headImage);
			this.member.setAvatar(avatarPath);
		}
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String name = data.getExtras().getString("2");
			this.nameText.setText(name);
			this.member.setNickname(name);
			// Redraws only while no photo has been picked, so a chosen photo is not replaced by
			// the stored avatar after a name change.
			if (TextUtil.isEmpty(this.avatarPath)) {
				AvatarLoader.showAvatar(this.member.getMobile(),
						this.member.getHeadText(),
						this.member.getAvatar(), this.headLayout,
						this.headNameText, this.headImage);
			}
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// The area picker returns code and name joined by the word "split"; e.g. "A1splitTown"
			// gives code "A1" and name "Town". Both parts go into the member.
			String city_code = data.getExtras().getString("5").split("split")[0];
			String city_name = data.getExtras().getString("5").split("split")[1];
			this.areaText.setText(city_name);
			this.member.setCity_code(city_code);
			this.member.setCity_name(city_name);
		}
		if (requestCode == 3 && resultCode == RESULT_OK) {
			String gender = data.getExtras().getString("3");
			this.member.setGender(gender);
			this.sexText.setText(this.getGenderText());
		}
		// The password lives only in the row's text; save reads it back from there.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			String pwd = data.getExtras().getString("data");
			this.passwordText.setText(pwd);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlayout_head:
		case R.id.img_head:
		case R.id.text_headname:
		case R.id.text_change_head:
			EventLogger.logEvent(FamiMemberChangeInfo.this,
					"Friends_Modify_Face", "");
			Intent intent = new Intent(FamiMemberChangeInfo.this,
					FamiPhotoSelecterActivity.class);
			intent.putExtra("selected_photo_list", new String[1]);
			intent.putExtra("action", "selectPicWithCrop");
			this.startActivityForResult(intent, 5);
			break;
		case R.id.text_name:
			EventLogger.logEvent(FamiMemberChangeInfo.this,
					"Friends_Modify_Name", "");
			Intent intent2 = new Intent(FamiMemberChangeInfo.this,
					ChangeUNameActivity.class);
			intent2.putExtra("2", this.member.getNicknameReal());
			this.startActivityForResult(intent2, 1);
			break;
		case R.id.text_area:
			EventLogger.logEvent(FamiMemberChangeInfo.this,
					"Friends_Modify_City", "");
			Intent intent3 = new Intent(FamiMemberChangeInfo.this,
					ChangeUAreaActivity.class);
			// The area picker is opened with an empty current value, not the member's city.
			intent3.putExtra("5", "");
			this.startActivityForResult(intent3, 2);
			break;
		case R.id.text_sex:
			EventLogger.logEvent(FamiMemberChangeInfo.this,
					"Friends_Modify_Sex", "");
			Intent intent4 = new Intent(FamiMemberChangeInfo.this,
					ChangeUSexActivity.class);
			intent4.putExtra("3", this.member.getGender());
			this.startActivityForResult(intent4, 3);
			break;
		case R.id.text_password:
			EventLogger.logEvent(FamiMemberChangeInfo.this,
					"Friends_Modify_Password", "");
			Intent intent5 = new Intent(FamiMemberChangeInfo.this,
					ChangeMemberPwd.class);
			intent5.putExtra("name", this.member.getNicknameReal());
			this.startActivityForResult(intent5, 4);
			break;
		case R.id.rlayout_save:
			String nickname = this.member.getNicknameReal();
			String password = "";
			// While the row still shows the "设置密码" label no password was chosen, so an empty
			// password is sent.
			if ("设置密码".equals(this.passwordText.getText().toString())) {
				password = "";
			} else {
				password = this.passwordText.getText().toString();
			}
			String headimage = this.member.getAvatar();
			String gender = this.member.getGender();
			String city_code = this.member.getCity_code();
			String city_name = this.member.getCity_name();
			// Sends the current user's uid, the "fid" extra and the edited member's uid with every
			// field; the callback gets a loading dialog built on the name row.
			FamiApi.updateFamilyMemberInfo(
					this.getCurrentMember().getUid(), friendId, this.uid,
					nickname, password, headimage, gender, city_code,
					city_name, new MemberChangeCallback(
							FamiMemberChangeInfo.this,
							new LoadingDialog(this.nameText)));
			break;
		// Back button of the log bar, registered in initViews.
		case R.id.head_left_tv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fami_member_changeinfo);
		this.uid = this.getIntent().getExtras().getString("uid");
		this.friendId = this.getIntent().getExtras()
				.getString("fid");
		// If the member is not in MemberStore, the activity closes before initViews, which reads
		// the member's fields.
		this.member = MemberStore.findMember(uid);
		if (this.member == null) {
			finish();
		} else {
			initViews();
		}
	}
}
