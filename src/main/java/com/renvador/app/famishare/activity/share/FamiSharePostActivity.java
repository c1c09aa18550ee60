/*
 * Builds a post of text and photos and sends it to chosen family circles, whether it is opened
 * from inside the app or from a system share. onCreate checks login, sizes the photo grid and
 * wires the title bar; initViews then fills the grid from intent extras and shared images and sets
 * up the location switch, and the broadcast receivers are registered last. Circles come from the
 * base activity's list: getCircles2 or onCirclesLoaded sorts them and puts an "all family" entry
 * first, and showCircles draws the rows and fills selectedFids. The send button checks that
 * selection and the content, then runs SharePostTask with the photo paths.
 */
package com.renvador.app.famishare.activity.share;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.adapter.PublishGridAdapter;
import com.renvador.app.amap.GPSService;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.PrefConfig;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.util.ViewHeightUtil;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.loginv2.FamiLoginActivity;
import com.renvador.app.service.FamiService;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 功能：分享图片发送说说
 */
public class FamiSharePostActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    PublishGridAdapter photoAdapter;
    GridView photoGrid;
    LoadingDialog loadingDialog;
    LinearLayout familyLayout;
    TextView familyTextView;
    EditText contentEditText;
    CheckBox locationCheckBox;
    TextView addressTextView;
    LinearLayout familyListLayout;

    /**
     * Side length in pixels of one square grid cell, computed in onCreate before initViews hands
     * it to the adapter.
     */
    double itemWidth;

    /**
     * Comma-separated circle fids. sortFamilyCircles loads it from preferences, but showCircles
     * then resets it to empty or to currentFid plus a comma, and only that second value drives the
     * row check marks.
     */
    String cachedFids = "";
    /**
     * Comma-separated fids the post goes to, filled by showCircles or by the circle picker result
     * (request 2); the send button refuses it when empty.
     */
    String selectedFids = "";
    /**
     * Taken from the circle picker's public_flag; "1" makes the circle label show the public text
     * instead of the circle names.
     */
    String publicFlag = "1";
    String postContent;
    BroadcastReceiver delPhotoReceiver = new PhotoRemovedReceiver(this);
    Handler handler = new PostHandler(this);
    BroadcastReceiver locationReceiver = new LocationReceiver(this);
    private String currentFid = "";
    String shareType = "1";
    /**
     * Set only after both receivers are registered at the end of onCreate, so onDestroy skips
     * unregistering when onCreate returned early for a logged-out user.
     */
    private boolean receiversRegistered = false;


    /**
     * 初始化图片网格和定位开关
     */
    public void initViews() {
        photoGrid = (GridView) findViewById(R.id.photo_create_grid);
        photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new PublishGridAdapter(this);
        photoAdapter.setCellSize((float) itemWidth, (float) itemWidth);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.refresh();

        photoGrid.setOnItemClickListener(new PhotoGridClickListener(this));

        locationCheckBox = (CheckBox) findViewById(R.id.ck_location);

        boolean is_on = "1".equals(FamiMemberConfig.getConfig().getPub_message_at_is_positioning());
        String is_record_location = AppPrefs.getLocationFlag(this);
        boolean is_first_record = TextUtil.isEmpty(is_record_location);

        /*
         * 后台开启定位且未记录过定位开关，或上次开启了定位时，默认开启定位
         */
        if ((is_on && is_first_record)
                || is_record_location.equals("1")) {
            locationCheckBox.setChecked(true);
            // startLocating writes to addressTextView, which onCreate looks up before it calls
            // initViews.
            startLocating();
        } else {
            locationCheckBox.setChecked(false);
        }
        locationCheckBox.setVisibility(View.VISIBLE);

        locationCheckBox.setOnCheckedChangeListener(new LocationSwitchListener(this));

        /* 获取系统共享的图片 */
        parseIntentExtras();
    }

    /**
     * Handles one image sent with ACTION_SEND. The EXTRA_STREAM uri is turned into a file path by
     * BitmapSaver.resolvePath and appended to the grid; a null uri or an empty path leaves the
     * grid unchanged, and other actions or types add nothing.
     */
    private void receiveSharedImage() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if(Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {

            } else if (type.startsWith("image/")) {
                Uri imageUri = (Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    String imagePath = BitmapSaver.resolvePath(this, imageUri);
                    if(!TextUtil.isEmpty(imagePath)){
                        photoAdapter.addPath(imagePath);
                        photoAdapter.notifyDataSetChanged();
                        // The height is recomputed after each add, with 8dp spacing and the same 4
                        // that onCreate divides the width by.
                        ViewHeightUtil.setGridViewHeight(photoGrid,
                                DisplayUtil.dpToPx(this, 8),
                                4);
                    }
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            // 多图分享暂不处理
            type.startsWith("image/");
        }
    }

    /**
     * Reads the launching intent in a fixed order: shareType, then photo paths in ret_photo_list,
     * then a system-shared image, then a topic prefill and a circle fid. It writes
     * contentEditText, so it must run after onCreate has found that view.
     */
    private void parseIntentExtras() {
        Intent localIntent = getIntent();

        if(hasExtra2("shareType")){
            shareType = localIntent.getExtras().getString("shareType");
        }

        if(hasExtra2("dataType")){
            localIntent.getExtras().getInt("dataType");

            String[] rets = localIntent.getStringArrayExtra("ret_photo_list");
            // cha caps how many returned paths are added, based on PrefConfig.retryCount and the
            // adapter's count. With retryCount at 9 and a count of 3, cha is 7, so a list of 10
            // paths adds only its first 7; a null list adds none.
            int cha = PrefConfig.retryCount - photoAdapter.getCount()+1;
            int count = rets == null ? 0 : rets.length;
            if (count > cha)
                count = cha;
            if (rets != null) {
                for (int i = 0; i < count; i++) {
                    photoAdapter.addPath(rets[i]);
                }
                photoAdapter.notifyDataSetChanged();
                ViewHeightUtil.setGridViewHeight(photoGrid, DisplayUtil.dpToPx(this, 8), 4);
            }
        }
        /* 获取共享图片 */
        receiveSharedImage();

        /* 话题 */
        if(hasExtra2("topic")){
            String content = localIntent.getExtras().getString("topic");
            // The topic gets a trailing space and the cursor moves to the end: a 4-character topic
            // gives 5 characters of text and a selection at 5.
            contentEditText.setText(content+" ");
            contentEditText.setSelection(content.length()+1);
        }

        if(hasExtra2("fid")){
            // When set, currentFid narrows the circle selection to this one circle (see
            // sortFamilyCircles and showCircles).
            currentFid = getIntent().getExtras().getString("fid");
        }
    }

    /**
     * Reorders the base activity's circle list in place. When currentFid is set, only the circle
     * with that fid moves to the front and the cached selection is ignored. Otherwise each circle
     * whose fid is in the cached comma list is marked selected, and the list is sorted with
     * CircleSelectedComparator; with neither, the order stays as it is.
     */
    private void sortFamilyCircles(){
        cachedFids = AppPrefs.getCachedSelectedFids(this);
        String fids[] = cachedFids.split(",");
        final CircleSelectedComparator comp = new CircleSelectedComparator(this);

        if (!TextUtil.isEmpty(currentFid)) {
            for (int i = 0; i < getCircles().size(); i++) {
                if (currentFid.equals(getCircles().get(i).getFid() )) {
                    final FamiCircle temp = getCircles().get(i);
                    // Removing and then adding at 0 moves the match to the front, and the loop
                    // breaks at once, so the shifted indices are never read.
                    getCircles().remove(i);
                    getCircles().add(0,temp);
                    break;
                }
            }
        } else if (!TextUtil.isEmpty(cachedFids)) {
            for (int i = 0; i < getCircles().size(); i++) {
                for (int j = 0; j < fids.length; j++) {
                    if (fids[j].equals( getCircles().get(i).getFid() )) {
                        getCircles().get(i).setSelected(true);
                    }
                }
            }
            Collections.sort(getCircles(),comp);
        }
    }
    /**
     * 获取地址信息：优先市级，其次省级，若都为空，则给定"所在位置"
     */
    final String getLocationName() {
        String sheng = AppPrefs.getProvince(this);
        String shi = AppPrefs.getCity(this);
        String location = TextUtil.isEmpty(sheng) ? "" : sheng.replace("省", "");
        location = TextUtil.isEmpty(shi) ? (TextUtil.isEmpty(location) ? getResources()
                .getString(R.string.location) : location) : shi.replace("市",
                "");
        return location;
    }

    @Override
    public void onCirclesLoaded(){
        super.onCirclesLoaded();
        sortFamilyCircles();

        // The "all family" entry has an empty fid, so this check keeps it from being added again
        // when the first circle already has an empty fid; getCircles2 uses the same guard.
        if(getCircles().size()>0
            && !TextUtil.isEmpty(getCircles().get(0).getFid())){
            FamiCircle circle = new FamiCircle();
            circle.setName(getResources().getString(R.string.all_family));
            circle.setFid("");
            getCircles().add(0, circle);
        }
        /* 亲友圈加载好后在界面上显示 */
        showCircles();
    }

    @Override
    public ArrayList<FamiCircle> getCircles(){
        return super.getCircles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (data != null) {
                    EventLogger.logEvent(this, "Msg_SendPhotos", "");

                    // The current paths are copied, the returned ones are appended up to cha, and
                    // then the adapter is cleared and refilled, so existing photos stay ahead of
                    // the new ones.
                    ArrayList<String> old = new ArrayList<String>();
                    for (String s : photoAdapter.getPaths())
                        old.add(s);
                    String[] rets = data.getStringArrayExtra("ret_photo_list");
                    int cha = PrefConfig.retryCount - photoAdapter.getCount()+1;
                    int count = rets == null ? 0 : rets.length;
                    if (count > cha)
                        count = cha;
                    if (rets != null) {
                        for (int i = 0; i < count; i++) {
                            old.add(rets[i]);
                        }
                    }
                    photoAdapter.clear();
                    for (String s : old)
                        photoAdapter.addPath(s);
                    photoAdapter.notifyDataSetChanged();
                    ViewHeightUtil.setGridViewHeight(photoGrid,
                            DisplayUtil.dpToPx(this, 8),
                            4);
                }
                break;
            case 2:
                if (data != null) {
                    // Request 2 is the circle picker; its fids replace whatever showCircles put in
                    // selectedFids.
                    selectedFids = data.getStringExtra("fids");
                    String fnames = data.getStringExtra("fnames");
                    publicFlag = data.getStringExtra("public_flag");

                    if (publicFlag.equals("1"))
                        familyTextView.setText(getResources().getString(R.string.family_public));
                    else
                        familyTextView.setText(fnames);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        String s = contentEditText.getText().toString();
        ArrayList<String> selectedImgs = photoAdapter.getPaths();
        // The post counts as untouched only when the text is empty and no photo path is held.
        // Anything else asks for confirmation, and PostCloseClickListener handles the exit choice.
        if (s.equals("") && selectedImgs.size() <= 0) {
            super.onBackPressed();
        } else {
            showConfirmDialog(getResources().getString(R.string.exit_edit), "取消", "退出", null, new PostCloseClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.head_left_tv:
                onBackPressed();
                break;

            case R.id.sub_btn:
                // Posting needs at least one circle fid (filled by showCircles or by the circle
                // picker result), and then either text or a photo.
                if( TextUtil.isEmpty(selectedFids)){
                    ToastUtil.showText(this, "请至少选择一个亲友圈");
                }
                else{
                    postContent = contentEditText.getText().toString();
                    ArrayList<String> selectedImgs = photoAdapter.getPaths();
                    int num = selectedImgs.size();

                    // A post needs text or at least one photo; when both are empty, only a toast
                    // is shown and nothing is sent.
                    if (postContent.equals("") && num == 0) {
                        ToastUtil.showText(FamiSharePostActivity.this, getResources().getString(R.string.post_no_content));
                    } else {
                        EventLogger.logEvent(this, "Msg_SendMsg", "");
                        // 发送说说
                        runTask(new SharePostTask(this, selectedImgs));
                    }
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /* 若未登录或登录信息过期则跳转到登录页 */
        boolean isLoginExpirede = getCurrentMember() == null || TextUtil.isEmpty( getCurrentMember().getUid() );
        // The early return skips setContentView and both registerReceiver calls, which is why
        // onDestroy checks receiversRegistered.
        if(isLoginExpirede){
            startActivity(new Intent(this, FamiLoginActivity.class));
            finish();
            /* 上报未登录原因 */
            HeartBeatReporter.reportKickedOut("用户从系统分享图片入口进入家信时未登录", "");
            return;
        }

        setContentView(R.layout.shuoshuo_post);
        startService(new Intent(this, FamiService.class));
        int pad = DisplayUtil.dpToPx(this, 60);
        // The 60dp is taken off the screen width before splitting into 4 columns. This must happen
        // before initViews, which sizes the grid cells.
        itemWidth = DisplayUtil.getScreenWidth(this) - pad;
        // On a 1080px-wide screen where 60dp is 180px, each cell is (1080 - 180) / 4 = 225px.
        itemWidth = itemWidth / 4.0;

        /* 标题栏初始化 */
        createLogBar();
        logBar.pageNameText.setText("");
        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(this);

        logBar.subBtn.setVisibility(View.VISIBLE);
        logBar.subBtn.setOnClickListener(this);
        logBar.subBtn.setText("发送");
        logBar.subBtn.setTextColor(getResources().getColorStateList(R.color.text_color_selector_back));
        int px5 = DisplayUtil.dpToPx(this, 5);
        int px15 = DisplayUtil.dpToPx(this, 15);
        logBar.subBtn.setPadding(px15, px5, px15, px5);
        logBar.subBtn.setBackgroundResource(R.drawable.selector_green_light2deep);
        logBar.subBtn.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        addressTextView = (TextView) findViewById(R.id.address_tv);

        contentEditText = (EditText) findViewById(R.id.content_et);
        familyLayout = (LinearLayout) findViewById(R.id.family_lin);
        familyLayout.setOnClickListener(this);
        // The circle panel stays hidden until showCircles has circles to show.
        findViewById(R.id.family_lin_p).setVisibility(View.GONE);
        familyTextView = (TextView) findViewById(R.id.family_tv);

        loadingDialog = new LoadingDialog(logBar.subBtn, "正在载入数据...");
        // initViews must follow the lookups of addressTextView and contentEditText above, because
        // startLocating and the topic prefill write to them.
        initViews();

        /* 删除图片倾听 */
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvador.app.famishare.del_selected_photo");
        registerReceiver(delPhotoReceiver, filter);

        FamiCacheDao.getInstance(this).self();

        // If the base activity already holds circles, they are shown now. With none,
        // sendRefreshCircles is called and the circle panel stays hidden.
        getCircles2();
        
        contentEditText.setOnTouchListener(this);

		/* 注册定位广播 */
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.renvador.app.famishare.GET_LOCATION");
        registerReceiver(locationReceiver, filter1);
        receiversRegistered = true;
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so the flag covers the logged-out path.
        if (receiversRegistered) {
            unregisterReceiver(locationReceiver);
            unregisterReceiver(delPhotoReceiver);
            receiversRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.content_et: {
                // While a finger is down on the content box, the parent is told not to intercept,
                // so the box can scroll its own text; ACTION_UP gives control back. Returning
                // false lets the EditText still handle the touch.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
            }
        }
        return false;
    }

    /** 记录定位时间并启动定位服务 */
    public void startLocating() {
        long l1 = AppPrefs.getLastLocationTime(this);
        long l2 = System.currentTimeMillis();
        long between = (l2 - l1);// 相差毫秒数
        // The current time is stored as a string, the address label shows the locating text, and
        // GPSService is started.
        AppPrefs.setLastLocationTime(this, l2 + "");
        addressTextView.setText(getResources().getString(R.string.location_ing));
        Intent intent = new Intent();
        intent.setClass(this, GPSService.class);
        startService(intent);
    }

    /**
     * 获取可选亲友圈
     */
    public void getCircles2() {
        sortFamilyCircles();

        if (getCircles().size() > 0
                && !TextUtil.isEmpty(getCircles().get(0).getFid())) {
            FamiCircle circle = new FamiCircle();
            circle.setName(getResources().getString(R.string.all_family));
            circle.setFid("");
            getCircles().add(0,circle);
        }

        if (getCircles().size() == 0) {
            sendRefreshCircles();
        } else {
            showCircles();
        }
    }

    /**
     * 显示亲友圈
     */
    public void showCircles() {

        findViewById(R.id.family_lin_p).setVisibility(View.VISIBLE);

        // Starting at 1 skips the all-family entry. For circles [all, f1, f2] this builds "f1,f2,"
        // and the trailing comma is then cut to "f1,f2"; with only the all entry, nothing is
        // appended or cut.
        for (int j = 1; j < getCircles().size(); j++) {
            selectedFids=selectedFids+getCircles().get(j).getFid() + ",";
        }

        if(getCircles().size()>1){
            selectedFids = selectedFids.substring(0, selectedFids.length() - 1);
        }

        cachedFids = "";

        // With currentFid set, the selection narrows to that one circle: cachedFids and
        // selectedFids both become, for example, "f7,", and split drops the trailing empty piece,
        // so fids is ["f7"].
        if (!TextUtil.isEmpty(currentFid)) {
            cachedFids = currentFid+",";
        }

        String fids[] = null;
        if (!cachedFids.equals("")) {
            fids = cachedFids.split(",");
            selectedFids = cachedFids;

        }

        familyListLayout = (LinearLayout) findViewById(R.id.familyList);

        familyListLayout.removeAllViews();
        for (int i = 0; i < getCircles().size(); i++) {

            View item_head = LayoutInflater.from(this).inflate(R.layout.select_family_adapter, null);

            LinearLayout list = (LinearLayout) item_head.findViewById(R.id.list);
            ImageView select = (ImageView) item_head.findViewById(R.id.select_ico);
            TextView name = (TextView) item_head.findViewById(R.id.title);
            TextView owner = (TextView) item_head.findViewById(R.id.text_owner);
            
            owner.setText("");

            name.setText(getCircles().get(i).getName());

            //所有亲友 隐藏
            if(i==0){
                item_head.setVisibility(View.GONE);
            }

            // Row tags are worked out from fids only when currentFid narrowed the selection;
            // otherwise every row is tagged selected.
            if (!cachedFids.equals("")) {
                // The tag becomes no_selected on each mismatch and stays selected once a match
                // breaks the loop, so one match is enough.
                for (int j = 0; j < fids.length; j++) {
                    if (fids[j].equals(getCircles().get(i).getFid())) {
                        list.setTag("selected");
                        break;
                    } else {
                        list.setTag("no_selected");
                    }
                }

                if(i==0){// 第一个位置"所有亲友"比较特殊，需单独设置其选中态
                    // 默认先选中状态
                    list.setTag("selected");
                    // 若有一项没选中，则设置为取消选中
                    for (int j = 0; j < getCircles().size(); j++) {
                        // Circles with an empty fid, such as the all entry itself, are skipped so
                        // they can never clear its tag.
                        String fid = getCircles().get(j).getFid();
                        if(fid.equals(""))
                            continue;
                        LogUtil.log("", "------------------------------------------\nIn All : "+fid);
                        boolean b = false;
                        for (int k = 0; k < fids.length; k++) {
                            LogUtil.log("", "In Cache : "+fids[k]);
                            if(fid.equals(fids[k])){
                                b = true;
                                LogUtil.log("", "In Cache : "+b);
                                break;
                            }
                        }
                        if(!b){
                            list.setTag("no_selected");
                            break;
                        }
                    }
                }
            } else {
                list.setTag("selected");
            }
            select.setImageResource(list.getTag().equals("selected") ? R.drawable.select_ok : R.drawable.select_empty);

            // The row index is kept on the icon's tag, and each row's click goes to a new
            // SelectAllClickListener bound to this activity.
            select.setTag(i);
            list.setOnClickListener(new SelectAllClickListener(this));
            familyListLayout.addView(item_head);
        }
    }
}
