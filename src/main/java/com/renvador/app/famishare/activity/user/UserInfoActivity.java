/*
 * Shows and edits the current member's profile. onCreate reads the session id, loads the saved
 * member from AppPrefs into fields, then binds the views from those fields. Every tap goes to one
 * UserInfoClickListener, which opens an editor screen for each field. onActivityResult applies
 * each returned value to its view and field, then sends it to the server with uploadCallback.
 * UserInfoCallback saves each server answer back to AppPrefs, so the next load sees it.
 */
package com.renvador.app.famishare.activity.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.net.ApiRequest;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.GsonHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class UserInfoActivity extends BaseActivity {
    private RelativeLayout headLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout birthLayout;
    private RelativeLayout areaLayout;
    private RelativeLayout signLayout;
    private RelativeLayout alphaLayout;
    private LinearLayout selectLayout;

    private TextView headLeftText;
    private TextView takePhotoText;
    private TextView selectText;
    private TextView cancelText;

    private TextView arrowText;
    private TextView headNameText;
    private RoundedImageView headImage;

    private TextView nameLabel;
    private TextView nameArrow;
    private TextView nameText;

    private TextView sexLabel;
    private TextView sexArrow;
    private TextView sexText;

    private TextView birthLabel;
    private TextView birthArrow;
    private TextView birthText;

    private TextView areaLabel;
    private TextView areaArrow;
    private TextView areaText;

    private TextView signLabel;
    private TextView signArrow;
    private TextView signText;
    private TextView pageNameText;
    /**
     * Package-visible so UserInfoClickListener and UserInfoCallback can change its background:
     * ck_open shows editing allowed, ck_close shows it refused.
     */
    TextView allowCheckText;
    /**
     * True while the photo selector panel is up. hidePhotoSelector and onBackPressed read it, and
     * hidePhotoSelector clears it.
     */
    private boolean selectorShown = false;
    public RelativeLayout headBgLayout;
    public RelativeLayout allowLayout;

    /**
     * uid and sessionId go with every change request sent from onActivityResult; sessionId is set
     * from AppPrefs.getGid in onCreate.
     */
    private String uid;
    private String avatar;
    /**
     * nickname, gender, birthday and signature are package-visible because UserInfoClickListener
     * passes them to the editor screens as starting values. onActivityResult keeps them in step
     * with what the user picked.
     */
    String nickname;
    String gender;
    String birthday;
    private String cityName;
    private String sessionId;
    String signature;

    /**
     * Binds every view, fills it from the fields loaded by loadSavedUser, and attaches the
     * one shared click listener. It must run after setContentView and after those fields are
     * loaded.
     */
    private void initViews() {
        headLayout = (RelativeLayout) findViewById(R.id.rlayout_head);
        headBgLayout = (RelativeLayout) findViewById(R.id.rlayout_headbg);
        allowLayout = (RelativeLayout) findViewById(R.id.rlayout_allow);
        allowCheckText = (TextView) findViewById(R.id.text_check);
        arrowText = (TextView) findViewById(R.id.text_arrow);
        headNameText = (TextView) findViewById(R.id.text_headname);
        headImage = (RoundedImageView) findViewById(R.id.img_head);

        nameLayout = (RelativeLayout) findViewById(R.id.rlayout_uname);
        nameLabel = (TextView) findViewById(R.id.text_t1);
        nameArrow = (TextView) findViewById(R.id.tvArrow1);
        nameText = (TextView) findViewById(R.id.text_name);

        sexLayout = (RelativeLayout) findViewById(R.id.rlayout_sex);
        sexLabel = (TextView) findViewById(R.id.text_t2);
        sexArrow = (TextView) findViewById(R.id.tvArrow2);
        sexText = (TextView) findViewById(R.id.text_sex);

        birthLayout = (RelativeLayout) findViewById(R.id.rlayout_birth);
        birthLabel = (TextView) findViewById(R.id.text_t3);
        birthArrow = (TextView) findViewById(R.id.tvArrow3);
        birthText = (TextView) findViewById(R.id.text_birth);

        areaLayout = (RelativeLayout) findViewById(R.id.rlayout_area);
        areaLabel = (TextView) findViewById(R.id.text_t4);
        areaArrow = (TextView) findViewById(R.id.tvArrow4);
        areaText = (TextView) findViewById(R.id.text_area);

        signLayout = (RelativeLayout) findViewById(R.id.rlayout_sign);
        signLabel = (TextView) findViewById(R.id.text_t5);
        signArrow = (TextView) findViewById(R.id.tvArrow5);
        signText = (TextView) findViewById(R.id.text_sin);

        alphaLayout = (RelativeLayout) findViewById(R.id.rlayout_alpha);
        selectLayout = (LinearLayout) findViewById(R.id.llayout_select);

        takePhotoText = (TextView) findViewById(R.id.text_takephoto);
        selectText = (TextView) findViewById(R.id.text_select);
        cancelText = (TextView) findViewById(R.id.text_cancel);
        headLeftText = (TextView) findViewById(R.id.head_left_tv);
        pageNameText = (TextView) findViewById(R.id.page_name);
        createLogBar();


        // The avatar is drawn from the current member, passing its mobile and head text alongside
        // the avatar, into the head background, name text and image views.
        AvatarLoader.showAvatar(getCurrentMember().getMobile(), getCurrentMember().getHeadText(), getCurrentMember().getAvatar(), headBgLayout, headNameText, headImage);


        nameText.setText(nickname);
        sexText.setText(getGenderLabel());
        birthText.setText(birthday);
        areaText.setText(cityName);

        signText.setText(signature);
        headLeftText.setVisibility(View.VISIBLE);
        pageNameText.setText(R.string.userinfo);
        // The toggle's first look comes from the current member's isCanEdit, not from the fields
        // loaded by loadSavedUser.
        allowCheckText.setBackgroundResource(getCurrentMember().isCanEdit() ? R.drawable.ck_open : R.drawable.ck_close);

        // All tappable views share one listener, which tells them apart by view id. A new tappable
        // view needs both a setOnClickListener call here and a case in UserInfoClickListener.
        headLayout.setOnClickListener(clickListener);

        nameLayout.setOnClickListener(clickListener);

        sexLayout.setOnClickListener(clickListener);

        birthLayout.setOnClickListener(clickListener);

        areaLayout.setOnClickListener(clickListener);

        signLayout.setOnClickListener(clickListener);

        alphaLayout.setOnClickListener(clickListener);

        takePhotoText.setOnClickListener(clickListener);

        selectText.setOnClickListener(clickListener);

        cancelText.setOnClickListener(clickListener);
        headLeftText.setOnClickListener(clickListener);
        allowLayout.setOnClickListener(clickListener);
        allowCheckText.setOnClickListener(clickListener);

    }


    // "0" means no gender set, "1" male, anything else female
    private String getGenderLabel() {
        // The comparisons put the constant first, so a null gender does not throw and falls
        // through to the female label.
        if ("0".equals(gender)) {
            return "";
        } else if ("1".equals(gender)) {
            return getResources().getString(R.string.male);
        } else
            return getResources().getString(R.string.female);
    }


    /**
     * Parses the saved member JSON from AppPrefs and copies its fields here once. Later edits
     * change the fields directly, and UserInfoCallback writes the server's copy back to AppPrefs.
     */
    private void loadSavedUser() {

        FamiMember userInfo;
        userInfo = GsonHolder.getGson().fromJson(AppPrefs.getUser(this), FamiMember.class);
        uid = userInfo.getUid();
        avatar = userInfo.getAvatar();
        nickname = userInfo.getNickname();
        gender = userInfo.getGender();
        birthday = userInfo.getBirthday();
        cityName = userInfo.getCity_name();
        signature = userInfo.getSignature();

    }


    /**
     * Created when the activity is constructed, before onCreate, so it already exists when
     * initViews attaches it.
     */
    private View.OnClickListener clickListener = new UserInfoClickListener(this);


    /**
     * Slides the selector panel down by the screen height and fades the overlay out, both over 500
     * ms. setFillAfter keeps the panel at its end position, and both views are set GONE right
     * after the animations start. The selectorShown check makes a repeat call do nothing.
     */
    final void hidePhotoSelector() {
        if (selectorShown) {
            selectorShown = false;

            float screenHeight = DisplayUtil.getScreenHeight(UserInfoActivity.this);
            AlphaAnimation ala = new AlphaAnimation(1, 0);
            ala.setDuration(500);
            TranslateAnimation tra = new TranslateAnimation(0, 0, 0, screenHeight);
            tra.setDuration(500);
            tra.setFillAfter(true);
            tra.setInterpolator(new AccelerateInterpolator());
            selectLayout.startAnimation(tra);
            alphaLayout.startAnimation(ala);
            selectLayout.setVisibility(View.GONE);
            alphaLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shared result handler for every profile change request; it saves the returned member and
     * redraws the allow toggle. AllowSwitchCallback also uses it for its re-fetch.
     */
    ApiRequest uploadCallback = new UserInfoCallback(this);

    /**
     * Handles results from the editors started by UserInfoClickListener. Each request code matches
     * the extra key the editor returns, so code 2 reads extra "2" and so on. Each branch updates
     * the view and field at once, then sends the change with uid and sessionId without waiting for
     * the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo branch checks only that data is present, not resultCode; the picker returns
        // the image file under "path".
        if (requestCode == 1 && data != null) {
            String imagePath = data.getExtras().getString("path");

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without decoding pixels, so the size
            // is read cheaply. Width and height are then sent as strings with the upload.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            int h = opts.outHeight;
            int w = opts.outWidth;

            // The new image is shown from the local file before the upload finishes.
            AvatarLoader.showAvatar(getCurrentMember().getMobile(), getCurrentMember().getHeadText(), new File(imagePath), headBgLayout, headNameText, headImage);
            FamiApi.changeAvatar(uid, imagePath, sessionId, w + "", h + "", uploadCallback);
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            String uname = data.getExtras().getString("2");
            nameText.setText(uname);
            nickname = uname;
            FamiApi.changeNicknameOfUserInfo(uid, uname, sessionId, uploadCallback);
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            String sex = data.getExtras().getString("3");
            gender = sex;
            sexText.setText(getGenderLabel());
            FamiApi.changeGenderOfUserInfo(uid, sex, sessionId, uploadCallback);
        }
        if (requestCode == 4 && resultCode == RESULT_OK) {
            String birth = data.getExtras().getString("4");
            birthText.setText(birth);
            birthday = birth;
            FamiApi.changeBirthdayOfUserInfo(uid, birth, sessionId, uploadCallback);
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // The area result is id + "split" + name: "7splitA B" gives citycode "7" and cityname
            // "A B", taken as the first and second pieces.
            String citycode = data.getExtras().getString("5").split("split")[0]
                    , cityname = data.getExtras().getString("5").split("split")[1];

            areaText.setText(cityname);
            cityName = cityname;
            FamiApi.changeCityOfUserInfo(uid, citycode, cityname, sessionId, uploadCallback);
        }
        if (requestCode == 6 && resultCode == RESULT_OK) {
            String sign = data.getExtras().getString("6");

            signText.setText(sign);
            signature = sign;
            FamiApi.changeSignatureOfUserInfo(uid, sign, sessionId, uploadCallback);
        }
    }

    @Override
    public void onBackPressed() {
        // While the selector is up, back closes it instead of leaving the screen.
        if (selectorShown) {
            hidePhotoSelector();
        } else {
            super.onBackPressed();
        }
    }



    private Handler handler7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);

        handler7 = new Handler(getMainLooper());
        // Read before any request can be sent, because every change in onActivityResult passes it.
        sessionId = AppPrefs.getGid(this);
        // Order matters: the fields must be loaded before initViews writes them into the
        // views.
        loadSavedUser();
        initViews();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
