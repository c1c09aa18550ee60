/*
 * Static file helpers for the app's cache directory: building paths, reading and writing whole
 * text files, listing and deleting, copying with a gallery scan, resolving uris, saving JPEGs, and
 * compressing photos for upload with size bounds and rotation correction. Text writes either
 * append or replace the file through a temporary file, and reads return "" rather than throw.
 * Failures are printed, some are reported through HeartBeatReporter, and they show up as null or
 * as nothing done, so callers check return values where there are any.
 */
package com.renvador.app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiConfig$ImageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The app's own files: prefs (one file per key), daily logs, downloaded apks, pictures it makes and
 * photos it compresses for upload. They all live in ExifHelper's hidden cache directory on
 * external storage.
 */
public class BitmapSaver {

	/**
	 * The name and ext are joined as given, so a pref key "user" with ext "" gives the file "user".
	 */
	public static String getFilePath(String name, String ext) {
		// No separator is inserted between name and ext, so ext carries its own dot, e.g. ".jpg".
		return ExifHelper.getCacheDirectory() + File.separator + name + ext;
	}

	/**
	 * An empty name gives a new name on each call; any other name (a URL, say) always maps to the
	 * same file.
	 */
	public static String createTempPath(String name, String ext) {
		// Hashing the name keeps a URL's slashes and query characters out of the file name.
		return getFilePath(TextUtil.isEmpty(name) ? System.currentTimeMillis() + "_" + System.nanoTime() : DigestUtil.md5Hex(name), ext);
	}

