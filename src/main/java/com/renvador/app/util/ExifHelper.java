package com.renvador.app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.renvador.app.net.FamiApi;

import java.io.File;
import java.io.IOException;

/**
 * Image orientation, rotation and storage directory helpers.
 */
public class ExifHelper {

	/**
	 * Tries to read the specified image file's Exif to figure out the total
	 * rotation that needs to be applied to the image.
	 * 
	 * @return the number of degrees to rotate.
	 */
	public static int getExifRotation(String file) {
		if (file.contains("file://")) {
			file = file.replace("file://", "");
		}
		try {
			ExifInterface exif = new ExifInterface(file);

			// Get the current orientation from the image
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Determine how much to rotate to put that in an upright
			// orientation
			switch (orientation) {
			// Flipped and transposed orientations, an unknown value, or a read failure all give 0.
			case ExifInterface.ORIENTATION_NORMAL:
				return 0;
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return 0;
	}

	/**
	 * rotate bitmap to specified orientation;
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {

		if (null == bitmap) {
			return null;
		}
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		// For 90 or 270 degrees the result swaps width and height, so 400x300 becomes 300x400. A
		// null bitmap returns null.
		matrix.postRotate(orientationDegree);

		return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
	}

	/**
	 * Creates DCIM/FamiPhoto under external storage if missing and returns it with a trailing
	 * separator. A failed mkdirs is ignored.
	 */
	public static String getSaveDir() {
		String saveAddress1 = Environment.getExternalStorageDirectory().getPath();
		String saveAddress2 = Environment.DIRECTORY_DCIM;
		String saveAddress3 = "FamiPhoto";
		String imgAddress = saveAddress1 + File.separator + saveAddress2 + File.separator + saveAddress3 + File.separator;

		File imgFile = new File(imgAddress);
		if (!imgFile.exists())
			imgFile.mkdirs();
		return imgAddress;
	}

	public static String getCacheDirectory() {
		// The folder name is a dot followed by FamiApi.apiVersion, so each API version gets its
		// own hidden folder.
		String sdPath = "Android" + File.separator + "data" + File.separator + "com.renvador.app.famishare" + File.separator + "."
				+ FamiApi.apiVersion;
		File sdFile = new File(Environment.getExternalStorageDirectory(), sdPath);
		if (!sdFile.exists()) {
			sdFile.mkdirs();
			// .nomedia is created only when the folder is new, and it keeps media scanners from
			// indexing its files.
			File nomedia = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + sdPath + File.separator + ".nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sdFile.getPath();
	}

}
