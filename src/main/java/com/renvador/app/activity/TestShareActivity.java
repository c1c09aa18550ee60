/*
 * Test screen that loads activity_test_share, binds three digit image views and a container, and
 * attaches a ShareClickListener to the first image only.
 */
package com.renvador.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvador.app.famishare.R;

public class TestShareActivity extends BaseActivity {

    protected ImageView num1Image;
    protected ImageView num2Image;
    protected ImageView num3Image;
    protected LinearLayout container;
    /**
     * Maps a single-digit string to its point drawable; any other input, null included, falls back
     * to point_0, e.g. "7" gives point_7 and "12" gives point_0.
     */
    static int getDigitDrawable(String intString) {
        int result = R.drawable.point_0;
        if ("0".equals(intString)) {
            result = R.drawable.point_0;
        }
        if ("1".equals(intString)) {
            result = R.drawable.point_1;
        }
        if ("2".equals(intString)) {
            result = R.drawable.point_2;
        }
        if ("3".equals(intString)) {
            result = R.drawable.point_3;
        }
        if ("4".equals(intString)) {
            result = R.drawable.point_4;
        }
        if ("5".equals(intString)) {
            result = R.drawable.point_5;
        }
        if ("6".equals(intString)) {
            result = R.drawable.point_6;
        }
        if ("7".equals(intString)) {
            result = R.drawable.point_7;
        }
        if ("8".equals(intString)) {
            result = R.drawable.point_8;
        }
        if ("9".equals(intString)) {
            result = R.drawable.point_9;
        }
        return result;
    }
    Handler shareHandler = new ShareHandler(this);
    protected boolean sharing = false;
    private void initViews()
    {
        num1Image=(ImageView) findViewById(R.id.img_num1);
        num2Image=(ImageView) findViewById(R.id.img_num2);
        num3Image=(ImageView) findViewById(R.id.img_num3);
        container = (LinearLayout) findViewById(R.id.llayout);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after the content view is set; otherwise findViewById would
        // return null and the listener call below would fail.
        super.setContentView(R.layout.activity_test_share);
        initViews();
        num1Image.setOnClickListener(new ShareClickListener(this));
    }

}
