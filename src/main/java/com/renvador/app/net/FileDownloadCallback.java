/*
 * Streams a successful HTTP response body into the file at savePath and reports percentage
 * progress, completion or errors to the wrapped ApiRequest. OkHttp calls either onFailure or
 * onResponse for the request.
 */
package com.renvador.app.net;

import com.renvador.app.util.HeartBeatReporter;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileDownloadCallback extends ApiRequest {
	private final ApiRequest callback;
	private final String savePath;

	FileDownloadCallback(ApiRequest callback, String savePath) {
		this.callback = callback;
		this.savePath = savePath;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		callback.onError(0, 0, e.getMessage());
	}

	@Override
	public void onResponse(Response response) {
		// A non-2xx status returns here, before the target file is created or truncated.
		if (!response.isSuccessful()) {
			callback.onError(0, 0, "下载失败:" + response.message());
			return;
		}

		FileOutputStream out = null;
		InputStream in = null;
		byte[] buf = new byte[2048];

		int len;
		int len2 = 0;
		long total = 0;
		try {
			// The expected byte count becomes the progress denominator; it stays 0 if reading it
			// throws.
			total = response.body().contentLength();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			in = response.body().byteStream();
			File outFile = new File(savePath);
			out = new FileOutputStream(outFile);
			while ((len = in.read(buf)) != -1) {
				// Checked before each chunk is written: true stops the copy, and the same check
				// after the loop then withholds onSuccess.
				if (callback.isLoginRequired()) {
					callback.onError(0, 0, "下载失败:文件流读取异常");
					break;
				}
				out.write(buf, 0, len);
				len2 += len;
				// Float math keeps the ratio fractional: 1024 of 4096 bytes gives 0.25 * 100 = 25.
				int progress = (int) ((float) len2 / total * 100);
		        callback.onCodeAbnormal(progress);
			}
			out.flush();
			if (!callback.isLoginRequired()) {
				callback.onSuccess(savePath);
			}
		} catch (Exception e) {
			HeartBeatReporter.reportException(e);
			e.printStackTrace();
			callback.onError(0, 0, e.getMessage());
		} finally {
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close; each such failure is also sent to onError.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					HeartBeatReporter.reportException(e);
					e.printStackTrace();
					callback.onError(0, 0, e.getMessage());
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					HeartBeatReporter.reportException(e);
					e.printStackTrace();
					callback.onError(0, 0, e.getMessage());
				}
			}
		}
	}
}
