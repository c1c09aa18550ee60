/*
 * On a task row tap, loads the cached log entries for that task and the current member, joins them
 * into one text and opens TaskDetailActivity with it.
 */
package com.renvador.app.famishare.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiTask;
import com.renvador.app.util.FamiCacheDao;

import java.util.ArrayList;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final TaskManagerActivity activity;

    TaskItemClickListener(final TaskManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String content = "";

        // position indexes activity.tasks, the list the adapter draws; the task's client sign
        // selects its logs.
        ArrayList<FamiTask> logs = FamiCacheDao.getInstance(activity).queryTaskLogs(activity.getCurrentMember().getUid(), activity.tasks.get(position).getClient_sign());
        for (FamiTask l : logs) {
            // Each entry is followed by a blank line; with no logs the detail screen gets an empty
            // string.
            content += (l.toString() + "\n\n");
        }

        Intent intent = new Intent(activity, TaskDetailActivity.class);
        intent.putExtra("data", content);
        activity.startActivity(intent);
    }
}