	/**
	 * Returns "" when the file is missing or unreadable.
	 */
	public static String readText(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return "";
		}
		// The buffer is sized from the length at open time; the loop fills it in chunks because
		// read may return fewer bytes than asked, and it stops early if the file turns out
		// shorter.
		byte[] data = new byte[(int) file.length()];
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			// Only the bytes actually read are decoded as UTF-8.
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			close(in);
		}
	}

	/**
	 * Replaces the file's content.
	 */
	public static void writeText(String path, String text) {
		write(path, text, false);
	}

	/**
	 * Appends to the file.
	 */
	public static void writeToFile(String path, String text) {
		write(path, text, true);
	}

	/**
	 * An overwrite goes to a temporary file that then replaces the old one, so a reader never sees
	 * the file half written.
	 */
	private static void write(String path, String text, boolean append) {
		OutputStream out = null;
		// The thread id in the temp name keeps two threads overwriting the same path from writing
		// into one temp file.
		File target = append ? new File(path) : new File(path + "." + Thread.currentThread().getId() + ".tmp");
		try {
			out = new FileOutputStream(target, append);
			// A null text is written as the characters null.
			out.write(("" + text).getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			if (!append) {
				// The stream is closed before the temp file is deleted; the second close in
				// finally then has no effect.
				close(out);
				target.delete();
			}
			return;
		} finally {
			close(out);
		}
		if (!append) {
			// Only a complete write reaches this rename, which puts the new content at path in one
			// step.
			target.renameTo(new File(path));
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Paths of the plain files directly inside dir.
	 */
	public static ArrayList<String> listFilePaths(String dir) {
		ArrayList<String> paths = new ArrayList<String>();
		// A missing or unreadable dir gives null here, and so an empty list.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					paths.add(f.getPath());
				}
			}
		}
		return paths;
	}

	public static void deleteLogFiles() {
		for (String path : listFilePaths(ExifHelper.getCacheDirectory())) {
			// Only .log files go; prefs, apks and pictures in the same directory stay.
			if (path.endsWith(".log")) {
				new File(path).delete();
			}
		}
	}

	public static void openLogFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "text/plain");
		// Needed when context is not an activity, such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 1023 gives "1023B", 2048 gives "2.0KB", 3145728 gives "3.0MB".
	 */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// String.format uses the default locale, so the decimal mark may be a comma.
			return String.format("%.1fKB", size / 1024f);
		}
		return String.format("%.1fMB", size / 1024f / 1024f);
	}

	/**
	 * Copies src to dest and lets the gallery know about the new file.
	 */
	public static void copyFile(Context context, String src, String dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			HeartBeatReporter.reportException(e);
			e.printStackTrace();
			return;
		} finally {
			close(in);
			close(out);
		}
		// Reached only after a complete copy, so the gallery never scans a failed one.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dest))));
	}

	/**
	 * The file path behind a file: or content: uri, or "" when there is none.
	 */
	public static String resolvePath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = "";
		// A content uri is looked up in its DATA column; an empty cursor or a null value leaves
		// "".
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (c != null) {
			if (c.moveToFirst() && c.getString(0) != null) {
				path = c.getString(0);
			}
			c.close();
		}
		return path;
	}

	public static File saveBitmap(Bitmap bitmap) {
		return saveBitmap("", bitmap);
	}

	/**
	 * Writes a JPEG to path, or to a new file when path is empty. Returns null when it fails.
	 */
	public static File saveBitmap(String path, Bitmap bitmap) {
		// An empty path gives a new .jpg named from the current time.
		File file = new File(TextUtil.isEmpty(path) ? createTempPath("", ".jpg") : path);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The JPEG is written at quality 100; compress returning false also gives null.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return null;
			}
		} catch (Exception e) {
			HeartBeatReporter.reportException(e);
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
		return file;
	}

	/**
	 * Makes the upload copy of a photo, upright, by the system config's android image_compression:
	 * a photo whose long side is at most bound_aspect_ratio times its short side fits inside
	 * bound_width x bound_height; a longer one only has its short side bounded. It is written with
	 * the image_compression_ratio JPEG quality, lowered step by step while the file is over
	 * max_size KB. Returns null when the photo can't be read or written.
	 */
	public static File compress(long utime, File from) {
		FamiConfig$ImageConfig bounds = FamiConfig.getConfig().getAndroid_config().getImage_compression();
		int boundWidth = TextUtil.parseIntOr(bounds.getBound_width(), 1280);
		int boundHeight = TextUtil.parseIntOr(bounds.getBound_height(), 1280);
		float aspectRatio = TextUtil.parseFloatOr(bounds.getBound_aspect_ratio(), 2f);
		long maxSize = TextUtil.parseLongOr(bounds.getMax_size(), 500) * 1024;
		int quality = (int) (TextUtil.parseFloatOr(FamiConfig.getConfig().getImage_compression_ratio(), 0.6f) * 100);

		int degree = ExifHelper.getExifRotation(from.getPath());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(from.getPath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// A rotation of 90 or 270 swaps the sides, so the bounds apply to the upright photo.
		int width = degree % 180 == 0 ? options.outWidth : options.outHeight;
		int height = degree % 180 == 0 ? options.outHeight : options.outWidth;
		float scale;
		// E.g. with the defaults 1280, 1280, ratio 2, 500 KB and quality 60: a 4000x3000 photo is
		// within ratio 2, so scale is min(0.32, 0.43) = 0.32; a 3000x9000 photo is not, so only
		// its width is bounded and scale is 1280/3000 = 0.43.
		if (Math.max(width, height) <= aspectRatio * Math.min(width, height)) {
			scale = Math.min((float) boundWidth / width, (float) boundHeight / height);
		} else {
			scale = width < height ? (float) boundWidth / width : (float) boundHeight / height;
		}
		// A photo is never scaled up.
		scale = Math.min(scale, 1f);

		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// The loop picks the largest power of two that doesn't decode below the target: 4000x3000
		// at scale 0.32 gets sample size 2 (2000x1500), and the matrix's remaining 0.64 brings it
		// to 1280x960.
		while (options.inSampleSize * 2 * scale <= 1) {
			options.inSampleSize *= 2;
		}
		Bitmap decoded = BitmapFactory.decodeFile(from.getPath(), options);
		if (decoded == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		float rest = scale * options.inSampleSize;
		matrix.postScale(rest, rest);
		// The rotation is applied after scaling, so the output is upright.
		matrix.postRotate(degree);
		// createBitmap may hand back decoded itself, hence the identity check before recycling.
		Bitmap bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);

		// The file is named from utime and the source name, so the same photo with the same utime
		// overwrites one file.
		File file = new File(getFilePath(utime + "_" + from.getName(), ".jpeg"));
		do {
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} catch (IOException e) {
				HeartBeatReporter.reportException(e);
				e.printStackTrace();
				return null;
			} finally {
				close(out);
			}
			quality -= 10;
		} while (file.length() > maxSize && quality > 0);
		if (bitmap != decoded) {
			decoded.recycle();
		}
		bitmap.recycle();
		return file;
	}

	/**
	 * Enabled puts a copy of the app's database "MyDb" in the root of external storage, where
	 * LogUploader.uploadDatabase picks it up; disabled removes that copy.
	 */
	public static void setEnabled(boolean enabled) {
		// The copy sits outside the cache directory, at the top of external storage.
		String copy = Environment.getExternalStorageDirectory() + File.separator + "MyDb";
		if (enabled) {
			File db = FamiApplication.instance.getDatabasePath("MyDb");
			if (db.exists()) {
				copyFile(FamiApplication.instance, db.getPath(), copy);
			}
		} else {
			new File(copy).delete();
		}
	}
}
