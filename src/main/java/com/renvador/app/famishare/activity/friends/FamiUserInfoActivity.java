/*
 * Shows one friend's profile screen: the member is looked up by the uid in the starting intent,
 * and the header, gender, names, area, inviter and common-circle list are filled from it. A cached
 * detail record is then applied and fresh details are requested from the server. Later data
 * arrives through the inherited onMembersLoaded and onCirclesLoaded hooks, which rebuild the
 * shared commonCircles list shown by the adapter. onActivityResult applies a new remark or sends
 * circle invitations. onCreate must find the member before initViews runs; otherwise the screen
 * closes without building any views.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiRemark;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.MemberInfo;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.RemarkCache;
import com.renvador.app.util.ViewHeightUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.FamiViewHelper;
import com.renvador.app.view.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Inherits circle data (getCircles), the current member, the log bar and the invite callbacks from
 * CircleInviteActivity. The listener classes built here receive this activity so they can read its
 * package-private fields.
 */
public class FamiUserInfoActivity extends CircleInviteActivity {

	private RelativeLayout fromLayout;
	private RelativeLayout lineLayout;
	private RelativeLayout lineLayout2;
    private RelativeLayout ringLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout headLayout;
    private RelativeLayout infoContainer;
    private RelativeLayout photoRow;
    private RelativeLayout areaLayout;

    private TextView nameText;
    private TextView sexText;
    private TextView nameListText;
    private TextView remarkText;
    private TextView fromText;
    private TextView inviteText;
    private TextView sameCirclesText;
    private TextView helpText;
    private TextView phoneLabel;
    private TextView phoneNumberText;
    private TextView addCircleText;
    private TextView sameCircles2Text;
    private TextView remarkRemarkText;
    private TextView areaText;
    private TextView headNameText;
    private TextView helpTipText;
    
    private ImageView photo1;
    private ImageView photo2;
    private ImageView photo3;
    private ImageView photo4;

    private RoundedImageView headImage;
	/**
	 * The friend being shown. It is set in onCreate and replaced in onMembersLoaded whenever
	 * MemberStore holds a record for friendUid.
	 */
	FamiMember member;
	private FamiCircleListAdapter adapter;
	private LinearLayout infoLayout;
	LinearLayout tipLayout;
	private LinearLayout photoLayout;
    private RelativeLayout catLayout;
    private ScrollView scrollView;
    TextView numToAddText;
    private ListView listView;
    
    com.renvador.app.lib.LoadingDialog callDialog;
    /**
     * Uid taken from the intent extra "uid". Every server request, cache query and remark lookup
     * on this screen is keyed by it.
     */
    String friendUid = "";
    /**
     * Contact-book name of the friend, kept as an empty string rather than null so the "AA"
     * placeholder replacement never receives null.
     */
    private String localName = "";
    /**
     * Remark currently shown in place of the nickname. It is overwritten by the cache lookup and
     * by a successful remark edit.
     */
    String remark = "";
    /**
     * True only when some common circle is owned by the current user and the member may be edited;
     * it decides whether ringLayout is shown.
     */
    private boolean hasSameCircle = false;
    String sameCircleFid = "";
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * never reassigned; a new list would disconnect the adapter.
     */
    ArrayList<FamiCircle> commonCircles = new ArrayList<FamiCircle>();
    private ArrayList<String> pendingId = new ArrayList<String>();

