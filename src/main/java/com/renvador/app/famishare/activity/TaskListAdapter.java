/*
 * Adapter that shows each task as a padded TextView holding its toString text, taking count and
 * rows straight from the task list it is given.
 */
package com.renvador.app.famishare.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvador.app.bean.FamiTask;
import com.renvador.app.util.DisplayUtil;

import java.util.ArrayList;

class TaskListAdapter extends BaseAdapter {
    final TaskManagerActivity activity;
    private ArrayList<FamiTask> tasks;
    private Context context;

    /**
     * tasks is a raw ArrayList stored in a FamiTask-typed field, so callers must pass FamiTask
     * elements or getView fails with a ClassCastException.
     */
    public TaskListAdapter(final TaskManagerActivity activity, Context context, ArrayList tasks) {
        this.activity = activity;
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new TextView instead of reusing convertView.
        TextView text = new TextView(context);
        // 10 dp is converted to pixels for the screen density and applied on all four sides.
        int padding = DisplayUtil.dpToPx(context, 10);
        text.setPadding(padding, padding, padding, padding);
        text.setText(tasks.get(position).toString());
        return text;
    }
}
