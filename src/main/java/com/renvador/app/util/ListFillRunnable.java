package com.renvador.app.util;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Replaces an adapter's backing list with items and tells the adapter. A background load posts it
 * to the main thread, so the list that a list view shows changes only there.
 */
public class ListFillRunnable<T> implements Runnable {
	private final ArrayList<T> list;
	private final ArrayList<T> items;
	private final BaseAdapter adapter;

	public ListFillRunnable(ArrayList<T> list, ArrayList<T> items, BaseAdapter adapter) {
		this.list = list;
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		list.clear();
		list.addAll(items);
		adapter.notifyDataSetChanged();
	}
}
