/*
 * Copies the first preview item's file into the save directory, keeping its file name but with
 * ".fami" changed to ".png"; the task parameters are not used.
 */
package com.renvador.app.famishare.activity.share;

import java.io.File;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.ExifHelper;

class SaveImageTask extends FamiAsyncTask {

	final DoneClickListener doneListener;
	
	SaveImageTask(DoneClickListener doneListener) {
		this.doneListener = doneListener;
	}
	
	@Override
	public String runInBackground(String... params) {
		String srcFile = FamiPhotoActivity.previewItems.get(0).imagePath;
		// Takes the text after the last separator; for example, "/x/y/img1.fami" gives
		// "img1.fami", which becomes "img1.png".
		String fileName = srcFile.substring(srcFile.lastIndexOf(File.separator) + 1, srcFile.length());
		fileName = fileName.replace(".fami",".png");
		// The save directory string is joined directly to the file name.
		String destFile = ExifHelper.getSaveDir()+fileName;
		BitmapSaver.copyFile(doneListener.activity, FamiPhotoActivity.previewItems.get(0).imagePath, destFile);
		return null;
	}

}
