/*
 * Circle chooser for inviting one member, found by the "uid" extra through MemberStore; if no
 * member is found the screen finishes at once. Its getCircles works like the plain select
 * screen's, but it also moves circles whose fids are in the "same" extra list behind the others
 * and uses a fixed create-entry name. The confirm button starts disabled, the tip names the
 * invitee, and the invite bar container is hidden. A RESULT_OK result for request 1 sends a
 * createFamily call with the invitee packed as a one-item JSON list.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.view.LoadingDialog;
import com.renvador.app.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;

public class FamiCircleSelectOrNewActivity extends BaseActivity{	
	private TextView tipText;
	private RelativeLayout tipLayout;
	private ListView listView;
	private SideBar sideBar;
	TextView inviteText;
	private RelativeLayout inviteLayout;
	private RelativeLayout inviteContainer;
	private LinearLayout rootLayout;
	
	FamiCircleSelectAdapter adapter;
	
	private FamiMember invitee;
	
	ArrayList<FamiCircle> shownCircles = new ArrayList<FamiCircle>();
	
	/**
	 * Set in onCreate from the "from" extra before initViews, and read by getCircles.
	 */
	private boolean showCreateOption = true;	//是否显示创建新群选项
	private String inviterUid = "";
	/**
	 * Replaced in onCreate by the "same" string list extra.
	 */
	ArrayList<String> sameFids = new ArrayList<String>();
	private boolean reachedLimit = false;//是否已达到新建亲友圈上限
	
	/**
	 * Removes the first circle whose fid matches any circle in selects, then recurses and returns,
	 * so every match goes. Matching is by fid, so any entry that shares a fid with a selected
	 * circle is removed too.
	 */
	private void removeCircles(ArrayList<FamiCircle> selects){
		for (int i=0;i<super.getCircles().size();i++){
			for(FamiCircle c :selects){
				if(c.getFid().equals(super.getCircles().get(i).getFid())){
					super.getCircles().remove(i);
					removeCircles(selects);
					return;
				}
			}
		}
	}
	
	private void initViews(){	
		createLogBar();
		logBar.pageNameText.setText("选择亲友圈");
		logBar.headLeftText.setVisibility(View.VISIBLE);	
		logBar.headLeftText.setOnClickListener(new SelectOrNewFinishListener(this));
		logBar.subBtn.setVisibility(View.VISIBLE);
		logBar.subBtn.setText("确定");
		// The confirm button starts disabled.
		logBar.subBtn.setEnabled(false);
		// The confirm button and the invite bar both use ConfirmSelectClickListener over the same
		// shownCircles list.
		logBar.subBtn.setOnClickListener(new ConfirmSelectClickListener(this, shownCircles));
		
		tipText = (TextView) findViewById(R.id.text_tip_add);
		tipLayout = (RelativeLayout) findViewById(R.id.rlayout_tip_add);
		listView = (ListView) findViewById(R.id.list);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		inviteText = (TextView) findViewById(R.id.text_invitate);
		inviteLayout = (RelativeLayout) findViewById(R.id.rlayout_invitate);
		inviteContainer = (RelativeLayout) findViewById(R.id.rlayout_invitate_container);
		rootLayout = (LinearLayout) findViewById(R.id.llayout_root);
		
		if(!showCreateOption){
			inviteText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wx_invite_icon), null, null, null);
			inviteText.setCompoundDrawablePadding(DisplayUtil.dpToPx(this, 5.0));
			inviteText.setText("发送链接");
		}
		
		shownCircles.addAll(getCircles());
		adapter = new FamiCircleSelectAdapter(this,shownCircles);
		adapter.setSelfUid(getCurrentMember().getUid());
		listView.setAdapter(adapter);
		inviteLayout.setOnClickListener(new ConfirmSelectClickListener(this, shownCircles));
		listView.setOnItemClickListener(new CircleItemClickListener3(this));
		if (shownCircles.size() <= 1){
			onMembersLoadFailed();
		}
		// invitee is non-null here, because onCreate finishes instead of calling initViews
		// when the lookup fails.
		tipText.setText(Html.fromHtml("邀请<font color=\"#596A95\">" + invitee.getNickname()+ "</font>加入"));
		tipLayout.setVisibility(View.VISIBLE);
		// The tip takes the place of the invite bar on this screen.
		inviteContainer.setVisibility(View.GONE);
	}	
	
	/**
	 * 将自己建立的亲友圈移除
	 */
	private void removeOwnCircles(){
		for(int i=0;i<super.getCircles().size();i++){
			if(getCurrentMember().getUid().equals(super.getCircles().get(i).getUid())){
				super.getCircles().remove(i);
				removeOwnCircles();
				break;
			}
		}
	}
	
	/**
	 * 将 isOtherAddAble 为 false 的亲友圈剔除
	 */
	private void removeNonAddableCircles(){
		for(int i=0;i<super.getCircles().size();i++){
			if(!super.getCircles().get(i).isOtherAddAble()){
				super.getCircles().remove(i);
				removeNonAddableCircles();
				break;
			}
		}
	}
	
	@Override
	public void onCirclesLoaded(){
		// Refill shownCircles in place so the adapter's reference stays valid.
		super.onCirclesLoaded();
		shownCircles.clear();
		shownCircles.addAll(getCircles());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Same partition as the plain select screen, with CircleAddTimeComparator for own circles.
	 * Circles whose fid is in sameFids are also moved to the end of the own and addable part,
	 * ahead of the create option and the non-addable circles.
	 */
	@Override
	public ArrayList<FamiCircle> getCircles(){
		// The partition steps match the plain select screen. Own circles are gathered before
		// removal, and non-addable ones are gathered after own circles are gone.
		ArrayList<FamiCircle> selfCircles = new ArrayList<FamiCircle>();  //自己建立的亲友圈
		for(int i=0;i<super.getCircles().size();i++){
			if(getCurrentMember().getUid().equals(super.getCircles().get(i).getUid())){
				selfCircles.add(super.getCircles().get(i));
			}
		}
		//判断是否达到上限
		int limitCount = TextUtil.parseIntOr(FamiConfig.getConfig().getFamily_limit(),5);
		// Only ever set to true here, so the create entry stays hidden for the rest of the
		// activity once the limit is reached.
		if(selfCircles.size() >= limitCount){
			reachedLimit = true;
		}
		
		//移除自己建立的亲友圈
		removeOwnCircles();
		
		ArrayList<FamiCircle> normalCircles = new ArrayList<FamiCircle>();
		for(int i=0;i<super.getCircles().size();i++){
			if(!super.getCircles().get(i).isOtherAddAble()){
				normalCircles.add(super.getCircles().get(i));
			}
		}
		//清除指定亲友圈
		removeNonAddableCircles();
				
		Collections.sort(selfCircles, new CircleAddTimeComparator(this));
		super.getCircles().addAll(0, selfCircles);
		
		// Collects circles whose fid appears in sameFids. The break adds each circle at most once,
		// even when sameFids lists a fid twice.
		ArrayList<FamiCircle> selects = new ArrayList<FamiCircle>();
		for(int i=0;i<super.getCircles().size();i++){
			for(String fid:sameFids){
				if(fid.equals(super.getCircles().get(i).getFid())){
					selects.add(super.getCircles().get(i));
					break;
				}
			}
		}
		removeCircles(selects);
		// The matched circles are put back at the end of the current list, keeping the order in
		// which the scan found them.
		super.getCircles().addAll(super.getCircles().size(), selects);
		
		//显示创建新亲友圈选项
		if(showCreateOption){   //判断是否显示创建新亲友圈选项（微信邀请不显示）
			if(!reachedLimit){		 //是否已新建亲友圈上限
				// No create entry for an empty list. On a repeated call the earlier entry is
				// already last, so none is added twice.
				if(super.getCircles().size()>0 &&
						!super.getCircles().get(super.getCircles().size()-1).getFid().equals("-1")){
					FamiCircle add = new FamiCircle();
					add.setName("创建新亲友圈");//用于新建亲友圈的选项
					add.setFid("-1");
					add.setLogo("-1");
					add.setOtherAddAble(true);
					super.getCircles().add(add);
				}
			}
		}
		super.getCircles().addAll(super.getCircles().size(), normalCircles);
		return super.getCircles();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		if(requestCode == 1&&resultCode == RESULT_OK){
			// The "name" extra is passed as the third argument of createFamily.
			String inviterNick = data.getExtras().getString("name");			
			LoadingDialog ld = new LoadingDialog(listView,"正在邀请");
			CreateCircleInviteCallback callback = new CreateCircleInviteCallback(this,ld);

			// The invitee is sent as a JSON array built by Gson, holding one object with mobile
			// and nickname.
			ArrayList<FamiInvitateUser> invitates = new ArrayList<FamiInvitateUser>();
			FamiInvitateUser user = new FamiInvitateUser();
			user.setMobile(invitee.getMobile());
			user.setNickname(invitee.getNickname());
			invitates.add(user);
			String users = GsonHolder.getGson().toJson(invitates);
			FamiApi.createFamily(getCurrentMember().getUid(),users,inviterNick,callback);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_circle_select);
		
		String from = "";
		if(hasExtra2("from")){
			from = getIntent().getExtras().getString("from");
		}
		// The "uid" extra is read with no hasExtra2 check, unlike "from".
		inviterUid = getIntent().getExtras().getString("uid");
		showCreateOption = TextUtil.isEmpty(from)?false:(!"wechat".equals(from));
		
		invitee = MemberStore.findMember(inviterUid);
		
		// sameFids must be set before initViews, because getCircles reads it when the
		// adapter list is first filled.
		sameFids = getIntent().getExtras().getStringArrayList("same");
		
		if(invitee == null){
			// initViews is skipped, so no views or adapter are set up before the screen closes.
			finish();
		}else{
			initViews();
		}
		
	}

}
