/*
 * A thread whose run shows a long crash toast using the owner's context.
 */
package com.renvador.app.util;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user about the crash while the handler writes the log: a toast needs a Looper, so this
 * thread prepares its own.
 */
class CrashHandlerThread extends Thread {
	final AppBootstrap owner;

	CrashHandlerThread(AppBootstrap owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(owner.context, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_LONG).show();
		// loop blocks for good, keeping the thread alive while the toast shows; nothing here quits
		// it.
		Looper.loop();
	}
}
