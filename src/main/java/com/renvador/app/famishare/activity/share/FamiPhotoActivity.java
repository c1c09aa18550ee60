/*
 * Full-screen photo pager that either previews photos already chosen or lets the user pick photos,
 * depending on the "action" extra. onCreate copies every entry of FamiApplication.imageList into
 * the static previewItems and counts how many are selected. It then shows either the delete button
 * (for "preview_photo") or the done button and bottom bar (for any other action). It also points
 * the ViewPager at PhotoPagerAdapter and jumps to the "pos" extra. The back, delete, select, done,
 * page-change and animation listeners are separate helper classes that are each given this
 * activity, so they can reach its package-visible fields and public methods. ImageFragment draws
 * one page from a local file path.
 */
package com.renvador.app.famishare.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.subscaleview.SubsamplingScaleImageView;
import com.renvador.app.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片选择用的
 * */
public class FamiPhotoActivity extends BaseActivity{
	
	Intent intent;
	Context context;
	RelativeLayout headLayout;
	RelativeLayout bottomLayout;
	
	TextView doneView;
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	
	TextView countView;
	LinearLayout selectWrap;
	ImageView selectIcon;
	
	String action;
	int maxCount;
	String cameraFlag;
	
	float density;
	LayoutInflater inflater;
	
	/**
	 * Still 0 when onCreate first draws the counter, so the initial text reads "1/N".
	 */
	int currentPosition;
	
	/**
	 * Static, so it is shared by every instance and can be read without a reference to the
	 * activity; each onCreate replaces it with a fresh list.
	 */
	static ArrayList<ImageItem> previewItems;
	
	/**
	 * Counted once in onCreate from the isSelected flags of the copied items.
	 */
	int selectedCount = 0;
	
	private OnPageChangeListener pageChangeListener = new FamiPhotoPageListener(this);
	
	/**
	 * With 0 selected, the button gets the disabled style and the bare label. Otherwise it gets
	 * the main style and a count, e.g. 3 selected with maxCount 9 gives the label plus "(3/9)".
	 */
	public void updateDoneButton(int selectedCount){
		if(selectedCount == 0){
			doneView.setBackgroundResource(R.drawable.style_disable_btn);
			doneView.setText(getResources().getString(R.string.done));
		}else{
			doneView.setBackgroundResource(R.drawable.style_main_btn);
			doneView.setText(getResources().getString(R.string.done) + "(" + selectedCount + "/" + maxCount + ")");
		}
	}
	
	/**
	 * animating is set to true when a slide starts; barsUp is the direction flag kept next to it,
	 * and slideBars reads only its argument.
	 */
	boolean animating = false;
	boolean barsUp = true;
	
