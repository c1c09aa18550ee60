package com.renvador.app.famishare.activity.everyday;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.EveryDayPhoto;
import com.renvador.app.famishare.R;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Today's daily photo, popped once a day over the main screen. The screen stays hidden until the
 * image has loaded (EveryDayImageListener). A like is counted on the server and opens the liked
 * photo's share screen; close just leaves.
 */
public class EveryDayActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout rootLayout;
	ImageView photoImage;
	TextView likeText;
	TextView closeText;
	EveryDayPhoto todayPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_every_day);
		this.rootLayout = (RelativeLayout) findViewById(R.id.rlayout_root);
		this.photoImage = (ImageView) findViewById(R.id.img);
		this.likeText = (TextView) findViewById(R.id.text_like);
		this.closeText = (TextView) findViewById(R.id.text_close);
		this.likeText.setOnClickListener(this);
		this.closeText.setOnClickListener(this);

		this.todayPhoto = EveryDayPhotos.findToday(this, new EveryDayPhotoListToken(this).getType());
		if (this.todayPhoto == null) {
			finish();
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(new ColorDrawable(Color.parseColor("#F3F3F5")))
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage("https://images.example/" + this.todayPhoto.getImage_url(),
				this.photoImage, options, new EveryDayImageListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_like) {
			FamiApi.getYituLikeCount(getCurrentMember().getUid(), this.todayPhoto.getDatetime(), new ApiRequest());
			startActivity(new Intent(this, EveryDayLikedActivity.class));
		}
		finish();
	}
}
