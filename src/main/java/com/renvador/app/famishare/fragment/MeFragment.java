/*
 * The profile tab. onCreateView inflates the layout and asks FamiApi for the current user's info.
 * onActivityCreated binds the views, the title bar and click handlers, and fills in name, gender
 * badge, phone, level and growth value. onResume fills them again together with the avatar. A
 * receiver registered in onCreate and removed in onDestroy keeps the unread-message dot in step
 * with AppPrefs. onClick opens the matching screen for each entry, and the overridden BaseFragment
 * hooks redraw the level and toggle the debug entries.
 */
package com.renvador.app.famishare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseFragment;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.UserConfigActivity;
import com.renvador.app.famishare.activity.WebActivity;
import com.renvador.app.famishare.activity.setting.FamiSystemMessageActivity;
import com.renvador.app.famishare.activity.setting.FeedbackActivity;
import com.renvador.app.famishare.activity.setting.SettingsActivity;
import com.renvador.app.famishare.activity.share.FamiShareByMemberActivity;
import com.renvador.app.famishare.activity.user.UserInfoActivity;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.FamiViewHelper;
import com.renvador.app.view.LoadingView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment extends BaseFragment implements
	View.OnClickListener {
    private TextView nameText;
    private TextView headNameText;
    private RoundedImageView avatarImage;
    private TextView sexText;
    private TextView phoneText;
    private TextView messageText;
    private TextView settingsText;
    private TextView updateText;
    private TextView albumText;
    private TextView checkLogText;
    private TextView checkTaskText;
    private TextView checkConfigText;
    /**
     * Set in onActivityCreated and used by the click intents. It is null before that.
     */
    Context context;
    private View rootView;
    TextView messageDotText;
    LoadingView loadingView;
    private RelativeLayout userViewLayout,lvUpLayout,headBgLayout;
    private LinearLayout levelContainer,userInfoLayout;
    private TextView levelText,growText,lvUpText,feedbackText;
    /**
     * Ensures the delayed FadeOutRunnable is posted only the first time onActivityCreated runs for
     * this instance.
     */
    private Boolean delayedInitDone = false;

    /**
     * Reads the stored flag instead of the intent, so the dot always matches AppPrefs. INVISIBLE
     * keeps the dot's space in the layout.
     */
    private BroadcastReceiver systemMessageReceiver = new BroadcastReceiver() {

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (AppPrefs.hasNewSystemMessage(getActivity())) {
		messageDotText.setVisibility(View.VISIBLE);
	    } else {
		messageDotText.setVisibility(View.INVISIBLE);
	    }

	}
    };

    /**
     * "close" hides the log and task entries and "open" shows them. Any other value, and the
     * config entry, are left unchanged.
     */
    @Override
    public void truncateLog(String op) {
	super.truncateLog(op);
	if ("close".equals(op)) {
	    checkLogText.setVisibility(View.GONE);
	    checkTaskText.setVisibility(View.GONE);
	} else if ("open".equals(op)) {
	    checkLogText.setVisibility(View.VISIBLE);
	    checkTaskText.setVisibility(View.VISIBLE);
	}
    }

    /**
     * The icons are cleared before being added again so they do not pile up. For example, level 3
     * gives "Lv.3", and the growth value is shown in orange through Html.fromHtml.
     */
    @Override
    public void reloadUserInfo() {
	super.reloadUserInfo();
	levelContainer.removeAllViews();
	FamiViewHelper.addLevelIcons(getActivity(), levelContainer,
		FamiViewHelper.getLevel(getCurrentMember().getUid()));
	levelText.setText("Lv."+FamiViewHelper.getLevel(getCurrentMember().getUid()));
	growText.setText(Html.fromHtml("成长值:" + "<font " + "color=\""+"#F88340"+ "\">" + 
		getCurrentMember().getChengzhangzhi() + "</font>"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	this.context = getActivity();
	
	// rootView comes from onCreateView, which has to run first.
	userViewLayout = (RelativeLayout) rootView.findViewById(R.id.view_user);
	lvUpLayout = (RelativeLayout)rootView.findViewById(R.id.rlayout_lvup);
	headBgLayout  = (RelativeLayout)rootView.findViewById(R.id.rlayout_headbg);
	avatarImage = (RoundedImageView) rootView
		.findViewById(R.id.ivAvatar);
	nameText = (TextView) rootView.findViewById(R.id.tvName);
	updateText = (TextView) rootView.findViewById(R.id.tvUpdate);
	headNameText = (TextView)rootView.findViewById(R.id.text_headname);
	sexText = (TextView) rootView.findViewById(R.id.tvSex);
	phoneText = (TextView) rootView.findViewById(R.id.tvmsg);
	albumText = (TextView) rootView.findViewById(R.id.txt_album);
	messageText = (TextView) rootView.findViewById(R.id.tvMessage);
	messageDotText = (TextView) rootView.findViewById(R.id.text_dot);
	settingsText = (TextView) rootView.findViewById(R.id.tvSettings);
	checkLogText = (TextView)rootView.findViewById(R.id.text_checklog);
	checkTaskText =(TextView)rootView.findViewById(R.id.text_checktask);
	feedbackText = (TextView)rootView.findViewById(R.id.tvfeedack);
	levelText = (TextView)rootView.findViewById(R.id.text_lv);
	growText =(TextView)rootView.findViewById(R.id.text_grow);
	lvUpText = (TextView)rootView.findViewById(R.id.text_lvup);
	checkConfigText = (TextView)rootView.findViewById(R.id.text_checkconfig);
	levelContainer = (LinearLayout)rootView.findViewById(R.id.llayout_lv);
	userInfoLayout = (LinearLayout)rootView.findViewById(R.id.llayout_u);
	loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
	// createLogBar must run before logBar is used. Its sub button opens the user info screen.
	createLogBar(rootView);
	logBar.pageNameText.setText(R.string.me);
	logBar.pageNameText.setTextColor(Color.WHITE);
	logBar.headRightBtn.setVisibility(View.GONE);
	logBar.headBg.setBackgroundColor(getResources().getColor(R.color.transparent));
	logBar.subBtn.setText("修改资料");
	logBar.subBtn.setOnClickListener(new OpenUserInfoClickListener(this));
	logBar.subBtn.setVisibility(View.VISIBLE);
	

	messageDotText.setVisibility(AppPrefs.hasNewSystemMessage(getActivity()) ? View.VISIBLE : View.INVISIBLE);
	nameText.setText(getCurrentMember().getNickname());

	String age = "0".equals("0") ? "" : "0";
	sexText.setText(age);
	int padding = "0".equals("0") ? 0 : (int)getResources().getDimension(R.dimen.dp_3);
	sexText.setCompoundDrawablePadding(padding);

	// Gender "1" shows the male badge and "2" the female badge. Any other value hides the badge
	// but keeps its space.
	if ("1".equals(getCurrentMember().getGender())) {
	    sexText.setVisibility(View.VISIBLE);
	    sexText.setBackgroundResource(R.drawable.shape_sex_male);
	    sexText.setCompoundDrawablesWithIntrinsicBounds(null, null,
		    getResources().getDrawable(R.drawable.sex_male), null);

	} else if ("2".equals(getCurrentMember().getGender())) {
	    sexText.setVisibility(View.VISIBLE);
	    sexText.setBackgroundResource(R.drawable.shape_sex_female);
	    sexText.setCompoundDrawablesWithIntrinsicBounds(null, null,
		    getResources().getDrawable(R.drawable.sex_female), null);
	} else {
	    sexText.setVisibility(View.INVISIBLE);
	}
	// An empty mobile clears the text, so no bare "phone:" label is left.
	phoneText.setText("手机：" + getCurrentMember().getMobile());

	if (TextUtil.isEmpty(getCurrentMember().getMobile())) {
	    phoneText.setText("");
	}

	settingsText.setOnClickListener(this);
	messageText.setOnClickListener(this);
	userViewLayout.setOnClickListener(this);
	albumText.setOnClickListener(this);
	updateText.setOnClickListener(this);
	feedbackText.setOnClickListener(this);
	lvUpText.setOnClickListener(this);
	lvUpLayout.setOnClickListener(this);
	userInfoLayout.setOnClickListener(this);
	checkConfigText.setOnClickListener(this);
	// The loading view is shown here, and FadeOutRunnable is posted on the main looper 200 ms
	// later, only once.
	loadingView.setVisibility(View.VISIBLE);

	if (!delayedInitDone) {
	    delayedInitDone = true;
	    Handler activeHandler = new Handler(getActivity().getMainLooper());
	    Runnable activeRunnable = new FadeOutRunnable(MeFragment.this);
	    activeHandler.postDelayed(activeRunnable, 200);

	}

	// The log, task and config entries appear only in debug builds.
	if (FamiApplication.debugEnabled) {
	    checkLogText.setVisibility(View.VISIBLE);
	    checkTaskText.setVisibility(View.VISIBLE);
	    checkConfigText.setVisibility(View.VISIBLE);
	} else {
	    checkLogText.setVisibility(View.GONE);
	    checkTaskText.setVisibility(View.GONE);
	    checkConfigText.setVisibility(View.GONE);
	}

	checkLogText.setOnClickListener(new OpenLogClickListener(this));
	checkTaskText.setOnClickListener(new OpenTaskManagerClickListener(this));
	
	// onResume, which runs after this, clears and redraws the same level icons.
	FamiViewHelper.addLevelIcons(getActivity(), levelContainer,
		FamiViewHelper.getLevel(getCurrentMember().getUid()));
	levelText.setText("Lv."+FamiViewHelper.getLevel(getCurrentMember().getUid()));
	growText.setText(Html.fromHtml("成长值:" + "<font " + "color=\""+"#F88340"+ "\">" + 
		getCurrentMember().getChengzhangzhi() + "</font>"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes clicks by view id. The level badge and its text open one web page, and the user area
     * and info layout both open UserInfoActivity. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rlayout_lvup:
	case R.id.text_lvup:
	{
	    startActivity(new Intent(getActivity(),WebActivity.class)
	    .putExtra("title", "招财")
	    .putExtra("url", "http://m.app.example/chengzhangzhi/")
	    );
	}
	    break;
	case R.id.view_user: {
		Intent i = new Intent(getActivity(),UserInfoActivity.class);
	    startActivity(i);
	}
	    break;
	case R.id.llayout_u:{
	    startActivity(new Intent(getActivity(),UserInfoActivity.class));
	}
	    break;
	case R.id.txt_album: {
	    EventLogger.logEvent(getActivity(), "My_Msg", "");
	    
	    Intent myShares = new Intent(context,FamiShareByMemberActivity.class);
	    
	    // The current user's own uid is passed as "otherId".
	    myShares.putExtra("otherId", getCurrentMember().getUid());
	    startActivity(myShares);

	}
	    break;
	case R.id.tvMessage: {
	    // The flag is cleared before the screen opens, so the dot stays hidden on return and
	    // matches systemMessageReceiver's check.
	    AppPrefs.setHasNewSystemMessage(getActivity(), false);
	    messageDotText.setVisibility(View.INVISIBLE);
	    startActivity(new Intent(context, FamiSystemMessageActivity.class));

	}
	    break;
	case R.id.tvSettings: {
	    Intent setting = new Intent(context, SettingsActivity.class);
	    startActivity(setting);
	}
	    break;
	case R.id.tvfeedack: {
	    Intent feedBack = new Intent(getActivity(), FeedbackActivity.class);
	    startActivity(feedBack);
	}
	    break;

	case R.id.tvUpdate: {
	    AppUpdater.checkForUpdateWithProgress(getActivity(), false);

	    break;
	}
	case R.id.text_checkconfig:
	{
	    startActivity(new Intent(getActivity(),UserConfigActivity.class));
	}
	    break;
	}

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// A push of a system message sends this action after setting the stored flag.
	getActivity().registerReceiver(systemMessageReceiver, new IntentFilter("hasnewsystemmsg"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.fragment_profile, container, false);
	FamiApi.getUserInfo(getCurrentMember().getUid(), getCurrentMember().getUid(), new UserInfoUpdateCallback(this));
	return rootView;
    }

    /**
     * Matches the registration in onCreate, so the receiver lives from onCreate to onDestroy.
     */
    @Override
    public void onDestroy() {
	super.onDestroy();
	getActivity().unregisterReceiver(systemMessageReceiver);
    }

    /**
     * Runs on every return to the tab, so profile changes made on other screens show up.
     * AvatarLoader gets the mobile and head text for the initials fallback.
     */
    @Override
    public void onResume() {
	super.onResume();
	String avatar = getCurrentMember().getAvatar();
	AvatarLoader.showAvatar(getCurrentMember().getMobile(),getCurrentMember().getHeadText(),avatar,headBgLayout,headNameText,avatarImage);
	
	nameText.setText(getCurrentMember().getNickname());

	String age = "0".equals("0") ? "" : "0";
	sexText.setText(age);
	int padding = "0".equals("0") ? 0 : (int)getResources().getDimension(R.dimen.dp_3);
	sexText.setCompoundDrawablePadding(padding);
	if ("1".equals(getCurrentMember().getGender())) {
	    sexText.setVisibility(View.VISIBLE);
	    sexText.setBackgroundResource(R.drawable.shape_sex_male);
	    sexText.setCompoundDrawablesWithIntrinsicBounds(null, null,
		    getResources().getDrawable(R.drawable.sex_male), null);

	} else if ("2".equals(getCurrentMember().getGender())) {
	    sexText.setVisibility(View.VISIBLE);
	    sexText.setBackgroundResource(R.drawable.shape_sex_female);
	    sexText.setCompoundDrawablesWithIntrinsicBounds(null, null,
		    getResources().getDrawable(R.drawable.sex_female), null);
	} else {
	    sexText.setVisibility(View.INVISIBLE);
	}
	phoneText.setText("手机：" + getCurrentMember().getMobile());

	if (TextUtil.isEmpty(getCurrentMember().getMobile())) {
	    phoneText.setText("");
	}
	
	// The icons are cleared first, as in reloadUserInfo, to avoid showing the level twice.
	levelContainer.removeAllViews();
	FamiViewHelper.addLevelIcons(getActivity(), levelContainer,
		FamiViewHelper.getLevel(getCurrentMember().getUid()));
	levelText.setText("Lv."+FamiViewHelper.getLevel(getCurrentMember().getUid()));
	growText.setText(Html.fromHtml("成长值:" + "<font " + "color=\""+"#F88340"+ "\">" + 
		getCurrentMember().getChengzhangzhi() + "</font>"));
    }

}