	/**
	 * Ensures the scroll-to-top in onWindowFocusChanged happens on the first focus gain only.
	 */
	private boolean firstFocus = true;
	/**
	 * Fids of the circles shared with the friend, in the order getCircles returns them. The owner
	 * search in initViews scans this list.
	 */
	ArrayList<String> commonFids = new ArrayList<String>();
	
	
	/**
	 * 显示好友的备注
	 * @param member4Remark 好友资料
	 */
	void showRemarkInfo(MemberInfo member4Remark) {
		//隐藏"相册"部分
		photo1.setVisibility(View.GONE);
		// All four thumbnails start hidden; showPhotos reveals only as many as there are photos.
		photo2.setVisibility(View.GONE);
		photo3.setVisibility(View.GONE);
		photo4.setVisibility(View.GONE);
		remark = "";
		//主要看备注是否为空,为空就是好友名
		FamiRemark familyRemark = RemarkCache.getRemark(friendUid);
		// With no cached remark, remark stays "" and the nickname set earlier stays on screen.
		if(familyRemark != null)
			remark = familyRemark.getRemark();
		if(!TextUtil.isEmpty(remark))
			nameText.setText(remark);
		// When the remark matches both the contact-book name and the nickname, the two-line name
		// list is reduced to a single nickname line.
		if (remark.equals(localName) && remark.equals(member4Remark.getNickname())) {
			nameListText.setText("昵称：" + member4Remark.getNickname());
		}

		//点击相册的监听
		photoRow.setOnClickListener(photoClickListener);
	}

	
	/**
	 * 邀请好友加入选中的亲友圈
	 */
	void sendInvite(String fids, String data){
    	// fids is a JSON list of circle ids and data is a JSON list of invitees. The loading
    	// dialog anchored to listView shows "正在邀请" while the request runs.
    	FamiApi.addMembersToFamily(getCurrentMember().getUid(), 
    			fids, data, new InviteCallback(this, new LoadingDialog(listView, "正在邀请")));
    	
	}
	
	
	/**
	 * 新建亲友圈并邀请好友
	 */
    private void sendNamedInvite(String familyName,String fids, String data){

		// createFamily receives only the invitee data and the new name, so the selected fids and
		// invitee JSON are passed along in the callback's array, in that order.
		ApiRequest callback = new CreateCircleCallback(this, new String[]{fids, data});
		callback.setListener(new LoadingDialog(listView, "正在邀请"));
        
        FamiApi.createFamily(getCurrentMember().getUid(), data,  familyName, callback);
    }
    
    /**
     * 显示相册缩略图,最多四张
     */
    void showPhotos(ArrayList<FamiShare.Photo> photos){
    	ImageView[] imageViews = {photo1,photo2,photo3,photo4};
        // A null list leaves every thumbnail hidden.
        if(photos != null){
	        for (int i = 0; i < photos.size(); i++) {
	            // Stops after the fourth photo. For example, six photos fill photo1 to photo4 and
	            // the other two are ignored.
	            if (i == imageViews.length) {
	                break;
	            }
	            imageViews[i].setVisibility(View.VISIBLE);
	            imageViews[i].setOnClickListener(photoClickListener);
	            ImageLoaderBuilder.create(this).setUrl(photos.get(i).getThumb_url()).display(imageViews[i]);
	        }
        }
    }

    
    
    /**
     * 显示拨打电话的提示对话框
     */
     final void showCallDialog(String phoneNumber){
        View view = getLayoutInflater().inflate(R.layout.dailog_sureornot, null);
        TextView textCancel = (TextView) view.findViewById(R.id.text_cancel);
        TextView textOk = (TextView) view.findViewById(R.id.text_ok);
        LinearLayout llayoutAction = (LinearLayout) view.findViewById(R.id.llayout_action);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);
        TextView textPhoneNumber = (TextView) view.findViewById(R.id.text_100dp);

        // The number appears in both the title view and the content view of the dialog layout.
        textPhoneNumber.setText("拨打 " + phoneNumber);
        textContent.setText("拨打 " + phoneNumber);

        // Stored in a field rather than a local so code outside this method can reach the dialog.
        callDialog = new com.renvador.app.lib.LoadingDialog(this);
        callDialog.setContentView(view, 0, 0);
        textOk.setText("拨打");

