/*
 * Drives the daily poster screen: it loads today's entry from the photo list stored in prefs, lays
 * the date and words over that entry's poster image, and lets the user pick, rotate and zoom a
 * photo. On save it snapshots the content layout to a file, optionally snapshots a second layout
 * for WeChat sharing, and hands the saved path to a publish task. photoPath is the shared state
 * that separates the two phases: while it is empty, tapping the hover image opens the picker, and
 * once set it enables zooming, saving and the leave confirmation. onCreate must find today's entry
 * or the screen closes, and a photo must be picked through onActivityResult before saving
 * succeeds.
 */
package com.renvador.app.famishare.activity.everyday;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.EveryDayPhoto;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.lib.subscaleview.SubsamplingScaleImageView;
import com.renvador.app.lib.subscaleview.ImageSourceFactory;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.ExifHelper;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.view.FamiViewHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class EveryDayMakeActivity extends BaseActivity implements OnClickListener {

	protected RelativeLayout containerLayout;
	protected SubsamplingScaleImageView photoImage;
	protected RoundedImageView hoverImage;
	protected RelativeLayout contentLayout;
	protected RelativeLayout tailLayout;
	protected RelativeLayout wxContentLayout;
	protected TextView doneText;
	protected TextView timeText;
	protected TextView wordText;
	protected TextView wordFromText;
	protected TextView borderText;
	protected ImageView selectImage;
	protected ImageView addImage;
	protected ImageView minusImage;
	protected ImageView chosenImage;
	protected LinearLayout shareCircleLayout;
	protected RoundedImageView headImage;
	protected TextView discrText;
	protected TextView discrText1;
	protected ImageView qrCodeImage;

	/**
	 * Empty means no photo has been picked yet; onBackPressed, the zoom buttons, the hover tap and
	 * the save branch all test it, and once set it holds the chosen file path, possibly of a
	 * rotated copy.
	 */
	String photoPath = "";
	EveryDayPhoto todayPhoto;
	/**
	 * Starts true; when still true on save, a second snapshot that includes the tail layout is
	 * shared to WeChat.
	 */
	boolean shareCircleChecked = true;
	/**
	 * Null until a photo is loaded; then it is the point at the screen's width and height and is
	 * the centre for every zoom step.
	 */
	PointF focusPoint;
	/**
	 * Current zoom target; starts at 0.7 and moves in steps of 0.2 with the add and minus buttons.
	 */
	float scale = 0.7F;
	/**
	 * Set once in onCreate and read on save to choose which create points value is shown.
	 */
	boolean firstCreate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_every_day_make);
		initViews();
		// Read before the flag is overwritten with 1 further down, so it still tells whether this
		// is the first poster.
		this.firstCreate = "0".equals(FamiMemberConfig
				.getConfig().getFirst_create_yitu_get_chengzhangzhi());
		String photoListJson = AppPrefs
				.getEveryDayPhotoList(FamiApplication.instance);
		// A null result, when no list is saved, becomes an empty list, so the loop below simply
		// finds nothing.
		ArrayList<EveryDayPhoto> photoList = GsonHolder.getGson().fromJson(
				photoListJson, new MakePhotoListToken(this).getType());
		if (photoList == null) {
			photoList = new ArrayList<EveryDayPhoto>();
		}
		// Today's date as yyyy-MM-dd from the current seconds; the loop keeps the last entry whose
		// datetime equals it.
		this.todayDate = TextUtil.formatTimestamp(System.currentTimeMillis()
				/ 1000 + "", "yyyy-MM-dd");
		for (EveryDayPhoto p : photoList) {
			if (this.todayDate.equals(p.getDatetime())) {
				this.todayPhoto = p;
			}
		}
		// With no entry for today there is nothing to draw, so a sync of the photo list is started
		// and the screen closes.
		if (this.todayPhoto == null) {
			EveryDayPhotos.syncPhotos(false, FamiConfig.getConfig()
					.getYitu_date());
			finish();
			return;
		}
		this.timeText.setText(this.todayPhoto.getDate());
		this.wordText.setText(this.todayPhoto.getWords());
		this.wordFromText.setText(this.todayPhoto.getWords_author());
		// First poster only: shows the tip screen and stores the flag as 1 on the server, in
		// memory and in prefs, so the tip does not come up again.
		if ("0".equals(FamiMemberConfig.getConfig()
				.getFirst_create_yitu_get_chengzhangzhi())) {
			startActivity(new Intent(this, EveryDayMakeFirstTipActivity.class));
			FamiApi.updateUserConfig(this.getCurrentMember().getUid(),
					"first_create_yitu_get_chengzhangzhi",
					"1", new ApiRequest());
			FamiMemberConfig.getConfig().setFirst_create_yitu_get_chengzhangzhi(
					"1");
			AppPrefs.setFamiMemberConfigJson(this, GsonHolder.getGson().toJson(
					FamiMemberConfig.getConfig()));
		}
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(new ColorDrawable(
						Color.parseColor("#F3F3F5"))).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private DisplayImageOptions imageOptions;
	private String todayDate;
	Handler scaleHandler = new Handler();

	private void initViews() {
		createLogBar();
		this.logBar.headLeftText.setVisibility(View.VISIBLE);
		this.logBar.headLeftText.setText("返回");
		this.logBar.headLeftText.setOnClickListener(new MakeBackClickListener(this));
		this.logBar.subBtn.setVisibility(View.VISIBLE);
		this.logBar.subBtn.setText("选择照片");
		this.logBar.subBtn.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.fami_share_post), null, null, null);
		this.logBar.subBtn.setCompoundDrawablePadding(DisplayUtil.dpToPx(this, 5.0));
		this.logBar.subBtn.setOnClickListener(new PhotoSelectClickListener(this));
		this.containerLayout = ((RelativeLayout) findViewById(R.id.rlayout_1));
		this.photoImage = (SubsamplingScaleImageView) findViewById(R.id.image);
		this.hoverImage = ((RoundedImageView) findViewById(R.id.img_hover));
		this.hoverImage.setOnClickListener(this);
		this.contentLayout = ((RelativeLayout) findViewById(R.id.rlayout_content));
		this.tailLayout = ((RelativeLayout) findViewById(R.id.rlayout_tail));
		this.wxContentLayout = ((RelativeLayout) findViewById(R.id.rlayout_content_wx));
		this.doneText = ((TextView) findViewById(R.id.text_done));
		this.wordText = ((TextView) findViewById(R.id.text_word));
		this.timeText = ((TextView) findViewById(R.id.text_time));
		this.wordFromText = ((TextView) findViewById(R.id.text_word_from));
		this.selectImage = ((ImageView) findViewById(R.id.img_select));
		this.addImage = ((ImageView) findViewById(R.id.img_add));
		this.minusImage = ((ImageView) findViewById(R.id.img_minus));
		this.shareCircleLayout = ((LinearLayout) findViewById(R.id.llayout_share_circle));
		this.shareCircleLayout.setOnClickListener(this);
		this.addImage.setOnClickListener(this);
		this.minusImage.setOnClickListener(this);
		this.headImage = ((RoundedImageView) findViewById(R.id.img_head));
		this.discrText = ((TextView) findViewById(R.id.text_discr));
		this.discrText1 = ((TextView) findViewById(R.id.text_discr1));
		this.borderText = ((TextView) findViewById(R.id.text_border));
		this.qrCodeImage = ((ImageView) findViewById(R.id.img_ercode));
		this.chosenImage = ((ImageView) findViewById(R.id.img_chos));
		ImageLoaderBuilder.create(this)
				.setUrl(getCurrentMember().getAvatar())
				.displayWithOptions(this.headImage, this.imageOptions);

		this.discrText.setText(Html.fromHtml("我是 <font color=\"#6E6E6E\">"
				+ getCurrentMember().getNickname() + "</font>"));
		// getShareSentence returns one of the share sentences, not a size.
		this.discrText1.setText(Html.fromHtml(getShareSentence()));
		// The handler was created on this thread, so the runnable runs on its looper after
		// onCreate has returned at the earliest.
		this.scaleHandler.post(new ScaleUpdateRunnable(this));
		this.doneText.setOnClickListener(new SaveClickListener(this));
	}

	/**
	 * Builds five sentences and returns the one at the index from pickSentenceIndex.
	 */
	final String getShareSentence() {
		String str1 = "我为家人分享了" + getCurrentMember().getPhoto_count()
				+ "张照片,长按二维码一起使用家信。";
		String str2 = "我在家信添加了" + getMembers().size() + "个亲友,长按二维码一起使用家信。";
		long addTime = TextUtil.parseLongOr(getCurrentMember().getAdd_time(), 0L);
		// Whole days since add_time in seconds; for example 8,640,000 seconds ago gives 100, and
		// an unparseable add_time counts as 0.
		long i3 = (System.currentTimeMillis() / 1000L - addTime) / 60L / 60L / 24L;
		String str3 = "我在家信" + i3 + "天了,长按二维码一起使用家信。";
		String str4 = "只为家人,轻松分享。长按二维码一起使用家信。";
		String str5 = "家里人用家信,长按二维码一起使用家信。";
		String[] texts = { str1, str2, str3, str4, str5 };
		return texts[pickSentenceIndex()];
	}

	// Picks a random text index, retrying while the chosen statistic is too small
	private int pickSentenceIndex() {
		// Index 0 is kept only with at least 10 photos, 1 only with at least 10 members, 2 only
		// with at least 100 days since add_time; 3 and 4 are always kept, so the retries end once
		// one of them or a qualifying index is drawn. Example: 5 photos, 3 relatives and 20 days
		// only ever yield 3 or 4.
		int i2 = (int) (Math.random() * 5.0D);
		if ((i2 == 0) && (TextUtil.parseIntOr(getCurrentMember().getPhoto_count(), 0) < 10)) {
			i2 = pickSentenceIndex();
		} else if ((i2 == 1) && (getMembers().size() < 10)) {
			i2 = pickSentenceIndex();
		} else if (i2 == 2) {
			long i7 = TextUtil.parseLongOr(getCurrentMember().getAdd_time(), 0L);
			if ((System.currentTimeMillis() / 1000L - i7) / 60L / 60L / 24L < 100L) {
				i2 = pickSentenceIndex();
			}
		}
		return i2;
	}

	@Override
	public void handleBroadcast(String action, Intent intent) {
		super.handleBroadcast(action, intent);
		// A WeChat share success shows forward points plus message points (5 and 2 give 7; a
		// non-numeric value counts as 0), reports today's forward count and closes the screen.
		if ("com.renvador.app.famishare.wxsharesuccess".equals(action)) {
			String yituForwardPoints = FamiConfig.getConfig()
					.getChengZhangZhiConfig().getYitu_forward();
			String pointsStr = FamiConfig.getConfig().getChengZhangZhiConfig()
					.getPub_message();
			int total = TextUtil.parseIntOr(yituForwardPoints, 0)
					+ TextUtil.parseIntOr(pointsStr, 0);
			FamiViewHelper.showPoints(this, total + "", true);
			FamiApi.getYituForwardCount(getCurrentMember().getUid(),
					TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd"), new ApiRequest());
			finish();
		}
		// Cancel or denied just closes the screen, with no points.
		if ("com.renvador.app.famishare.wxsharecancel".equals(action)
				|| "com.renvador.app.famishare.wxsharedenied".equals(action)) {
			finish();
		}
	}

	@Override
	public ArrayList<String> getReceiverActions() {
		// Adds the three WeChat share results to the base actions so handleBroadcast receives
		// them.
		ArrayList<String> ret = super.getReceiverActions();
		ret.add("com.renvador.app.famishare.wxsharesuccess");
		ret.add("com.renvador.app.famishare.wxsharedenied");
		ret.add("com.renvador.app.famishare.wxsharecancel");
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the picker opened from the hover image; only result code 1 carries a
		// photo list.
		if (requestCode == 1 && resultCode == 1) {
			// The drag-gesture help comes up on the first picked photo only; its flag is stored
			// the same way as the first-create flag.
			if ("0".equals(FamiMemberConfig.getConfig().getIs_popup_drag_gesture())) {
				startActivity(new Intent(this, EveryDayMakeHelpActivity.class));
				FamiApi.updateUserConfig(this.getCurrentMember().getUid(), "is_popup_drag_gesture", "1", new ApiRequest());
				FamiMemberConfig.getConfig().setIs_popup_drag_gesture("1");
				AppPrefs.setFamiMemberConfigJson(this, GsonHolder.getGson().toJson(FamiMemberConfig.getConfig()));
			}
			String[] arrayOfString = data.getStringArrayExtra("ret_photo_list");
			if (arrayOfString != null) {
				// Only the first selected path is used.
				this.photoPath = arrayOfString[0];
				if (!new File(this.photoPath).exists()) {
					ToastUtil.showText(this, "照片不存在\n请重新选择");
				} else {
					// A photo with a non-zero EXIF rotation is decoded, rotated and saved as a new
					// file whose path replaces photoPath; both bitmaps are recycled afterwards, so
					// the view below always gets an upright image.
					int i = ExifHelper.getExifRotation(this.photoPath);
					if (i != 0) {
						Bitmap localBitmap1 = BitmapFactory
								.decodeFile(this.photoPath);
						Bitmap localBitmap2 = ExifHelper.rotateBitmap(
								localBitmap1, i);
						this.photoPath = BitmapSaver
								.saveBitmap(localBitmap2).getPath();
						if (localBitmap2 != null) {
							localBitmap2.recycle();
						}
						if (localBitmap1 != null) {
							localBitmap1.recycle();
						}
					}
					this.photoImage.setImage(ImageSourceFactory
							.fromUri("file://" + this.photoPath));
					// The zoom centre is the point at the screen's full width and height; together
					// with scale 0.7 it gives the starting view.
					this.focusPoint = new PointF(
							DisplayUtil.getScreenWidth(this),
							DisplayUtil.getScreenHeight(this));
					this.photoImage.setScaleAndCenter(this.scale, this.focusPoint);
					// From here on a tap no longer opens the picker; touches go to the drag
					// listener instead.
					this.hoverImage.setOnClickListener(null);
					this.hoverImage.setOnTouchListener(new EveryDayTouchListener(this));
					// Clears the placeholder picture shown over the empty poster.
					this.chosenImage.setImageBitmap(null);
				}
			}
		}
	}

	/**
	 * OK of the leave confirmation: drops the chosen photo, then leaves.
	 */
	final void resetPhoto() {
		// Cleared first so that onBackPressed skips the dialog and really leaves.
		this.photoPath = "";
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// With a photo chosen, back asks for confirmation, and MakeResetClickListener is the
		// confirm action.
		if (!TextUtil.isEmpty(this.photoPath)) {
			showConfirmDialog("退出海报制作?", "取消", "退出", null,
					new MakeResetClickListener(this));
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Runs on every focus gain, including returns from the picker and the tip screens;
			// today's poster image is taken from the image loader's disk cache, and the layout is
			// left untouched if that file is missing or cannot be decoded.
			File cachedFile = ImageLoader
					.getInstance()
					.getDiskCache()
					.get("https://images.example/" + this.todayPhoto.getImage_url());
			if (cachedFile == null) {
				return;
			}
			Bitmap localBitmap = BitmapFactory.decodeFile(cachedFile.getPath());
			if (localBitmap == null) {
				return;
			}
			int viewWidth = this.hoverImage.getWidth();
			int viewHeight = this.hoverImage.getHeight();
			int bitmapWidth = localBitmap.getWidth();
			localBitmap.getHeight();
			// Poster coordinates are scaled by view width over bitmap width; for example a 720 px
			// view over a 1080 px bitmap gives 0.667, so the margins become 16, 517, 550 and 20.
			float ratio = (float) viewWidth / bitmapWidth;

			int baseMargin = (int) (25 * ratio);
			int wordTopMargin = (int) (776 * ratio);
			int wordHeight = (int) (465 * ratio);
			int wordFromTopMargin = (int) (825 * ratio);
			int timeTopMargin = (int) (30 * ratio);

			RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
					-2, -2);
			timeParams.setMargins(baseMargin, timeTopMargin, baseMargin, 0);
			this.timeText.setLayoutParams(timeParams);

			// The words span the width minus both margins and run from their top margin to the
			// bottom of the view; rule 8 is ALIGN_BOTTOM against the hover image.
			RelativeLayout.LayoutParams wordParams = new RelativeLayout.LayoutParams(
					viewWidth - baseMargin - baseMargin, viewHeight
							- wordTopMargin);
			wordParams.setMargins(baseMargin, wordTopMargin, baseMargin, 0);
			wordParams.addRule(8, R.id.img_hover);

			this.wordText.setLayoutParams(wordParams);
			RelativeLayout.LayoutParams wordFromParams = new RelativeLayout.LayoutParams(
					viewWidth - baseMargin, -2);
			wordFromParams.setMargins(0, wordFromTopMargin, 0, 0);
			this.wordFromText.setLayoutParams(wordFromParams);
			Typeface timeTypeface = Typeface.createFromAsset(getAssets(),
					"font/time.TTF");
			this.timeText.setTypeface(timeTypeface);
			Typeface wordTypeface = Typeface.createFromAsset(getAssets(),
					"font/words.TTF");
			this.wordText.setTypeface(wordTypeface);
			this.wordFromText.setTypeface(wordTypeface);
			this.timeText.setVisibility(View.VISIBLE);
			this.wordText.setVisibility(View.VISIBLE);
			this.wordFromText.setVisibility(View.VISIBLE);
			
			int sltPhotoSize = DisplayUtil.dpToPx(this, 45.0);
			// The placeholder sits half of 664 scaled units plus 45 dp from the top (at ratio
			// 0.667 that is 221 px plus 45 dp), centred horizontally, and is made visible only
			// while no photo is chosen.
			int chosenTopMargin = (int)(ratio*664)/2 + sltPhotoSize;
			RelativeLayout.LayoutParams chosenParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			chosenParams.topMargin = chosenTopMargin;
			chosenParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			this.chosenImage.setLayoutParams(chosenParams);
			if (TextUtil.isEmpty(this.photoPath)) {
				this.chosenImage.setVisibility(View.VISIBLE);
			}
		}
	}

	void sendShareMessage(ArrayList<String> paths) {
		EventLogger.logEvent(this, "Msg_SendMsg", "");
		runTask(new PublishEveryDayTask(this, paths));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_done) {
			if (TextUtil.isEmpty(this.photoPath)) {
				ToastUtil.showText(this, "请选择照片");
				return;
			}

			// The drawing cache is copied with createBitmap so the snapshot survives after the
			// cache is disabled below.
			this.contentLayout.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(this.contentLayout
					.getDrawingCache());
			File save = BitmapSaver.saveBitmap("", bitmap);
			if (save == null) {
				ToastUtil.showText(this, "未知错误");
			} else {
				// After the first file is saved, the code reports today's create count and sets
				// RESULT_OK for the caller.
				FamiApi.getYituCreateCount(getCurrentMember().getUid(),
						TextUtil.formatTimestamp((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd"),
						new ApiRequest());
				this.setResult(Activity.RESULT_OK);
				this.contentLayout.setDrawingCacheEnabled(false);
				ArrayList<String> filePaths = new ArrayList<String>();
				filePaths.add(save.getPath());
				if (shareCircleChecked) {
					// The tail layout is visible only while the WeChat snapshot is taken and is
					// hidden again afterwards; if this save fails, an error is shown and the
					// screen stays open.
					this.wxContentLayout.setDrawingCacheEnabled(true);
					tailLayout.setDrawingCacheEnabled(true);
					tailLayout.setVisibility(RelativeLayout.VISIBLE);
					bitmap = Bitmap.createBitmap(this.wxContentLayout
							.getDrawingCache());
					save = BitmapSaver.saveBitmap("", bitmap);
					this.wxContentLayout.setDrawingCacheEnabled(false);
					this.tailLayout.setDrawingCacheEnabled(false);
					this.tailLayout.setVisibility(RelativeLayout.INVISIBLE);
					if (save == null) {
						ToastUtil.showText(this, "未知错误");
					} else {
						WeChatShare.shareImage(save.getPath());
						sendShareMessage(filePaths);
						finish();
					}
				} else {
					// Without WeChat sharing the points are shown right away: first-create or
					// normal create points plus message points, with non-numeric values counted as
					// 0.
					String yituPoints = this.firstCreate ? FamiConfig.getConfig()
							.getChengZhangZhiConfig().getFirst_yitu_create()
							: FamiConfig.getConfig().getChengZhangZhiConfig()
									.getYitu_create();
					String pointsStr = FamiConfig.getConfig()
							.getChengZhangZhiConfig().getPub_message();
					int total = TextUtil.parseIntOr(yituPoints, 0)
							+ TextUtil.parseIntOr(pointsStr, 0);
					FamiViewHelper.showPoints(this, total + "", true);
					sendShareMessage(filePaths);
					finish();
				}
			}
		} else if (v.getId() == R.id.llayout_share_circle) {
			// Toggles the WeChat option and its check mark; the default is checked.
			if (shareCircleChecked) {
				shareCircleChecked = false;
				this.selectImage.setImageBitmap(null);
			} else {
				shareCircleChecked = true;
				this.selectImage.setImageResource(R.drawable.make_wx_checkon);
			}
		} else if (v.getId() == R.id.img_hover) {
			if (TextUtil.isEmpty(this.photoPath)) {
				// Opens the picker with request code 1 and passes a one-element array whose only
				// slot is null.
				Intent intent = new Intent(this, FamiPhotoSelecterActivity.class);
				intent.putExtra("selected_photo_list", new String[1]);
				startActivityForResult(intent, 1);
			}
		} else if (v.getId() == R.id.img_add) {
			if (!TextUtil.isEmpty(this.photoPath)) {
				// Zooms in by 0.2 around focusPoint over 500 ms, uninterruptible, only while the
				// new value stays below the view's maximum; for example 0.7 becomes 0.9. scale
				// stores the target, not the view's actual scale.
				if (this.scale + 0.2F < this.photoImage.getMaxScale()) {
					this.photoImage
							.animateScaleAndCenter(this.scale + 0.2F, this.focusPoint)
							.withInterruptible(false).withDuration(500L).start();
					this.scale = ((float) (this.scale + 0.2D));
				}
			}
		} else if (v.getId() == R.id.img_minus) {
			if (!TextUtil.isEmpty(this.photoPath)) {
				// Mirrors zoom in: goes down by 0.2 only while the result stays above the view's
				// minimum.
				if (this.scale - 0.2D > this.photoImage.getMinScale()) {
					this.photoImage
							.animateScaleAndCenter(this.scale - 0.2F, this.focusPoint)
							.withInterruptible(false).withDuration(500L).start();
					this.scale = ((float) (this.scale - 0.2D));
				}
			}
		}
	}

	/**
	 * Draws the poster and, when isOrg is set, an info strip below it with
	 * avatar, name, wrapped words and QR code.
	 */
	static Bitmap composeShareImage(Bitmap b, Bitmap background, Bitmap head,
			Bitmap code, String color, String words, String name, boolean isOrg) {
		// b must be non-null; without isOrg, infoHeight is 0 and the result is just b redrawn at
		// its own size.
		int posterHeight = b.getHeight();
		int posterWidth = b.getWidth();
		int infoHeight = isOrg ? 184 : 0;
		Bitmap result = Bitmap.createBitmap(posterWidth, posterHeight+infoHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect imageRect = new Rect(0, 0, posterWidth, posterHeight);
		canvas.drawBitmap(b, null, imageRect, paint);

		if (isOrg) {
			// The 184 px strip below the poster is filled from background when one is given,
			// otherwise with white.
			if (null != background) {
				Rect rect = new Rect(0, posterHeight, posterWidth, posterHeight+infoHeight);
				canvas.drawBitmap(background, null, rect, paint);
			} else {
				paint.setColor(Color.WHITE);
				Rect rect = new Rect(0, posterHeight, posterWidth, posterHeight+infoHeight);
				canvas.drawRect(rect, paint);
			}
			if (head != null) {
				// The avatar goes into a 90 px square at x 24, 30 px into the strip; the ring
				// drawn next shares its centre, (69, strip top + 75).
				Rect avatarRect = new Rect(24, posterHeight+30, 24 + 90, posterHeight+30 + 90);
				canvas.drawBitmap(head, null, avatarRect, paint);

				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(19);
				canvas.drawCircle(69, posterHeight+30 + 45, 55 , paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(1);
			}
			// The text colour falls back to #969696 when color is empty; the name line is drawn at
			// x 138, 50 px into the strip.
			paint.setColor(Color.parseColor(TextUtil.isEmpty(color) ? "#969696"
					: color));
			paint.setTextSize(24);
			canvas.drawText("我是 " + name, 138, posterHeight+50, paint);
			String line;
			for (int i2 = 0; i2 < 10; i2++) {
				if (words.length() > (1 + i2) * 14) {
					line = words.substring(i2 * 14, i2 * 14 + 14);
					canvas.drawText(line, 138, (50 + posterHeight)
							+ (i2 + 1) * 35, paint);
				} else {
					if (i2 == 0) {
						line = words.substring(0, words.length());
					} else {
						line = words.substring(i2 * 14, words.length());
					}
					canvas.drawText(line, 138, (50 + posterHeight)
							+ (1 + i2) * 35, paint);
					break;
				}
			}
			// The QR code goes into a 130 px square at x 520; the lines after it draw 2 px borders
			// on the strip's left, right and bottom edges.
			Rect codeRect = new Rect(520, posterHeight+30, 520 + 130, posterHeight+30 + 130);
			canvas.drawBitmap(code, null, codeRect, paint);
			canvas.drawLine(0, posterHeight, 0, posterHeight + infoHeight, paint);
			canvas.drawLine(1, posterHeight, 1, posterHeight + infoHeight, paint);

			canvas.drawLine(posterWidth, posterHeight, posterWidth, posterHeight + infoHeight, paint);
			canvas.drawLine(posterWidth - 1, posterHeight, posterWidth - 1, posterHeight + infoHeight, paint);

			canvas.drawLine(0, posterHeight + infoHeight, posterWidth, posterHeight + infoHeight, paint);
			canvas.drawLine(0, posterHeight + infoHeight - 1, posterWidth, posterHeight + infoHeight - 1, paint);
		}
		canvas.save(31);
		canvas.restore();
		return result;
	}
}
