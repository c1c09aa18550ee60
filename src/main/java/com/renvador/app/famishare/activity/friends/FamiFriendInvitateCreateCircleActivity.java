/*
 * Asks for the name of a new circle, prefilled with the user's nickname plus "的亲友圈" and a number,
 * and returns a non-empty name to the caller as the "name" extra with RESULT_OK. The close area
 * finishes the screen with no result. The number counts the current user's own circles in a copy
 * filled by FamiCircleCache.copyCircles, so the cached list itself is only read.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

public class FamiFriendInvitateCreateCircleActivity extends BaseActivity implements View.OnClickListener{	
	protected RelativeLayout closeLayout;
	protected TextView windowNameText;
	protected EditText nameEdit;
	protected TextView sureText;
	protected RelativeLayout sureLayout;
	protected RelativeLayout contentLayout;
	
	private void initViews(){
		closeLayout = (RelativeLayout) findViewById(R.id.rlayout_close);
		closeLayout.setOnClickListener(this);
		
		windowNameText = (TextView) findViewById(R.id.text_window_name);
		nameEdit = (EditText) findViewById(R.id.edit);
		
		sureText = (TextView) findViewById(R.id.text_sure);
		sureLayout = (RelativeLayout) findViewById(R.id.rlayout_sure);
		sureLayout.setOnClickListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.rlayout_window_content);
		
		String nick = getCurrentMember().getNickname()+"的亲友圈";
		
		ArrayList<FamiCircle> originCircle = new ArrayList<FamiCircle>(); 
		FamiCircleCache.copyCircles(originCircle);
		
		// 以自己已建立的亲友圈数量作为默认名称的序号
		int nth = 1;
		// nth starts at 1 and goes up once for each circle whose uid matches the current user.
		for(int i=0;i<originCircle.size();i++){
			if(originCircle.get(i).getUid().equals(getCurrentMember().getUid())){
				nth++;
			}
		}
		// No own circles leaves the name without a number; two own circles make nth 3, giving
		// "…的亲友圈3".
		if(nth != 1){
			nick += nth;
		}
		
		nameEdit.setText(nick);
		// Puts the cursor after the prefilled name so typing continues at its end.
		nameEdit.setSelection(nick.length());
	}

	@Override
	public void onClick(View v){
		if(v.getId() == R.id.rlayout_close){
			finish();
		}else if(v.getId() == R.id.rlayout_sure){
			String name = nameEdit.getText().toString();
			// An empty name shows a toast and keeps the screen open.
			if(TextUtil.isEmpty(name)){
				ToastUtil.showText(this,"请输入亲友圈名称");
			}else{
				Intent data = new Intent();
				data.putExtra("name",name);
				setResult(RESULT_OK,data);
				finish();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fami_friend_invitate_create_circle);		
		initViews();
	}

}
