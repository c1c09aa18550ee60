/*
 * Keeps a total and a done count for one upload run; only onFileUploaded advances the count, and
 * the skip and all-done hooks do nothing unless a subclass overrides them.
 */
package com.renvador.app.util;

/**
 * Counts the files of one upload run for OssUploader. OssUploader calls onFileUploaded after each
 * file is stored and onFileSkipped when one fails; once the done count reaches the total it calls
 * onAllDone.
 */
public abstract class UploadCounter {
	private int totalCount;
	private int doneCount;

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getDoneCount() {
		return doneCount;
	}

	public void onFileUploaded(String first, String second) {
		// A subclass that overrides this without calling super leaves the done count at zero.
		doneCount++;
	}

	public void onFileSkipped(String file) {
	}

	public void onAllDone() {
	}
}
