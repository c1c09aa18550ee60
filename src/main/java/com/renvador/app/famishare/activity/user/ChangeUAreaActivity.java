/*
 * Lets the user pick an area. On create it reads extra "5". When that extra is empty it registers
 * locationReceiver for the GET_LOCATION broadcast and starts GPSService; otherwise it splits the
 * extra into a code and a name. initViews then requests the area list for areaCode through
 * FamiApi, and the callback and listener classes handle the replies and taps. A child result on
 * request 5 with RESULT_OK is passed on as this activity's result before it closes.
 */
package com.renvador.app.famishare.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.amap.GPSService;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import org.json.JSONArray;

public class ChangeUAreaActivity extends BaseActivity {

	private TextView headLeftText;
	private TextView pageTitle;
	TextView textAll;
	TextView locationText;
	ListView listView;
	RelativeLayout locationLayout;
	JSONArray areaArray;

	String areaCode = "";
	String areaName = "";
	
    BroadcastReceiver locationReceiver = new AreaLocationReceiver(this);
    

	/**
	 * Looks up a city code for the given name through FamiApi, and AreaCallback receives the
	 * reply.
	 */
	final void requestArea(String area) {
		FamiApi.getCitycodeByName(area, new AreaCallback(this));
	}

	private void readAreaOrLocate() {

		// The extra is expected as code, then the literal "split", then name; for example
		// "12splitEast" gives areaCode "12" and areaName "East".
		areaCode = getIntent().getExtras().getString("5");
		if (TextUtil.isEmpty(areaCode)) {
			// onDestroy unregisters the receiver only while areaCode is "0", which ties
			// unregistering to this branch.
			areaCode = "0";
			
			IntentFilter flt = new IntentFilter();
			flt.addAction("com.renvador.app.famishare.GET_LOCATION");
			registerReceiver(locationReceiver, flt);
			// 开启定位Service
			Intent intent = new Intent();
			intent.setClass(ChangeUAreaActivity.this, GPSService.class);
			startService(intent);

		} else {
			// The name must be taken before areaCode is overwritten with its first part, or the
			// split would run on the shortened string.
			areaName = areaCode.split("split")[1];
			areaCode = areaCode.split("split")[0];
		}
	}

	

	private void initViews() {

		headLeftText = (TextView) findViewById(R.id.head_left_tv);
		pageTitle = (TextView) findViewById(R.id.page_name);
		listView = (ListView) findViewById(R.id.list);

		createLogBar();
		pageTitle.setText(R.string.userinfo_area);
		textAll = (TextView) findViewById(R.id.text_all);
		locationText = (TextView) findViewById(R.id.text);
		locationLayout = (RelativeLayout) findViewById(R.id.rlayout_location);

		headLeftText.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(new AreaItemClickListener(this));
		headLeftText.setOnClickListener(new AreaBackClickListener(this));
		loadAreas();
	}

	private void loadAreas() {
		FamiApi.getArea(areaCode, new AreaListCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the child's data unchanged as this screen's result and closes, so the area
		// choice reaches the caller in one step.
		if(requestCode == 5 && resultCode == Activity.RESULT_OK){
			setResult(Activity.RESULT_OK, data);
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeuarea);
		readAreaOrLocate();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is registered only on the "0" path, and unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		if("0".equals(areaCode)){
			unregisterReceiver(locationReceiver);
		}
	}

}
