/*
 * Loads a circle's members off the UI thread. doInBackground calls the activity's fetchMembers,
 * and onPostExecute refreshes the adapter, hides the loading state and reveals the content and
 * footer.
 */
package com.renvador.app.famishare.activity.fami;

import android.os.AsyncTask;
import android.view.View;

import com.renvador.app.util.HeartBeatReporter;

class LoadMembersTask extends AsyncTask<String, Integer, String> {
	LoadMembersTask(FamiMembersActivity famiMembersActivity) {
		super();
		activity = famiMembersActivity;
	}

	final FamiMembersActivity activity;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	protected String loadMembers(String... params) {
		// Any exception is reported and swallowed, so the task still returns null and
		// onPostExecute always shows the content, even when the member list is stale.
		try {
			// 加载圈内朋友
			activity.fetchMembers();
		} catch (Exception e) {
			HeartBeatReporter.reportException(e);
			e.printStackTrace();
		}

		return null;
	}

	protected void onMembersLoaded(String result) {
		super.onPostExecute(result);

		activity.dismissLoading();
		activity.adapter.notifyDataSetChanged();
		
		activity.loadingView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.VISIBLE);
		activity.footerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadMembers(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onMembersLoaded(result);
	}
}
