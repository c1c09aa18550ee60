/*
 * Lets the user pick photos from a grid and returns the chosen file paths to the calling screen
 * with result code 1. onCreate reads the "action" and "selected_photo_list" extras and works out
 * how many more photos may be picked. It also makes one temp path that serves as both the camera
 * and the crop output, and registers two broadcast receivers. A LoadPhotosTask starts on the first
 * window focus, and initViews wires the grid, folder list, done and preview labels to the shared
 * fields. Camera, crop and preview screens report back through onActivityResult request codes 1 to
 * 4.
 */
package com.renvador.app.famishare.activity.share;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.adapter.BucketAdapter;
import com.renvador.app.adapter.ImageGridAdapter;
import com.renvador.app.activity.BaseActivity;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.ImageBucket;
import com.renvador.app.bean.ImageItem;
import com.renvador.app.util.AppConstants;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.ImageBucketLoader;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FamiPhotoSelecterActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView doneText;
    TextView previewText;
    TextView allImgText;
    RelativeLayout allImgLayout;
    RelativeLayout dirBgLayout;
    LinearLayout dirLayout;
    ListView dirList;
    private GridView photoGrid;
    LinearLayout headerLayout;
    LoadingDialog albumPopup;
    BucketAdapter dirAdapter;
    ImageGridAdapter photoAdapter;
    Animation showAnim;
    Animation hideAnim;
    Context context;
    LayoutInflater inflater;
    Intent intent;
    List<ImageBucket> buckets;
    ImageBucketLoader photoHelper;
    ArrayList<ImageItem> allImages;
    int maxCount;
    File cameraFile;
    String cropPath;
    List<String> selectedPaths=new ArrayList<String>();
    String actionType;
    String cropFlag;
    Resources resources;
    float itemWidth;
    float screenWidth;
    float screenHeight;
    private Handler photoSelectHandler=new PhotoSelectHandler(this);
    boolean initialized=false;
    int count=0;
    BroadcastReceiver cancelReceiver=new ImagePathReceiver(this);
    BroadcastReceiver albumReceiver=new EmptyReceiver(this);
    @SuppressLint("ResourceAsColor")
	final void initViews(){
        // Splits the screen width, less the pixel value DisplayUtil.dpToPx gives for 4.0, into
        // three columns. For example, a 1080 px wide screen where that value is 12 gives (1080 -
        // 12) / 3 = 356 px per item.
        itemWidth=(screenWidth-DisplayUtil.dpToPx(context, 4.0))/3;
        findViewById(R.id.return_btn).setVisibility(View.GONE);
        findViewById(R.id.head_left_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.head_left_tv).setOnClickListener(this);
        headerLayout=(LinearLayout) findViewById(R.id.header);
		TextView pageName=(TextView) findViewById(R.id.page_name);
		pageName.setText(getResources().getString(R.string.photo));
        photoGrid=(GridView) findViewById(R.id.photoGridView);
        // A ColorDrawable with color 0 is fully transparent, so tapping a cell shows no selector
        // highlight.
        photoGrid.setSelector(new ColorDrawable(0));
        photoAdapter=new ImageGridAdapter(context);
        // Gives the adapter photoSelectHandler, so the grid can post messages back to this
        // activity.
        photoAdapter.handler=photoSelectHandler;
        photoAdapter.setMode(actionType);
        // Relies on onCreate having already set actionType and maxCount, since the adapter caps
        // the selection with maxCount.
        photoAdapter.setItems(allImages, maxCount);
        photoGrid.setAdapter(photoAdapter);
        doneText=(TextView) findViewById(R.id.doneTv);
        doneText.setBackgroundResource(R.drawable.style_disable_btn);
        doneText.setVisibility(View.VISIBLE);
        doneText.setText(getResources().getString(R.string.done));
        doneText.setOnClickListener(this);
        // This is the same page_name view as pageName above, so this text replaces the one set a
        // few lines earlier.
        titleText=(TextView) findViewById(R.id.page_name);
        titleText.setText(getResources().getString(R.string.select_photo));
		 showAnim = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
		 hideAnim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
		showAnim.setAnimationListener(new AnimListener(this));
		hideAnim.setAnimationListener(new AnimListener(this));
		dirBgLayout=(RelativeLayout) findViewById(R.id.dirLinBg);
		dirLayout=(LinearLayout) findViewById(R.id.dirLin);
		dirBgLayout.setOnClickListener(new FamiPhotoSelecterClickListener(this));
		previewText=(TextView) findViewById(R.id.previewTv);
		allImgText=(TextView) findViewById(R.id.allImgTv);
		allImgLayout=(RelativeLayout) findViewById(R.id.allImgRel);
		allImgLayout.setOnTouchListener(new AllImgTouchListener(this));
		previewText.setOnTouchListener(new SelectedPhotosTouchListener(this));
		// Starts in the zero-selection look: disabled done button and grey preview label.
		updateDoneButton(0);
		dirList=(ListView) findViewById(R.id.dirListView);
		dirAdapter=new BucketAdapter(context);
		dirAdapter.setBuckets(buckets);
		// The first bucket is marked as selected when the folder list opens.
		dirAdapter.selectBucket(0);
		dirList.setAdapter(dirAdapter);
		dirList.setOnItemClickListener(new ImageBucketItemClickListener(this));
		// In crop mode a single photo goes straight to cropping, so the multi-select preview and
		// done controls are hidden.
		if("selectPicWithCrop".equals(actionType)){
			previewText.setVisibility(View.GONE);
			doneText.setVisibility(View.GONE);
		}
		
		
		
    }
    /**
     * Points at the same temp file as cameraFile, so a crop writes its output over the captured
     * photo.
     */
    final Uri getCropUri(){
    	return Uri.fromFile(new File(cropPath));
    }
    /**
     * i is the number of selected photos. For example, i = 2 with maxCount = 6 gives the main
     * button style, "done(2/6)" and a white "预览(2/6)". With i = 0 both labels lose the count and
     * go back to the disabled and grey look. This needs doneText, previewText and resources to be
     * set first.
     */
    public void updateDoneButton(int i){
		if(i==0){
			doneText.setBackgroundResource(R.drawable.style_disable_btn);
			doneText.setText(getResources().getString(R.string.done));
			previewText.setText("预览");
			previewText.setTextColor(resources.getColor(R.color.grey));
		}else{
			doneText.setBackgroundResource(R.drawable.style_main_btn);
			doneText.setText(getResources().getString(R.string.done)+"("+i+"/"+maxCount+")");
			previewText.setTextColor(resources.getColor(R.color.white));
			previewText.setText("预览("+i+"/"+maxCount+")");
		}
	}
    /**
     * Sends the system crop action for uri. The tag comes back as the request code in
     * onActivityResult, and the only caller here uses 4.
     */
    public void startCrop(Uri uri,int tag){  
        // 创建Intent，用于启动手机裁剪程序  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("output", getCropUri());  
        intent.putExtra("crop", "true"); 
        // 设置X方向和Y方向的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        // 裁剪区的宽和高  
        intent.putExtra("outputX", 300);  
        intent.putExtra("outputY", 300);  
        intent.putExtra("scale", true);  
        intent.putExtra("scaleUpIfNeeded", true);
        // 取消人脸识别  
        intent.putExtra("noFaceDetection", true);
        // Asks for the cropped data in the result intent, which is why case 4 only checks that
        // data is non-null.
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, tag);  
   }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// Request 1 treats cameraFile as the new picture. Crop mode sends it to the crop screen as
		// request 4; any other mode passes it to FamiPhotoActivity as request 3.
		case 1:
			if(actionType.equals("selectPicWithCrop")){
				if (Activity.RESULT_OK != resultCode) return;
				// The crop reads cameraFile and writes to getCropUri(), which is the same file.
				startCrop(Uri.fromFile(new File(cameraFile.getAbsolutePath())), 4);
			}else{
				if (Activity.RESULT_OK == resultCode) {
					ArrayList<String> resultList = new ArrayList<String>();
					resultList.add(cameraFile.getAbsolutePath());
					Intent success = new Intent(context,
							FamiPhotoActivity.class);
					success.putExtra("pos", 0);
					success.putExtra("maxCount", 1);
					success.putExtra("action", "select_photo");
					success.putExtra("cameraFlag", "1");
					ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
					int len = resultList.size();
					for (int i = 0; i < len; i++) {
						ImageItem imageItem = new ImageItem();
						imageItem.imagePath = resultList.get(i);
						imageItem.isSelected = true;
						dataList.add(imageItem);
					}
					// The item list travels through the static FamiApplication.imageList, not the
					// intent, so it must be set before the activity starts.
					FamiApplication.imageList = dataList;
					startActivityForResult(success, 3);
				}else{
					return;
				}
			}
			
			break;
		// Only checks that data is non-null; the returned list is this grid adapter's current
		// selection, not anything read from data.
		case 2:
			if (data != null) {
				Intent intent=new Intent();
				ArrayList<String> tempList=new ArrayList<String>();
				selectedPaths=photoAdapter.getSelectedPaths();
				for(int i=0;i<selectedPaths.size();i++){
					tempList.add(selectedPaths.get(i));
				}
				// Uses result code 1, not Activity.RESULT_OK (-1), so callers must test for 1.
				intent.putExtra("ret_photo_list", (String[])tempList.toArray(new String[tempList.size()]));
				setResult(1, intent);
				finish();
			}
			break;
		// Passes the preview screen's "ret_photo_list" array on to the caller unchanged.
		case 3:
			if(!(data==null)){
				Intent intent=new Intent();
				ArrayList<String> resultData=new ArrayList<String>();
				intent.putExtra("ret_photo_list", (String[])data.getStringArrayExtra("ret_photo_list"));
				setResult(1, intent);
				finish();
			}
			break;
		// The crop output sits at cropPath, the same path as cameraFile, so that path is returned
		// under "path".
		case 4:
			if (data != null) {
				Intent intent=new Intent();
				intent.putExtra("path", cameraFile.getAbsolutePath());
				setResult(1, intent);
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open folder panel. dirBgLayout stays null until initViews runs, and
		// then back behaves normally.
		if(dirBgLayout!=null){
			if(dirBgLayout.isShown()){
				toggleFolderPanel();
			}else{
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv:
			onBackPressed();
			break;
		case R.id.doneTv:
			// Pressing done with nothing selected does nothing.
			if(!(photoAdapter.getSelectedPaths().size()==0)){
				Intent intent=new Intent();
				ArrayList<String> tempList=new ArrayList<String>();
				selectedPaths=photoAdapter.getSelectedPaths();
				for(int i=0;i<selectedPaths.size();i++){
					tempList.add(selectedPaths.get(i));
				}
				intent.putExtra("ret_photo_list", (String[])tempList.toArray(new String[tempList.size()]));
				setResult(1, intent);
				finish();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// One temp path serves as both the camera output and the crop output.
		cropPath = BitmapSaver.createTempPath("", ".fami");
		cameraFile = new File(cropPath);
		screenHeight=DisplayUtil.getScreenHeight(this);
		screenWidth=DisplayUtil.getScreenWidth(this);
		context=this;
		intent=getIntent();
		inflater=getLayoutInflater();
		resources=getResources();
		actionType = intent.getStringExtra("action");
		cropFlag = intent.getStringExtra("crop");
		// A missing action becomes "", so the actionType.equals call in onActivityResult cannot
		// hit null.
		if(actionType==null){
			actionType="";
		}
		String[] photoList = intent.getStringArrayExtra("selected_photo_list");
		if(photoList!=null){
			// Only the remaining slots can be picked. For example, if MAX_PHOTO_COUNT were 9 and 3
			// photos were passed in, maxCount would be 6.
			maxCount=AppConstants.MAX_PHOTO_COUNT-photoList.length;
		}else{
			maxCount=AppConstants.MAX_PHOTO_COUNT;
		}
		// Both receivers are registered here and unregistered in onDestroy, so the two methods
		// must stay paired.
		IntentFilter cancelFilter = new IntentFilter("com.renvador.app.famishare.broad_selectorcancel_photo");
		context.registerReceiver(cancelReceiver, cancelFilter);
		IntentFilter albumFilter = new IntentFilter(
				"load_album_success");
		context.registerReceiver(albumReceiver, albumFilter);
		
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(cancelReceiver);
		unregisterReceiver(albumReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// The flag makes the photo load run only on the first focus gain, not every time focus
			// comes back after a dialog or another screen.
			if(!initialized){
				initialized=true;
				new LoadPhotosTask(this).execute("");
				
			}
		}
	}

	public void toggleFolderPanel(){
		// Toggles the folder panel, showing it if hidden and hiding it if shown. Nothing happens
		// while dirLayout still has an animation attached. The panel shows before its animation
		// starts and hides when the hide animation ends (AnimListener).
		if(dirLayout.getAnimation()==null){
        	// The visibility of dirBgLayout is what decides whether the panel counts as open.
        	if(!dirBgLayout.isShown()){
        		dirBgLayout.setVisibility(View.VISIBLE);
        		dirLayout.setVisibility(View.VISIBLE);
        		dirLayout.startAnimation(showAnim);
        	}else{
        		dirLayout.startAnimation(hideAnim);
        	}
        }
	}
}
