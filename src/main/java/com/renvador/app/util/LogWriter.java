/*
 * Runs forever, taking LogUtil.logBuffer one line at a time and appending each line to the daily
 * file for the time of writing. While the buffer is empty, it sleeps ten seconds between checks.
 */
package com.renvador.app.util;

import java.io.File;
import java.io.IOException;

class LogWriter implements Runnable {

	@Override
	public void run() {
		while (true) {
			if (LogUtil.logBuffer.size() == 0) {
				try {
					Thread.sleep(10000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String content = LogUtil.logBuffer.get(0);
				if (TextUtil.isEmpty(content)) {
					LogUtil.logBuffer.remove(0);
					continue;
				}
				String timestr = System.currentTimeMillis() / 1000 + "";
				File newFile = new File(LogUtil.fileNameFor(timestr));
				if (!newFile.exists()) {
					try {
						newFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} 
				content = "" + "\n" + content;
				BitmapSaver.writeToFile(newFile.getPath(), content);
				// The line is removed only after the write, so it stays at the head of the buffer
				// until it has been written.
				LogUtil.logBuffer.remove(0);
			}

		}
	}

}
