/*
 * Shows a web page inside the app: the launching intent supplies a header title and a URL that the
 * WebView loads. A WebViewUrlClient is set as the view's client, and the header back text closes
 * the screen through WebCloseClickListener.
 */
package com.renvador.app.famishare.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;

public class WebActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        createLogBar();
        // Both extras are read without defaults, so the intent must carry extras.
        String title = getIntent().getExtras().getString("title");
        String url = getIntent().getExtras().getString("url");
        logBar.pageNameText.setText(title);
        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(new WebCloseClickListener(WebActivity.this));
        webView = (WebView) findViewById(R.id.web);
        // SINGLE_COLUMN lays page content out in one column as wide as the view.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The client is set before loadUrl so it also sees the first page load.
        webView.setWebViewClient(new WebViewUrlClient(WebActivity.this));
        webView.loadUrl(url);
    }

}
