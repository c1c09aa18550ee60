/*
 * Lists the current member's tasks read from FamiCacheDao and opens a task's log detail when a row
 * is tapped. The tasks field is shared: the adapter draws from it and TaskItemClickListener uses
 * the same positions to pick the tapped task, so the list must not be replaced or reordered
 * without updating the adapter.
 */
package com.renvador.app.famishare.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiTask;
import com.renvador.app.famishare.R;
import com.renvador.app.util.FamiCacheDao;

import java.util.ArrayList;

public class TaskManagerActivity extends BaseActivity {
    private ListView listView;
    ArrayList<FamiTask> tasks;

    /**
     * Built during field initialisation, before onCreate; it reads tasks only at click time, after
     * onCreate has filled it.
     */
    AdapterView.OnItemClickListener itemClickListener = new TaskItemClickListener(TaskManagerActivity.this);

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manager);

        // Must follow setContentView so findViewById can find the list.
        initViews();

        FamiCacheDao.getInstance(TaskManagerActivity.this).self();
        tasks = FamiCacheDao.getInstance(TaskManagerActivity.this).queryTasksDesc(getCurrentMember().getUid());
        TaskListAdapter adapter = new TaskListAdapter(TaskManagerActivity.this, TaskManagerActivity.this, tasks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }
}
