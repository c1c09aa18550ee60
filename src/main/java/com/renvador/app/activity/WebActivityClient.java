/*
 * Keeps link navigation inside the WebView: each URL the page tries to open is loaded into the
 * same view and reported as handled.
 */
package com.renvador.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebActivityClient extends WebViewClient {
    private final WebActivity activity;

    WebActivityClient(WebActivity webActivity){
        this.activity =webActivity;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
