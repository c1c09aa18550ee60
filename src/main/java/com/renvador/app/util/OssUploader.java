/*
 * Each upload is an Upload runnable that PUTs one local file to STORE_URL plus a key and reports
 * to an UploadCounter. On any failure it calls onFileSkipped(local); otherwise it calls
 * onFileUploaded, and then onAllDone once the counter's done count reaches its total. uploadFile
 * derives a dated, hashed key for share photos and always runs on a new thread; uploadFileChecked
 * takes the key as given and can run inline. The two entry points pass onFileUploaded's arguments
 * in opposite orders.
 */
package com.renvador.app.util;

import android.content.Context;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.net.FamiApi;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.net.URLConnection;

/**
 * Puts files into the upload store: each one goes by HTTP PUT to https://oss.app.example/<key>
 * through the app's http client, and the outcome goes to an UploadCounter.
 */
public class OssUploader {
	static final String STORE_URL = "https://oss.app.example/";
	private static OkHttpClient client;

	public static void init(Context context) {
		// The context is not used. Before init, Upload asks FamiApi for the client on each run.
		client = FamiApi.getHttpClient();
	}

	/**
	 * The store folder for photos of a share added at time (seconds), e.g. "photo/2017/01/15".
	 */
	public static String datePath(long time) {
		return "photo/" + TextUtil.formatTimestamp(time + "", "yyyy/MM/dd");
	}

	/**
	 * Stores a photo under datePath(time)/md5(file, time).jpeg, the key TaskRunner writes into the
	 * share, and reports onFileUploaded(local path, key) in the background.
	 */
	public static void uploadFile(long time, String local, UploadCounter counter) {
		// The MD5 is salted with the time, so the same file added at another time gets another
		// key.
		String key = datePath(time) + File.separator + DigestUtil.md5FileWithSalt(new File(local), time + "") + ".jpeg";
		new Thread(new Upload(key, local, counter, false)).start();
	}

	/**
	 * Stores local under the key remote and reports onFileUploaded(remote, local), in the background
	 * when async is set, otherwise before returning.
	 */
	public static void uploadFileChecked(String remote, String local, UploadCounter counter, boolean async) {
		Upload upload = new Upload(remote, local, counter, true);
		if (async) {
			new Thread(upload).start();
		} else {
			upload.run();
		}
	}

	static class Upload implements Runnable {
		private final String key;
		private final String local;
		private final UploadCounter counter;
		/**
		 * Sets the argument order of onFileUploaded: key first for uploadFileChecked, local first
		 * for uploadFile.
		 */
		private final boolean keyFirst;

		Upload(String key, String local, UploadCounter counter, boolean keyFirst) {
			this.key = key;
			this.local = local;
			this.counter = counter;
			this.keyFirst = keyFirst;
		}

		@Override
		public void run() {
			boolean stored = false;
			try {
				// The content type follows the key's extension, e.g. .jpeg gives image/jpeg;
				// unknown ones fall back to application/octet-stream.
				String type = URLConnection.guessContentTypeFromName(key);
				Request request = new Request.Builder().url(STORE_URL + key)
						.put(RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), new File(local)))
						.build();
				Response response = (client == null ? FamiApi.getHttpClient() : client).newCall(request).execute();
				stored = response.isSuccessful();
				// The body is closed to release the connection, since only the status code
				// matters.
				response.body().close();
				if (!stored) {
					LogUtil.log(FamiApplication.instance, "上传失败: " + key + ", " + response.code());
				}
			} catch (Exception e) {
				HeartBeatReporter.reportException(e);
				e.printStackTrace();
			}
			// A non-2xx status and any exception both end here as a skip.
			if (!stored) {
				counter.onFileSkipped(local);
				return;
			}
			if (keyFirst) {
				counter.onFileUploaded(key, local);
			} else {
				counter.onFileUploaded(local, key);
			}
			if (counter.getDoneCount() >= counter.getTotalCount()) {
				counter.onAllDone();
			}
		}
	}
}
