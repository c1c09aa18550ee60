/*
 * Last registration step, where the user sets a nickname and may pick an avatar. It reads the uid
 * and the phoneNumber and password fields from the intent, requests invite information for the
 * phone on open, and keeps the confirm button disabled until NameTextWatcher accepts the name.
 * Confirming saves the nickname through NameSavedCallback, while the package-visible helpers log
 * in, load user info or fetch the family list, each with its own callback.
 */
package com.renvador.app.famishare.activity.register.firstlogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.DeviceInfo;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RegisterFirstLoginInputInfoActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout avatarLayout;
	EditText nameEdit;
	private LinearLayout inputLayout, tipLayout;
	private TextView tip2Text;
	private RoundedImageView avatarView;
	Button sureButton;
	private RelativeLayout rootLayout;
	/**
	 * Created in initViews and reused by several requests; ProfileSaveCallback dismisses it when
	 * it opens the main screen.
	 */
	LoadingDialog viewHelper;

	private String uid = "";
	private String avatarPath = "";
	String phoneNumber, password;
	/**
	 * Last name NameTextWatcher accepted; restored when an edit fails its first check.
	 */
	String previousName = "";

	void uploadNickname(String uid, String nickName) {
		// getFamily's reply goes to ProfileSaveCallback, which either opens the main screen or
		// creates a circle named after nickName.
		FamiApi.getFamily(uid, new ProfileSaveCallback(this, viewHelper, uid, nickName));
	}



	void submitRegistration(LoadingDialog loadingDialog) {
		// Logs in with phoneNumber and password from the intent, the push client id and a device
		// id; RegisterLoginCallback handles the reply.
		FamiApi.login(phoneNumber, password, GeTuiPushIntentService.clientId,
				DeviceInfo.getDeviceUniqueId(this),
				new RegisterLoginCallback(this, loadingDialog));
	}

	private void initViews() {
		tipLayout = (LinearLayout) findViewById(R.id.llayout_tip);
		avatarView = (RoundedImageView) findViewById(R.id.img);
		avatarLayout = (RelativeLayout) findViewById(R.id.rlayout_img);
		rootLayout = (RelativeLayout) this.findViewById(R.id.rlayout_root);
		nameEdit = (EditText) findViewById(R.id.edit);
		inputLayout = (LinearLayout) findViewById(R.id.llayout_input);
		tip2Text = (TextView) findViewById(R.id.text_tip2);
		sureButton = (Button) findViewById(R.id.btn_sure);

		createLogBar();
		viewHelper = new LoadingDialog(sureButton);
		logBar.subBtn.setVisibility(View.GONE);
		logBar.headBg.setBackgroundColor(Color.TRANSPARENT);

		avatarView.setOnClickListener(this);
		sureButton.setOnClickListener(this);


		setImmerseLayout(rootLayout);
		// Sent during initViews, so phoneNumber must already be set from the intent extras.
		loadInviteInfo();

		// Disabled until NameTextWatcher sees a name that passes its second check.
		sureButton.setEnabled(false);

		nameEdit.addTextChangedListener(new NameTextWatcher(this));
	}

	private boolean isNameValid() {
		boolean valid = true;
		if (TextUtil.isTextEmpty(nameEdit)) {
			valid = false;
			ToastUtil.showText(RegisterFirstLoginInputInfoActivity.this, "请填写姓名");
		}
		return valid;
	}

	private void loadInviteInfo() {
		FamiApi.getInviteInfo(phoneNumber, new InvitedUserInfoCallback(this, new LoadingDialog(
						nameEdit)));
	}

	final void loadUserInfo() {
		AccountCreatedCallback userInfoCallback = new AccountCreatedCallback(this, viewHelper);
		FamiApi.getUserInfo(uid, uid, userInfoCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the photo picker started in onClick; the result code is not
		// checked, so any non-null data with a path is shown.
		if (requestCode == 1
				&& data != null) {
			Bundle outData = data.getExtras();
			avatarPath = outData.getString("path");
			ImageLoader.getInstance().displayImage("file://" + avatarPath,
					avatarView);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img:

			Intent intent = new Intent(RegisterFirstLoginInputInfoActivity.this,
					FamiPhotoSelecterActivity.class);
			String[] s = new String[1];
			intent.putExtra("selected_photo_list",
					s);
			intent.putExtra("action",
					"selectPicWithCrop");
			startActivityForResult(intent,1);
			break;

		case R.id.btn_sure:
			if (isNameValid()) {
				// The name is sent as typed along with the push client id; NameSavedCallback
				// handles the reply.
				FamiApi.setActivateNickname(uid, nameEdit.getText().toString(), GeTuiPushIntentService.clientId, new NameSavedCallback(this,viewHelper));
			}
			break;
		default:
			break;
		}
	}




	@Override
	public void onBackPressed() {
		// 覆写后屏蔽物理返回按键
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_first_login_input_info);
		uid = getIntent().getExtras().getString("uid");
		phoneNumber = getIntent().getExtras().getString("a");
		password = getIntent().getExtras().getString("b");
		initViews();
	}

}
