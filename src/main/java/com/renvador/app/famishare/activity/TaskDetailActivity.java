/*
 * Displays, as is, the text passed in the intent's data extra, which TaskItemClickListener fills
 * with a task's log entries.
 */
package com.renvador.app.famishare.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.famishare.R;

public class TaskDetailActivity extends BaseActivity {
    TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskdetail);
        textView = (TextView) findViewById(R.id.text);
        // The launching intent must carry extras, or getExtras returns null here.
        String data = getIntent().getExtras().getString("data");
        textView.setText(data);
    }
}
