/*
 * Shows the about screen. It wires the header and the text rows to one click handler, shows the
 * installed version, and sends taps to the agreement screen, an update check or a customer-service
 * call dialog. A hidden tap counter on the scrolling icon runs a silent update check, and all of
 * this state belongs to the activity instance.
 */
package com.renvador.app.famishare.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.FamiAgreementActivity;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.PrefConfig;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taps on the scrolling icon, capped at 7.
     */
    private int clickCount = 0;
    /**
     * Set once the hidden action has run, which keeps it from running again in this instance.
     */
    private boolean devModeUnlocked = false;
    private boolean devModeFlag = false;
    RelativeLayout relativeAboutOut;
    LinearLayout scrollUp;
    RelativeLayout iconLayout;
    LinearLayout relativeAbout;
    RelativeLayout iconLayoutScroll;
    ImageView iconScroll;
    TextView versionText;
    TextView shareText;
    TextView qrcodeText;
    TextView telText;
    TextView telNumText;
    TextView footerSerText;
    TextView footerLinText;

    private void initViews() {
        this.relativeAboutOut = (RelativeLayout) this.findViewById(R.id.relative_about_out);
        this.scrollUp = (LinearLayout) this.findViewById(R.id.scroll_up);
        this.iconLayout = (RelativeLayout) this.findViewById(R.id.aboutusid_icon_layout);
        this.relativeAbout = (LinearLayout) this.findViewById(R.id.relative_about);
        this.iconLayoutScroll = (RelativeLayout) this.findViewById(R.id.aboutusid_icon_layout_scroll);
        this.iconScroll = (ImageView) this.findViewById(R.id.aboutusid_icon_srcoll);
        this.versionText = (TextView) this.findViewById(R.id.text_version);
        this.shareText = (TextView) this.findViewById(R.id.txt_share);
        this.qrcodeText = (TextView) this.findViewById(R.id.txt_qrcode);
        this.telText = (TextView) this.findViewById(R.id.txt_tel);
        this.telNumText = (TextView) this.findViewById(R.id.txt_tel_num);
        this.footerSerText = (TextView) this.findViewById(R.id.footer_ser);
        this.footerLinText = (TextView) this.findViewById(R.id.footer_lin);
        // createLogBar must run before logBar is used on the following lines.
        this.createLogBar();
        this.logBar.headLeftText.setVisibility(View.VISIBLE);
        this.logBar.headLeftText.setText(R.string.setting);
        this.logBar.headLeftText.setOnClickListener(this);
        this.logBar.pageNameText.setText(R.string.settings_aboutjiaxin);
        this.shareText.setOnClickListener(this);
        this.qrcodeText.setOnClickListener(this);
        this.telText.setOnClickListener(this);
        this.footerSerText.setOnClickListener(this);
        this.iconScroll.setOnClickListener(this);

        try {
            PackageManager packageInfo = this.getPackageManager();
            // The package is looked up by a fixed name; if no package by that name is installed,
            // the exception is caught and the version text keeps its layout default.
            PackageInfo pi = packageInfo.getPackageInfo("com.renvador.app.famishare", 0);
            String version = pi.versionName;
            // The label is followed by "V" and the versionName, so versionName "1.2.3" appears as
            // "V1.2.3".
            this.versionText.setText(this.getString(R.string.aboutus_version) + "V" + version);
        } catch (PackageManager.NameNotFoundException paramView) {
            paramView.printStackTrace();
        }

    }

    /**
     * Builds a confirmation dialog from the alert_dialog layout. Only the OK button gets a
     * listener, a CallClickListener given this dialog.
     */
    public void CallPhone(View paramView) {
        View layout = this.getLayoutInflater().inflate(R.layout.alert_dialog, (ViewGroup) null);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView content = (TextView) layout.findViewById(R.id.content);
        content.setText("现在打电话联系客服吗？");
        Button btn1 = (Button) layout.findViewById(R.id.btn_ok);
        Button btn2 = (Button) layout.findViewById(R.id.btn_cancel);
        com.renvador.app.lib.LoadingDialog popupDialog = new com.renvador.app.lib.LoadingDialog(this);
        // The dialog width is the screen width minus PrefConfig.smallCacheLimit, converted from dp
        // to pixels; the third argument is 0.
        popupDialog.setContentView(layout, (int) DisplayUtil.getScreenWidth(this) - DisplayUtil.dpToPx(this, (double) PrefConfig.smallCacheLimit), 0);
        btn1.setOnClickListener(new CallClickListener(this, popupDialog));
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View paramView) {
        Intent intent;
        switch (paramView.getId()) {
            case R.id.aboutusid_icon_srcoll:
                // seven taps on the icon trigger the hidden action once
                if (this.clickCount < 7) {
                    ++this.clickCount;
                }
                // After it fires, the counter restarts at 0 and climbs back to the cap of 7, but
                // devModeUnlocked keeps this branch from running again.
                if (this.clickCount == 7 && !this.devModeUnlocked) {
                    this.clickCount = 0;
                    this.devModeUnlocked = true;
                    this.devModeFlag = false;
                    // Runs the silent check with true as the second argument, while the share row
                    // passes false.
                    AppUpdater.checkForUpdateSilently(AboutUsActivity.this, true);
                }
                break;
            case R.id.footer_ser:
                this.startActivity(new Intent(this, FamiAgreementActivity.class));
                break;
            case R.id.txt_share:
                // Tapping the share row starts the update check that shows progress.
                AppUpdater.checkForUpdateWithProgress(AboutUsActivity.this, false);
                break;
            case R.id.txt_qrcode:
                // The QR code row opens the same agreement screen as the footer link.
                intent = new Intent(this, FamiAgreementActivity.class);
                this.startActivity(intent);
                break;
            case R.id.txt_tel:
                this.CallPhone(paramView);
                break;
            case R.id.head_left_tv:
                this.onBackPressed();
        }

    }

    /**
     * The layout must be set before initViews, because findViewById looks up views in it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.about_us);
        this.initViews();
    }
}
