package com.renvador.app.famishare.activity.everyday;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.EveryDayPhoto;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.famishare.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Today's liked daily photo with a share button: LikedShareClickListener loads the photo and
 * LikedQrShareListener shares it to WeChat with the member's avatar, a sentence and the QR code.
 * Without a photo for today it starts a sync and closes, as the poster screen does.
 */
public class EveryDayLikedActivity extends BaseActivity {

	ImageView photoImage;
	EveryDayPhoto todayPhoto;
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_every_day_liked);
		createLogBar();
		this.logBar.headLeftText.setVisibility(View.VISIBLE);
		this.logBar.headLeftText.setText("返回");
		this.logBar.headLeftText.setOnClickListener(new LikedBackClickListener(this));
		this.logBar.pageNameText.setText("每日一图");
		this.logBar.subBtn.setVisibility(View.VISIBLE);
		this.logBar.subBtn.setText("分享");
		this.logBar.subBtn.setOnClickListener(new LikedShareClickListener(this));
		this.photoImage = (ImageView) findViewById(R.id.img);

		this.todayPhoto = EveryDayPhotos.findToday(this, new LikedPhotoListToken(this).getType());
		if (this.todayPhoto == null) {
			EveryDayPhotos.syncPhotos(false, FamiConfig.getConfig().getYitu_date());
			finish();
			return;
		}
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(new ColorDrawable(Color.parseColor("#F3F3F5")))
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage("https://images.example/" + this.todayPhoto.getImage_url(),
				this.photoImage, this.displayOptions);
	}

	/**
	 * The sentence under the member's name on the shared image (named like the poster screen's).
	 */
	final String getShareSentence() {
		return "只为家人,轻松分享。长按二维码一起使用家信。";
	}

	final Bitmap composeShareImage(Bitmap b, Bitmap background, Bitmap head, Bitmap code, String color,
			String words, String name, boolean isOrg) {
		return EveryDayMakeActivity.composeShareImage(b, background, head, code, color, words, name, isOrg);
	}
}