        // The OK button dials the number passed in; the cancel button only dismisses the dialog.
        textOk.setOnClickListener(new CallClickListener(this,phoneNumber));
        textCancel.setOnClickListener(new DismissClickListener(this));
    }
    

	/**
     * 根据手机号码尾数，来设置头像图标背景样式
     */
    private int getCircleDrawable(String num)
    {
    	int circleDrawable = 0;
        // 获取尾数
        String mobile = num.length() == 0 ? "0" : num.substring(num.length() - 1, num.length());

        int mobiles = TextUtil.parseIntOr(mobile, 0);

        // Each digit d from 0 to 8 maps to circle_(d+1), and 9 wraps around to circle_0, so the
        // ten backgrounds are spread by last digit.
        switch (mobiles) {
        case 0:
            circleDrawable = R.drawable.circle_1;
            break;
        case 1:
            circleDrawable = R.drawable.circle_2;
            break;
        case 2:
            circleDrawable = R.drawable.circle_3;
            break;
        case 3:
        	circleDrawable = R.drawable.circle_4;
            break;
        case 4:
        	circleDrawable = R.drawable.circle_5;
            break;
        case 5:
        	circleDrawable = R.drawable.circle_6;
            break;
        case 6:
        	circleDrawable = R.drawable.circle_7;
            break;
        case 7:
        	circleDrawable = R.drawable.circle_8;
            break;
        case 8:
        	circleDrawable = R.drawable.circle_9;
            break;
        case 9:
        	circleDrawable = R.drawable.circle_0;
        	break;
        default:
        	circleDrawable = mobiles;
        	break;
        }

        return circleDrawable;
    }
	
    /**
     * 初始化布局
     */
	private void initViews() {
		// The log bar is created before its fields are used; the left header button closes the
		// screen.
		createLogBar();
		logBar.pageNameText.setText("详细资料");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(new FinishClickListener(this));
		
		scrollView = (ScrollView) findViewById(R.id.scv);
		headNameText = (TextView) findViewById(R.id.text_headname);
		headImage = (RoundedImageView) findViewById(R.id.img_head);
		headLayout = (RelativeLayout) findViewById(R.id.rlayout_head);
		
		nameText = (TextView) findViewById(R.id.text_name);
		sexText = (TextView) findViewById(R.id.text_sex);
		nameListText = (TextView) findViewById(R.id.text_nameList);
		infoLayout = (LinearLayout) findViewById(R.id.llayout_uinfo);
		tipLayout = (LinearLayout) findViewById(R.id.llayout_tip);
		photoLayout = (LinearLayout) findViewById(R.id.llayout_photo);
		infoContainer = (RelativeLayout) findViewById(R.id.llayout_info);
		photoRow = (RelativeLayout) findViewById(R.id.rlayout_photo);
		areaLayout = (RelativeLayout) findViewById(R.id.rlayout_area);
		lineLayout = (RelativeLayout) findViewById(R.id.rlayout_line);//分割线
		lineLayout2 = (RelativeLayout) findViewById(R.id.rlayout_line1);
		fromLayout = (RelativeLayout) findViewById(R.id.rlayout_from);
		remarkText = (TextView) findViewById(R.id.text_remark);
		remarkRemarkText = (TextView) findViewById(R.id.text_remark_remark);
		sameCirclesText = (TextView) findViewById(R.id.text_samecircles);
		sameCircles2Text = (TextView) findViewById(R.id.text_samecircles2);
		addCircleText = (TextView) findViewById(R.id.text_addcircle);
		areaText = (TextView) findViewById(R.id.text_area);
		fromText = (TextView) findViewById(R.id.text_from);
		inviteText = (TextView) findViewById(R.id.text_invate);
		numToAddText = (TextView) findViewById(R.id.text_num2add);
		helpTipText = (TextView) findViewById(R.id.text_help_tip);
		helpText = (TextView) findViewById(R.id.text_help);
		photo1 = (ImageView) findViewById(R.id.img_p1);
		photo2 = (ImageView) findViewById(R.id.img_p2);
		photo3 = (ImageView) findViewById(R.id.img_p3);
		photo4 = (ImageView) findViewById(R.id.img_p4);
		ringLayout = (RelativeLayout) findViewById(R.id.rlayout_ring);
		inviteLayout = (RelativeLayout) findViewById(R.id.rlayout_invitate);
		catLayout = (RelativeLayout) findViewById(R.id.rlayout_cat);
		listView = (ListView) findViewById(R.id.list);
		phoneLabel = (TextView) findViewById(R.id.text_phone);
		phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
		//判断头像格式
		if (TextUtil.isEmpty(member.getAvatar())){
			if(TextUtil.isEmpty(member.getHeadText())){//用图片
				headLayout.setBackgroundColor(Color.TRANSPARENT);
				headNameText.setVisibility(View.INVISIBLE);
				headImage.setImageResource(R.drawable.default_head);
			}else {//用文本
				headNameText.setText(member.getHeadText());
				headLayout.setBackgroundResource(getCircleDrawable(member.getMobile()));
				headImage.setVisibility(View.INVISIBLE);
			}
		} else{
			ImageLoaderBuilder.create(this).setUrl(member.getAvatar()).setPlaceholder(R.drawable.default_head).display(headImage);
		}
        // Gender "2" selects "她"; any other value, including null, selects "他".
        helpText.setText("帮" + ("2".equals(member.getGender()) ? "她":"他") + "完善资料");
        
		// With isVip fixed at "0", the gender label has no text and no drawable padding, so only
		// its background and icon carry the gender.
		String isVip = "0";
        sexText.setText(isVip.equals("0") ? "" : isVip);
        sexText.setCompoundDrawablePadding(isVip.equals("0")?0:(int)getResources().getDimension(R.dimen.dp_3));
        // 显示性别图标
        if("1".equals(member.getGender())){
            sexText.setBackgroundResource(R.drawable.shape_sex_male);
            sexText.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.sex_male), null);
        } else if("2".equals(member.getGender())){
            sexText.setBackgroundResource(R.drawable.shape_sex_female);
            sexText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sex_female), null);
        }

        // 显示昵称及昵称的复合
        nameText.setText(member.getNickname());
        // The starting text comes from the layout and must contain the placeholders "AA"
        // (contact-book name) and "BB" (real nickname). After this replacement they are gone,
        // which is why onMembersLoaded rebuilds from a literal template.
        String showNameList = nameListText.getText().toString();
        if (member.getLocalName() != null) localName = member.getLocalName();
        showNameList =showNameList.replace("AA", localName);
        showNameList =showNameList.replace("BB", member.getNicknameReal());
        nameListText.setText(showNameList);

        // 地区
        areaText.setText(member.getCity_name());
        // The area row and its divider lineLayout2 are hidden or shown together.
        if(TextUtil.isEmpty(member.getCity_name())){
            areaLayout.setVisibility(View.GONE);
            lineLayout2.setVisibility(View.GONE);
        }else {
            areaLayout.setVisibility(View.VISIBLE);
            lineLayout2.setVisibility(View.VISIBLE);
        }

        // 由谁邀请
        fromText.setText(member.getInvite_nickname() + " ");

        // The "invited by" row and its divider are hidden when the inviter is not in the local
        // member store.
        if (MemberStore.findMember(member.getInvite_uid()+"") == null) {
        	fromLayout.setVisibility(View.GONE);
        	lineLayout.setVisibility(View.GONE);
        }
		remarkText.setOnClickListener(new RemarkClickListener(this));
		
		//备注
		FamiRemark familyRemark = RemarkCache.getRemark(friendUid);

        
        sameCirclesText.setOnClickListener(new SameCirclesClickListener(this));
        
        addCircleText.setOnClickListener(new InviteContactsClickListener(this));
        
        phoneNumberText.setText(member.getMobile());
        phoneLabel.setOnClickListener(new CallMobileClickListener(this));
        
        ringLayout.setOnClickListener(new EditInfoClickListener(this));
        
        
        // 邀请
        helpTipText.setText(Html.fromHtml("<font color=\"#666666\">" + ("2".equals(member.getGender()) ?"她":"他") + "可能没有看到邀请信息,您可以</font><font color=\"#FF0000\">再发送一次邀请</font>"));
        // The invite text is replaced at once by the encouragement text below, and the tip stays
        // invisible on both paths through this method.
        helpTipText.setVisibility(View.INVISIBLE);
        // 鼓励
        helpTipText.setText(Html.fromHtml("<font color=\"#596A95\">" + member.getNickname() + "</font><font color=\"#FF0000\">接受邀请后还未进入, 可能遇到了困难.</font>"));
        helpTipText.setVisibility(View.INVISIBLE);
        // 是否可以发送邀请
        if(member.isActive()){
         inviteLayout.setVisibility(View.GONE);
         helpTipText.setVisibility(View.INVISIBLE);
        }
        // 邀请帮助
        inviteLayout.setOnClickListener(new InviteHelpClickListener(this));

        // 计算相同亲友圈
        int commonCircleCount = 0;
        // Matches each of the current user's circles against the friend's fid list, breaking after
        // the first hit so no circle is counted twice. For example, own circles A, B and C against
        // the friend's list B, C and D give a count of 2 with commonCircles holding B and C.
        for (FamiCircle circle : getCircles()) {
            String fid = circle.getFid();
            for (String id : member.getFid_list()) {
                if(id.equals(fid)){
                    commonFids.add(fid);
                    commonCircles.add(circle);
                    commonCircleCount ++;
                    break;
                }
            }
        }

        // The "number to add" hint is hidden once the preference records an invitation sent from
        // this screen.
        if(AppPrefs.hasInvite2FamiInUserInfo(FamiUserInfoActivity.this)){
            numToAddText.setVisibility(View.GONE);
        } else {
            numToAddText.setVisibility(View.VISIBLE);
        }
        
        sameCirclesText.setText(commonCircleCount + "个相同的亲友圈");
        sameCircles2Text.setText(Html.fromHtml("<font color=\"#000000\">"+ commonCircleCount + "</font>个共同亲友圈"));

        if (commonCircleCount != 0) {
            // Picks the first common circle whose cached owner uid equals the current user's uid.
            // Circles missing from FamiCircleCache are skipped.
            for (int i = 0; i < commonFids.size(); i++) {
            	if(FamiCircleCache.getCircleById(commonFids.get(i)) != null){
	                if(FamiCircleCache.getCircleById(commonFids.get(i)).getUid().equals(getCurrentMember().getUid())){
	                    sameCircleFid = commonFids.get(i);
	                    hasSameCircle = true;
	                    break;
	                }
            	}
            }
        }

        // A member that cannot be edited hides the edit entry even when a circle is shared.
        if(!member.isCanEdit())
        	hasSameCircle = false;
        ringLayout.setVisibility(hasSameCircle ? View.VISIBLE : View.GONE);

        // 如果是查看自己的信息
        if (friendUid.equals(getCurrentMember().getUid())) {
        	ringLayout.setVisibility(View.GONE);
        	numToAddText.setVisibility(View.GONE);
        	addCircleText.setVisibility(View.GONE);
        	remarkText.setEnabled(false);
        	RelativeLayout remarkLayout = (RelativeLayout) findViewById(R.id.rlayout_remark);
        	View v1 = findViewById(R.id.v1);
        	View v2 = findViewById(R.id.v2);
        	remarkLayout.setVisibility(View.GONE);
        	v1.setVisibility(View.GONE);
        	v2.setVisibility(View.GONE);
        }

        // Cached details are shown first so the screen has content while loadMemberInfo waits on
        // the network.
        showCachedMemberInfo();

        // 请求好友资料
        loadMemberInfo();

        // The adapter keeps the commonCircles list, so later in-place changes appear after
        // notifyDataSetChanged.
        adapter = new FamiCircleListAdapter(this, commonCircles);
        adapter.setSelfUid(getCurrentMember().getUid());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EmptyItemClickListener(this));

        // With nothing in common yet, a refresh of the circle data is requested.
        if (commonCircles.size() < 1) {
        	sendRefreshCircles();
        }

        // The list height is recomputed here and after every adapter change in this class.
        ViewHeightUtil.setListViewHeight(listView);
        
        infoContainer.setOnClickListener(new AvatarClickListener(this));
        
        // 进入相同亲友圈
        listView.setOnItemClickListener(new CircleItemClickListener(this));
        catLayout.addView(FamiViewHelper.createMemberLevelView(this, friendUid));
        
        photoLayout.setOnClickListener(photoClickListener);
        photoRow.setOnClickListener(photoClickListener);     
        
	}


	
    private void showCachedMemberInfo() {
        FamiCacheDao.getInstance(FamiUserInfoActivity.this).self();
        
        // The contact row is looked up by the friend's uid together with the current user's uid.
        Cursor cr = FamiCacheDao.getInstance(this).queryContactByOtherId(friendUid, getCurrentMember().getUid());

        // An empty result closes the cursor and returns, so no path leaves the cursor open.
        if(cr == null || cr.getCount() == 0){
            if (cr != null) {
                cr.close();
            }
            return;
        }
        
        cr.moveToFirst();
        // The "userDetail" column holds a JSON MemberInfo. Gson returns null for empty input,
        // which the null check below covers.
        String userInfo = cr.getString(cr.getColumnIndex("userDetail"));
        MemberInfo m =GsonHolder.getGson().fromJson(userInfo, MemberInfo.class);
        if(m != null){
	        showRemarkInfo(m);
        }
        cr.close();
    }
	
	
    @Override
    public void onMembersLoaded() {
    	super.onMembersLoaded();
    	// Runs only when the store has the friend. Otherwise the views keep their earlier
    	// contents.
    	if(MemberStore.findMember(friendUid) != null){
    		member = MemberStore.findMember(friendUid);
    		if (member.getLocalName() != null) localName = member.getLocalName();
    		AvatarLoader.showAvatar(member.getMobile(), member.getHeadText(),member.getAvatar(), headLayout, headNameText, headImage);
    		
            String isVip = "0";
    		
            sexText.setText(isVip.equals("0") ? "" : isVip);
            sexText.setCompoundDrawablePadding(isVip.equals("0")?0:(int)getResources().getDimension(R.dimen.dp_3));
            // 显示性别
            if("1".equals(member.getGender())){
                sexText.setBackgroundResource(R.drawable.shape_sex_male);
                sexText.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.sex_male), null);
            } else if("2".equals(member.getGender())){
                sexText.setBackgroundResource(R.drawable.shape_sex_female);
                sexText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sex_female), null);
            }
            
            nameText.setText(member.getNickname());
            // Uses a literal template because nameListText no longer contains the placeholders
            // after the first replacement in initViews.
            String showNameList = "手机通讯录：AA\n昵称：BB";
            showNameList =showNameList.replace("AA", localName);
            showNameList =showNameList.replace("BB", member.getNicknameReal());
            nameListText.setText(showNameList);
            areaText.setText(member.getCity_name());
            if(TextUtil.isEmpty(member.getCity_name())){
                areaLayout.setVisibility(View.GONE);
                lineLayout2.setVisibility(View.GONE);
            }else {
                areaLayout.setVisibility(View.VISIBLE);
                lineLayout2.setVisibility(View.VISIBLE);
            }

            // Cleared before recounting so circles matched in an earlier pass are not listed
            // twice.
            commonCircles.clear();
            int commonCircleCount = 0;
            for (FamiCircle circle : getCircles()) {
                String fid = circle.getFid();
                for (String id : member.getFid_list()) {
                    if(id.equals(fid)){
                        commonFids.add(fid);
                        commonCircles.add(circle);
                        commonCircleCount ++;
                        break;
                    }
                }
            }

            if(AppPrefs.hasInvite2FamiInUserInfo(FamiUserInfoActivity.this)){
                numToAddText.setVisibility(View.GONE);
            } else {
                numToAddText.setVisibility(View.VISIBLE);
            }
            sameCirclesText.setText(commonCircleCount + "个相同的亲友圈");
            sameCircles2Text.setText(Html.fromHtml("<font color=\"#31C27D\">"+ commonCircleCount + "</font>个共同亲友圈"));

            // The list is refreshed and resized after being rebuilt in place.
            adapter.notifyDataSetChanged();
            ViewHeightUtil.setListViewHeight(listView);
    	}
    }


	@Override
    public void onCirclesLoaded() {
        super.onCirclesLoaded();
        // Recomputes common circles against the freshly loaded circles, using the member already
        // held.
        commonCircles.clear();
        int commonCircleCount = 0;

        for (FamiCircle circle : getCircles()) {
            String fid = circle.getFid();
            for (String id : member.getFid_list()) {
                if(id.equals(fid)){

                    commonFids.add(fid);
                    commonCircles.add(circle);
                    commonCircleCount ++;
                    break;
                }


            }
        }


        if(AppPrefs.hasInvite2FamiInUserInfo(FamiUserInfoActivity.this)){
            numToAddText.setVisibility(View.GONE);
        } else {
            numToAddText.setVisibility(View.VISIBLE);
        }
        sameCirclesText.setText(commonCircleCount + "个相同的亲友圈");
        sameCircles2Text.setText(Html.fromHtml("<font color=\"#31C27D\">"+ commonCircleCount + "</font>" + "个共同亲友圈"));
        adapter.notifyDataSetChanged();
        ViewHeightUtil.setListViewHeight(listView);


    }

	/**
	 * Request codes: 1 is a remark edit, 2 is a result passed on to the caller, 3 is an invitation
	 * sent, and 4 is a circle selection for inviting this friend.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == RESULT_OK){
            // The edited remark arrives under the extra key "1". An empty remark falls back to the
            // real nickname, and the server is updated in both cases.
            String newRemark =  data.getExtras().getString("1");
            remark = newRemark;
            if(!TextUtil.isEmpty(newRemark)){
                nameText.setText(newRemark);
            } else {
            	String realName = member.getNicknameReal();
                nameText.setText(realName);
            }
            
            FamiApi.updateMemberRemark(getCurrentMember().getUid(), friendUid, newRemark,
        			new RemarkCallback(FamiUserInfoActivity.this, new String[]{newRemark}));

        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
        	// Records the invite time for this member and disables the invite row, so it cannot be
        	// sent again from this screen.
        	AppPrefs.setInvitateTime(this, member.getUid());
        	inviteLayout.setEnabled(false);
        	inviteText.setText("已发送邀请");
        	inviteText.setTextColor(getResources().getColor(R.color.grey2));
        	helpTipText.setText("");
		}
        
        if (requestCode == 2 && resultCode == RESULT_OK) {
        	// Passes the child's result data on unchanged as this screen's result.
        	setResult(RESULT_OK, data);
		}
        
        if (requestCode == 4 && resultCode == RESULT_OK) {
        	ArrayList<FamiInvitateUser> list = new ArrayList<FamiInvitateUser>();
        	// The friend is the only invitee, sent as a JSON list holding one user with mobile and
        	// nickname.
        	FamiInvitateUser user = new FamiInvitateUser();
        	user.setMobile(member.getMobile());
        	user.setNickname(member.getNickname());
        	list.add(user);
        	
        	String fids = data.getExtras().getString("data");
        	String typeName = getCurrentMember().getNickname() + "的亲友圈";
        	ArrayList<FamiCircle> circles = new ArrayList<FamiCircle>();
        	FamiCircleCache.copyCircles(circles);
			// Names the new circle after the current user, numbered by how many circles they
			// already own. Owning none gives no suffix; owning two gives num 3 and the name ends
			// in "3".
			int num = 1;
			for (int i = 0; i < circles.size(); i++) {
				FamiCircle circle = circles.get(i);
				if(circle.getUid().equals(getCurrentMember().getUid()))
					num ++;
			}
			typeName += num == 1 ? "" : num;
			
			String fidsData = GsonHolder.getGson().toJson(list);
			
			// The "data" extra is a JSON array of selected fids.
			ArrayList<String> ls = GsonHolder.getGson().fromJson(fids, new StringListTypeToken2(this).getType());
			// "-1" 表示新建亲友圈
			boolean issignale = false;
			// Only the first "-1" entry is removed. Removing it shifts later items, so the loop
			// stops at once.
			for (int i = 0; i < ls.size(); i++) {
				if (ls.get(i).equals("-1")) {
					issignale = true;
					ls.remove(i);
					break;
				}
			}
			if (issignale) {
				fids = GsonHolder.getGson().toJson(ls);
				
				// If "-1" was the only selection, an empty string is sent instead of the JSON
				// "[]".
				sendNamedInvite(typeName,ls.size() == 0 ? "" : fids, fidsData);
				
			} else {
				sendInvite(fids, fidsData);
			}
			
		}
		
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_fami_user_info);
		
		// The extras must contain "uid"; without it this line fails before any lookup.
		friendUid = getIntent().getExtras().getString("uid");
		
		member = MemberStore.findMember(friendUid);
		
		// Without a stored member there is nothing to show, so the screen closes and initViews
		// never runs.
		if(member != null)
			initViews();
		else
			finish();
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On the first focus gain the view is scrolled to the top before it is made visible, so it
		// first appears already at the top.
		if (firstFocus&&hasFocus) {
			firstFocus = false;
			scrollView.fullScroll(ScrollView.FOCUS_UP);
			scrollView.setVisibility(View.VISIBLE);
		}
    }
	
    /**
     * Field initializers run at construction, before onCreate, so this listener exists by the time
     * initViews and showRemarkInfo attach it.
     */
    private View.OnClickListener photoClickListener = new FriendsMsgClickListener(this);
        
    /**
     * 请求好友资料
     */
    public void loadMemberInfo(){
    	
    	// The result is handled by MemberInfoCallback, which receives this activity.
    	FamiApi.getMemberInfo(getCurrentMember().getUid(), friendUid, new MemberInfoCallback(this));
    }
    
	public void loadPhotos() {
    	// Requests the friend's photos for the current user; the PhotoListCallback handles the
    	// response.
    	FamiApi.getUserPhoto(getCurrentMember().getUid(), friendUid, new PhotoListCallback(this));
		
    }
}
