/*
 * Plain Activity that only inflates the test layout; it extends Activity, not BaseActivity, so
 * none of BaseActivity's setup runs.
 */
package com.renvador.app.famishare.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvador.app.famishare.R;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
