/*
 * Sync adapter that the framework runs on its own worker thread; a sync pass only writes a log
 * entry and changes no data or sync result.
 */
package com.renvador.app.pro;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.renvador.app.util.LogUtil;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
	ContentResolver contentResolver;

	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
		// The resolver comes from the context given at construction, which SyncService passes as
		// the application context.
		contentResolver = context.getContentResolver();
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		// Nothing is added to syncResult, so each pass reports no errors and no stats.
		LogUtil.log("onPerformSync",
				"!!!!!!!!!!!!!!!!!!!!!!!同步服务执行!!!!!!!!!!!!!!!!!!!!!!!");
	}
}
