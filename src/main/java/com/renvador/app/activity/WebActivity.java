/*
 * Screen that shows either raw HTML or a URL in a WebView, with a title taken from the page_name
 * extra. When the html extra is present it wins and url is not loaded; otherwise the url extra is
 * loaded. Both the back key and the return button play the same back-left transition.
 */
package com.renvador.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvador.app.famishare.R;

/**
 * 类功能：
 *     用WebView显示传入的html内容或URL页面
 */
public class WebActivity extends Activity {

    private WebView webView; 		//消息页内容
    private TextView pageTitle; 	//页面展示的主题文字
    private String html; 			//要处理的html类型消息内容
    String url; 					//消息的URL链接
    ImageView returnButton; 		//返回按钮

    @Override
    public void onBackPressed() {
        // 返回时播放退出动画
        super.onBackPressed();
        // Called after super.onBackPressed so this transition replaces the default one for the
        // finishing activity.
        overridePendingTransition(R.anim.back_left_in, R.anim.back_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化页面及WebView的设置
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        //页面头部左边的返回按钮
        returnButton = (ImageView) findViewById(R.id.return_btn);
        returnButton.setVisibility(View.VISIBLE);

        //从Intent获取html内容和URL
        Intent intent = getIntent();
        html = intent.getStringExtra("html");
        url = intent.getStringExtra("url");
        //页面设置，显示主题等
        pageTitle = (TextView) findViewById(R.id.page_name);
        getBaseContext().getResources();
        this.pageTitle.setText(intent.getStringExtra("page_name"));
        this.webView = (WebView) findViewById(R.id.web);
        // A non-null html extra takes precedence, e.g. an intent carrying both html and url shows
        // the HTML.
        if (html != null) {
            this.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);//加载WebView页面
        } else {
            this.webView.loadUrl(url);
        }
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Page navigation callbacks go to a WebActivityClient constructed with this activity.
        this.webView.setWebViewClient(new WebActivityClient(this));
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); // 支持缩放
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Has the public void method taking a View that an android:onClick attribute needs; it
     * finishes the screen and then plays the back animation.
     */
    public void return_back(View view) {
        // 关闭页面并播放返回动画
        finish();
        overridePendingTransition(R.anim.back_left_in, R.anim.back_left_out);
    }

}
