/*
 * Lists the circles the user can pick, in the order getCircles builds: own circles first, then
 * other circles that allow adding, then an optional create-new entry with fid "-1", then circles
 * that do not allow adding. initViews fills shownCircles once, and onCirclesLoaded refills that
 * same list and notifies the adapter. onCreate sets showCreateOption from the "from" extra before
 * initViews, and that flag decides whether the create entry appears and whether the invite bar
 * reads as a send-link button. Taps on items and on the invite bar go to the listener classes.
 */
package com.renvador.app.famishare.activity.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;

public class FamiCircleSelectActivity extends BaseActivity{	
	private TextView tipText;
	private RelativeLayout tipLayout;
	private ListView listView;
	private SideBar sideBar;
	TextView inviteText;
	private RelativeLayout inviteLayout;
	private RelativeLayout inviteContainer;
	private LinearLayout rootLayout;
	FamiCircleSelectAdapter adapter;
	
	/**
	 * Shared with the adapter and with ConfirmSelectClickListener, so it is cleared and refilled,
	 * never reassigned.
	 */
	ArrayList<FamiCircle> shownCircles = new ArrayList<FamiCircle>();
	
	private boolean showCreateOption = true; //是否显示创建新群选项
	/**
	 * Only getCircles writes this, and it only ever sets it to true, so once the limit is hit it
	 * stays set for the life of the activity.
	 */
	private boolean reachedLimit = false; //是否已达到新建亲友圈上限
	
	private void initViews(){	
		createLogBar();
		logBar.pageNameText.setText("选择亲友圈");
		logBar.headLeftText.setVisibility(View.VISIBLE);	
		logBar.headLeftText.setOnClickListener(new CircleSelectFinishListener(this));
		
		tipText = (TextView) findViewById(R.id.text_tip);
		tipLayout = (RelativeLayout) findViewById(R.id.rlayout_tip);
		listView = (ListView) findViewById(R.id.list);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		inviteText = (TextView) findViewById(R.id.text_invitate);
		inviteLayout = (RelativeLayout) findViewById(R.id.rlayout_invitate);
		inviteContainer = (RelativeLayout) findViewById(R.id.rlayout_invitate_container);
		rootLayout = (LinearLayout) findViewById(R.id.llayout_root);
		
		// With no create option, the invite bar gets an icon with 5 dp padding and the send-link
		// text.
		if(!showCreateOption){
			inviteText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.wx_invite_icon), null, null, null);
			inviteText.setCompoundDrawablePadding(DisplayUtil.dpToPx(this, 5.0));
			inviteText.setText("发送链接");
		}
		
		// The adapter keeps a reference to shownCircles, so later refreshes refill this same list
		// rather than replacing it.
		shownCircles.addAll(getCircles());
		adapter = new FamiCircleSelectAdapter(this, shownCircles);
		adapter.setSelfUid(getCurrentMember().getUid());
		listView.setAdapter(adapter);
		inviteLayout.setOnClickListener(new ConfirmSelectClickListener(this, shownCircles));
		listView.setOnItemClickListener(new CircleItemClickListener2(this));
		// One entry or none counts as nothing to choose, and onMembersLoadFailed is called.
		if (shownCircles.size() <= 1){
			onMembersLoadFailed();
		}
	}	
	
	/**
	 * 将自己建立的亲友圈移除
	 */
	private void removeOwnCircles(){
		// Removes the first circle owned by the current user, then recurses to scan again from the
		// top, so every owned circle is removed. The break stops the loop over indexes that have
		// already shifted.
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
		// Same remove-and-rescan pattern as removeOwnCircles, applied to circles whose
		// isOtherAddAble is false.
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
		super.onCirclesLoaded();
		shownCircles.clear();
		shownCircles.addAll(getCircles());
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public ArrayList<FamiCircle> getCircles(){
		// Own circles are collected before any removal, so they stay in selfCircles whatever their
		// addable flag.
		ArrayList<FamiCircle> selfCircles = new ArrayList<FamiCircle>();  //自己建立的亲友圈
		for(int i=0;i<super.getCircles().size();i++){
			if(getCurrentMember().getUid().equals(super.getCircles().get(i).getUid())){
				selfCircles.add(super.getCircles().get(i));
			}
		}
		
		//判断是否达到上限
		int limitCount = TextUtil.parseIntOr(FamiConfig.getConfig().getFamily_limit(),5);
		// For example, with a limit of 5 and five own circles, the create entry is left out.
		if(selfCircles.size() >= limitCount){
			reachedLimit = true;
		}
		
		//移除自己建立的亲友圈
		removeOwnCircles();
		
		// Own circles are already gone at this point, so normalCircles holds only other people's
		// circles that do not allow adding.
		ArrayList<FamiCircle> normalCircles = new ArrayList<FamiCircle>();
		for(int i=0;i<super.getCircles().size();i++){
			if(!super.getCircles().get(i).isOtherAddAble()){
				normalCircles.add(super.getCircles().get(i));
			}
		}
		
		//清除指定亲友圈
		removeNonAddableCircles();
		
		Collections.sort(selfCircles, new CircleTimeComparator(this));
		// Own circles go back in at the front, sorted by CircleTimeComparator.
		super.getCircles().addAll(0, selfCircles);
		if(showCreateOption){ //判断是否显示创建新亲友圈选项（微信邀请不显示）
			if(!reachedLimit){
				// An empty list never gets the create entry. The check on the last fid stops a
				// second call from adding a duplicate: the earlier entry survives both removal
				// passes and ends up last again once own circles are put back in front.
				if(super.getCircles().size()>0 
						&& !super.getCircles().get(super.getCircles().size()-1).getFid().equals("-1")){
					FamiCircle add = new FamiCircle();
					// The number is one more than the count of own circles; for example, with two
					// own circles the name ends in "的亲友圈3)".
					add.setName("新亲友圈("+getCurrentMember().getNickname()+"的亲友圈"+(selfCircles.size()+1)+")");//用于新建亲友圈的选项
					add.setFid("-1");
					add.setLogo("-1");
					add.setOtherAddAble(true);
					super.getCircles().add(add);
				}
			}
		}
		// Non-addable circles always end the list, after the create entry.
		super.getCircles().addAll(super.getCircles().size(), normalCircles);
		return super.getCircles();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_circle_select);
		
		String from = "";
		if(hasExtra2("from")){
			from = getIntent().getExtras().getString("from");
		}	
		
		// An empty "from" or "wechat" gives false, and any other value gives true.
		showCreateOption = TextUtil.isEmpty(from)?false:(!"wechat".equals(from));
				
		initViews();
	}

}