	/**
	 * Offsets are relative to each bar's own size. With up=true the head bar moves from 0 to -1, a
	 * full height above its place, and the bottom bar moves +1 down. With up=false both return
	 * from those offsets to 0. Each animation runs for 400 ms, and fillAfter keeps the bars at
	 * their end position.
	 */
	public void slideBars(Boolean up){
		animating = true;
		
		AnimationSet set1 = new AnimationSet(true);
		AnimationSet set2 = new AnimationSet(true);
		
		TranslateAnimation anim1,anim2;

		if(up){
			anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF,0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, -1);
			anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF,0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
		}else{
			anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF,0,
						Animation.RELATIVE_TO_SELF, -1,
						Animation.RELATIVE_TO_SELF, 0);
			anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF,0,
						Animation.RELATIVE_TO_SELF, 1,
						Animation.RELATIVE_TO_SELF, 0);
		}
		anim1.setDuration(400);
		set1.setFillAfter(true);
		set1.addAnimation(anim1);
		
		headLayout.startAnimation(set1);
		
		// The bottom bar moves only in "select_photo" mode; in "preview_photo" mode onCreate hides
		// it.
		if(action.equals("select_photo")){
			anim2.setDuration(400);
			set2.setFillAfter(true);
			set2.addAnimation(anim2);
			bottomLayout.setAnimation(set2);
		}
		
		// Only the head animation is given PhotoAnimationListener; the bottom animation has no
		// listener.
		anim1.setAnimationListener(new PhotoAnimationListener(this));
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		context = this;
		inflater = this.getLayoutInflater();
		density = DisplayUtil.getScreenWidth(this);
		
		intent = getIntent();
		
		// The "action" extra must be present, because equals is called on it here and again in
		// slideBars with no null check.
		action = intent.getStringExtra("action");
		cameraFlag = intent.getStringExtra("cameraFlag");
		// A missing flag counts as "0". Only "1" hides the select toggle, and only in select mode.
		if(cameraFlag == null){
			cameraFlag = "0";
		}
		
		headLayout = (RelativeLayout) findViewById(R.id.headRel);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomRel);
		
		TextView backView = (TextView) findViewById(R.id.head_left_tv);
		backView.setOnClickListener(new PhotoCloseClickListener(this));
		
		ImageView deleteView = (ImageView) findViewById(R.id.photo_bt_del);
		deleteView.setOnClickListener(new RegisterClickListener(this));
		
		doneView = (TextView) findViewById(R.id.doneTv);
		doneView.setText(getResources().getString(R.string.done));
		
		selectWrap = (LinearLayout) findViewById(R.id.selectIcoWrap);
		selectIcon = (ImageView) findViewById(R.id.selectIco);
		if(action.equals("preview_photo")){
			deleteView.setVisibility(View.VISIBLE);
			doneView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}else{
			deleteView.setVisibility(View.GONE);
			doneView.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			if(cameraFlag.equals("1")){
				selectWrap.setVisibility(View.GONE);
			}
		}
		doneView.setOnClickListener(new DoneClickListener(this));
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);

		intent = getIntent();
		previewItems = new ArrayList<ImageItem>();
		
		// Each item is rebuilt as a new ImageItem carrying only the path and the selected flag.
		// Toggling selection here therefore changes previewItems, not the entries of
		// FamiApplication.imageList.
		ArrayList<ImageItem> tempItems = FamiApplication.imageList;
		for(int i = 0,s = tempItems.size();i < s;++i){
			ImageItem item = new ImageItem();
			item.imagePath = tempItems.get(i).imagePath;
			item.isSelected = tempItems.get(i).isSelected;
			if(item.isSelected){
				selectedCount++;
			}
			previewItems.add(item);
		}
        
		countView = (TextView) findViewById(R.id.countTv);
		countView.setText(String.valueOf(currentPosition + 1) + "/" + previewItems.size());
		
		// At least one image is required, since get(0) throws on an empty list; the first icon
		// reflects item 0.
		if(previewItems.get(0).isSelected){
			selectIcon.setImageResource(R.drawable.photo_preview_selected);
		}else{
			selectIcon.setImageResource(R.drawable.photo_preview_unselected);
		}
		selectWrap.setOnClickListener(new SelectClickListener(this));
		
		// maxCount is read before updateDoneButton, because it is part of the "(n/max)" label; it
		// defaults to 0 when the extra is absent.
		maxCount = intent.getIntExtra("maxCount", 0);
		updateDoneButton(selectedCount);

		pagerAdapter = new PhotoPagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		// The adapter is set first so that the "pos" extra (default 0) has a page to move to.
		int pos = intent.getIntExtra("pos", 0);
		viewPager.setCurrentItem(pos);
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Only shows a delete confirmation; DeleteConfirmListener handles the
	 * positive button.
	 */
	public void confirmDelete() {
		DeletePhotoClickListener listener = new DeletePhotoClickListener(this);
		String msg = getResources().getString(R.string.delete_it);
		showConfirmDialog(msg, "确定", "取消", listener, null);
	}
	
	/**
	 * One pager page. It loads the image into normalImage and uses the progress bar and click
	 * listener that the activity or adapter hands it.
	 */
	public static class ImageFragment extends Fragment {
		
		private String url;
		private boolean zoom = true;
		
		private SubsamplingScaleImageView zoomImage;
		ImageView normalImage;
		private RelativeLayout backgroundLayout;
		View.OnClickListener clickListener;
		ProgressBar progressBar;

		/**
		 * The url and zoom values go into the arguments Bundle, which Android keeps when it
		 * recreates the fragment; onCreate reads them back from there.
		 */
		public static ImageFragment newInstance(String url, boolean zoom) {
			final ImageFragment f = new ImageFragment();
			final Bundle args = new Bundle();
			args.putString("url", url);
			args.putBoolean("zoom", zoom);
			f.setArguments(args);
			return f;
		}

		public void setClickListener(View.OnClickListener listener){
			clickListener = listener;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// With no arguments, url stays null and zoom defaults to true.
			url = getArguments() != null ? getArguments().getString("url") : null;
			zoom = getArguments() != null ? getArguments().getBoolean("zoom") : true;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
			zoomImage = (SubsamplingScaleImageView) v.findViewById(R.id.image);
			normalImage = (ImageView) v.findViewById(R.id.image_normal);
			backgroundLayout = (RelativeLayout) v.findViewById(R.id.rlayout_bg);
			
			// When zoom is false, the scale view is hidden and the plain ImageView is shown;
			// otherwise the layout's own visibility applies.
			if(!zoom){
				zoomImage.setVisibility(View.GONE);
				normalImage.setVisibility(View.VISIBLE);
			}
			
			normalImage.setOnClickListener(new FragmentClickListener(this));
			
			progressBar = (ProgressBar) v.findViewById(R.id.loading);
			ImageLoader.getInstance().displayImage("file://" + url, normalImage,new ImageLoadListener(this));
			return v;
		}
	}
}
