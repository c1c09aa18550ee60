package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.net.FamiApi;

/**
 * 引导页：四页引导图，最后一页提供进入、登录和注册。
 */
public class GuideActivity extends BaseActivity {
	ViewPager viewPager;
	ImageView indicator1;
	ImageView indicator2;
	ImageView indicator3;
	ImageView indicator4;
	LinearLayout guideLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicator1 = (ImageView) findViewById(R.id.img_indicator1);
		indicator2 = (ImageView) findViewById(R.id.img_indicator2);
		indicator3 = (ImageView) findViewById(R.id.img_indicator3);
		indicator4 = (ImageView) findViewById(R.id.img_indicator4);
		guideLayout = (LinearLayout) findViewById(R.id.llayout_guide);
		viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * 一页引导；最后一页（index 3）显示进入、登录、注册，并提前获取设备 session。
	 */
	public static class GuideFragment extends Fragment {
		String pageTag = "";
		View goLayout;
		Intent intent;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_guide, container, false);
			goLayout = view.findViewById(R.id.rlayout_go);
			if (getArguments().getInt("index") == 3) {
				GuideFragmentClickListener listener = new GuideFragmentClickListener(this);
				view.findViewById(R.id.llayout_last).setVisibility(View.VISIBLE);
				goLayout.setOnClickListener(listener);
				view.findViewById(R.id.text_getin).setOnClickListener(listener);
				view.findViewById(R.id.text_login).setOnClickListener(listener);
				view.findViewById(R.id.text_register).setOnClickListener(listener);
				FamiApi.firstDeviceLogin(new GuideSessionCallback(this));
			}
			return view;
		}
	}
}
