/*
 * Shows a progress bar with a text line, inflated from a shared layout by both constructors.
 * setNoDataText turns it into a plain message by hiding the bar, and nothing in this class shows
 * the bar again. setText changes only the label.
 */
package com.renvador.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.famishare.R;

public class LoadingView extends RelativeLayout {
    private TextView loadingText;
    private Context context;
    private ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's views directly to this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.common_loading_view, this);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void setNoDataText(String text) {
        loadingText.setText(text);
        progressBar.setVisibility(GONE);
    }

    public void setText(int resId) {
        loadingText.setText(resId);
    }
}
