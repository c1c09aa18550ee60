/*
 * Shows a local HTML page in a WebView with JavaScript on, plus an invite button at the bottom.
 * Tapping the button ends the screen with RESULT_OK for the caller. Results coming back here
 * either trigger a circle refresh (request 1) or turn a JSON list of circle fids into a shared
 * invite link for the current member (request 2).
 */
package com.renvador.app.famishare.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.WeChatShare;
import com.renvador.app.net.FamiApi;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

/**
 * 功能：什么是家信
 */
public class WhatIsFamiShareActivity extends BaseActivity implements View.OnClickListener {

    protected WebView webView;
    protected TextView inviteTextView;
    protected RelativeLayout bottomLayout;

    private WebViewClient webViewClient = new WhatIsWebClient(this);

    private void initViews() {

        createLogBar();
        logBar.pageNameText.setText("家信可以干什么");
        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(new WhatIsBackClickListener(this));

        inviteTextView = (TextView) findViewById(R.id.text_invitate);
        webView = (WebView) findViewById(R.id.web);

        inviteTextView.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.rlayout_bottom);

        // JavaScript, script-opened windows and the single-column layout are all set before
        // loadUrl, so the page loads with them.
        webView.getSettings().setJavaScriptEnabled(true);  //支持js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl("file:///android_asset/what/index.html");
        webView.setWebChromeClient(new WhatIsChromeClient(this));

        webView.setWebViewClient(webViewClient);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request 1 only asks the base activity to refresh circles; no returned data is read.
            sendRefreshCircles();
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The data extra must hold a JSON array of fid strings, parsed with the type from
            // InviteTypeToken.
            String fids_json = data.getExtras().getString("data");
            ArrayList<String> temp = GsonHolder.getGson().fromJson(fids_json, new InviteTypeToken(this).getType());
            WeChatShare.shareTitledLink(this, FamiApi.getWechatInviteUrlForFids(getCurrentMember().getUid(), temp),
                    getCurrentMember().getNickname() + "邀请您加入亲友圈", "家信 - 只为家人，轻松分享");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_invitate:
                // setResult comes before finish so the caller receives RESULT_OK. The event logged
                // after finish still runs, because finish only schedules the close.
                setResult(RESULT_OK);
                finish();
                EventLogger.logEvent(this, "Do-SendPhotos", "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        super.setContentView(R.layout.activity_what_is_fami_share);

        initViews();

        EventLogger.logEvent(this, "Do-into", "");
    }
}
