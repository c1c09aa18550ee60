/*
 * Feedback screen where the user writes up to 240 characters, attaches photos and submits both
 * with FamiApi.feedback. Helper classes in this package work on its package-private fields.
 * FeedbackTextWatcher trims the text and updates the counter, and PhotoItemClickListener opens the
 * picker or a preview. PhotoDeleteReceiver removes a photo when a broadcast arrives, and
 * FeedbackCallback closes the loading dialog and leaves the screen on success. Picked photos come
 * back through onActivityResult with request code 1.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.adapter.PublishGridAdapter;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppConstants;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.KeyboardUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.MyGridView;
import com.renvador.app.view.LoadingDialog;

import java.util.ArrayList;

/**
 * Function: 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	EditText contentEdit;
	TextView numberText;
	LinearLayout photoAddBox;
	MyGridView photoGrid;
	PublishGridAdapter photoAdapter;
	LoadingDialog loadingDialog;

	/**
	 * Built when the activity is constructed, with this activity as its target, before onCreate
	 * registers it.
	 */
	BroadcastReceiver photoDeleteReceiver = new PhotoDeleteReceiver(this);// 删除指定照片广播接收者

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed);

		// Only broadcasts with this exact action reach PhotoDeleteReceiver, so the sender must use
		// the same string.
		IntentFilter intentFilter = new IntentFilter(
				"com.renvador.app.famishare.del_selected_photo");
		registerReceiver(photoDeleteReceiver, intentFilter); // 注册删除图片广播
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it, the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(photoDeleteReceiver);
	}

	/**
	 * 注册组件
	 */
	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.edit);
		numberText = (TextView) findViewById(R.id.text_num);
		photoAddBox = (LinearLayout) findViewById(R.id.photo_add_box);
		photoGrid = (MyGridView) findViewById(R.id.photo_create_grid);

		createLogBar();
		loadingDialog = new LoadingDialog(contentEdit);
		logBar.pageNameText.setText(R.string.settings_feed);
		logBar.subBtn.setText(R.string.submit);

		logBar.headLeftText.setText("返回");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.subBtn.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(this);
		logBar.subBtn.setOnClickListener(this);

		contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));

		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PublishGridAdapter(this);
		// Gives five square cells per row after a 45dp margin. If 45dp is 135px on a 1080px-wide
		// screen, each cell is (1080 - 135) / 5 = 189px.
		float cellSize = (DisplayUtil.getScreenWidth(this) - DisplayUtil
				.dpToPx(this, 45.0)) / 5.0F;
		photoAdapter.setCellSize(cellSize, cellSize);
		photoGrid.setAdapter(photoAdapter);
		photoAdapter.refresh();
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	/**
	 * 提交意见反馈
	 */
	private void submit() {
		// Empty feedback is refused with a toast and no request is sent; photos alone are not
		// enough.
		if (TextUtil.isTextEmpty(contentEdit)) {
			ToastUtil.showText(this,
					getString(R.string.settings_feed_insert));
		} else {
			String content = contentEdit.getText().toString();
			ArrayList<String> photoList = photoAdapter.getPaths();
			int photoCount = photoList.size();
			// Shown before the request; the FeedbackCallback handlers dismiss it.
			loadingDialog.show();
			FamiApi.feedback(getCurrentMember().getUid(),
					content, photoList, new FeedbackCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: {// 从图片选择器返回
			if (data != null) {
				// Copies the current paths before clear() so the photos already attached survive
				// the reset.
				ArrayList<String> existList = new ArrayList<String>();
				ArrayList<String> paths = photoAdapter.getPaths();
				for (String url : paths) {
					existList.add(url);
				}
				photoAdapter.clear();
				photoAdapter.notifyDataSetChanged();

				String[] photoList = data
						.getStringArrayExtra("ret_photo_list");

				// Caps how many picked paths are added. It counts the photos kept in existList.
				int allowCount = AppConstants.MAX_PHOTO_COUNT
						- existList.size();
				// A missing ret_photo_list counts as zero new photos. If MAX_PHOTO_COUNT were 5
				// with 2 photos kept, allowCount is 3 and only the first 3 of 4 returned paths are
				// added. A non-positive allowCount adds none.
				int addCount = photoList == null ? 0 : photoList.length;
				if (addCount > allowCount) {
					addCount = allowCount;
				}

				if (photoList != null) {
					for (int i = 0; i < addCount; i++) {
						existList.add(photoList[i]);
					}
				}

				// Re-adds the kept photos first and then the new ones, so earlier attachments keep
				// their place in the grid.
				for (String path : existList) {
					photoAdapter.addPath(path);
				}
				photoAdapter.notifyDataSetChanged();
			}
			break;
		}
		}
	}

	// 用户点击系统返回键
	@Override
	public void onBackPressed() {
		// Hides the keyboard before leaving. FeedbackCallback also returns through this method
		// after a successful submit.
		KeyboardUtil.hideKeyboard(this, contentEdit);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv:
			onBackPressed();
			break;
		case R.id.sub_btn:
			submit();
			break;

		}
	}

}
