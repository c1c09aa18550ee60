/*
 * Uploads the photo at index in the params' photo list through OssUploader, so the upload chain
 * can be posted to a handler one step at a time.
 */
package com.renvador.app.net;

import com.renvador.app.bean.FamiPhotoParam;
import com.renvador.app.util.OssUploader;
import com.renvador.app.util.UploadCounter;

class PhotoUploadRunnable implements Runnable {
	final PhotoUploadCallback owner;

	UploadCounter callback;
	MultipartParams params;
	public PhotoUploadRunnable(PhotoUploadCallback owner,long uploadId,int startIndex,MultipartParams params,UploadCounter callback) {
		this.owner = owner;
		this.callback = callback;
		this.params = params;
		this.uploadId=uploadId;
		this.index=startIndex;
	}
	long uploadId;
	int index;

	@Override
	public void run() {
		// index must be below the photo count, or get throws.
		OssUploader.uploadFile(uploadId, ((FamiPhotoParam) params.getPhotoParams().get(index)).getValue(), callback);
	}
}
