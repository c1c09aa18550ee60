/*
 * Drives the photo uploads for one request one after another. Each finished upload records its
 * local-path-to-URL mapping, broadcasts progress and posts the next photo's upload. When all are
 * done, the URLs go into the params and the request is signed and sent. A skipped file reports an
 * error to the callback.
 */
package com.renvador.app.net;

import com.renvador.app.bean.FamiPhotoParam;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.BroadcastBuilder;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.UploadCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class PhotoUploadCallback extends UploadCounter {
	private final MultipartParams params;
	private final ApiRequest callback;
	private final String url;
	private final long uploadId;
	/**
	 * Keyed by the local file path, the value each FamiPhotoParam holds, so onAllDone can look up
	 * every photo's URL.
	 */
	private Map<String, String> uploadedUrls ;

	PhotoUploadCallback(String url, MultipartParams param, ApiRequest callback, long uploadId) {
		uploadedUrls = new HashMap<>();
		this.url = url;
		this.params = param;
		this.callback = callback;
		this.uploadId = uploadId;
	}

	@Override
	public void onAllDone() {
		super.onAllDone();
		// These two endpoints take all photos as one JSON photo_list field that carries their
		// sizes; other endpoints get one field per photo key.
		if (url.endsWith("/message/pub_message?") || url.endsWith("/assist/feedback?")) {
			ArrayList<FamiShare.Photo> images = new ArrayList<>();
			for (FamiPhotoParam param : params.getPhotoParams()) {
				FamiShare.Photo photo = new FamiShare.Photo();
				photo.setUrl(uploadedUrls.get(param.getValue()));
				photo.setHeight(param.getHeight());
				photo.setWidth(param.getWidth());
				images.add(photo);
			}
			String photoList = GsonHolder.getGson().toJson(images);
			params.addField("photo_list", photoList);
		} else {
			for (FamiPhotoParam param : params.getPhotoParams()) {
				params.addField(param.getKey(), uploadedUrls.get(param.getValue()));
			}
		}
		if (url.endsWith("/message/pub_message?")) {
			new BroadcastBuilder("famishare_send_state_update")
					.putExtra("sign", params.fields.get("client_sign"))
					.putExtra("state", "图片全部上传成功")
					.send();
		}
		FamiApi.signAndSend(url, params, callback);
	}

	@Override
	public void onFileSkipped(String file) {
		super.onFileSkipped(file);
		if (callback != null) {
			callback.onError(0, 0, "File upload failed");
		}
	}

	@Override
	public void onFileUploaded(String file, String url) {
		super.onFileUploaded(file, url);
		uploadedUrls.put(file, url);
		new BroadcastBuilder("famishare_send_state_update")
				.putExtra("sign", params.fields.get("client_sign"))
				.putExtra("state", "图片" + getDoneCount()+"/"+getTotalCount() + "上传成功")
				.send();
		// The next upload's index is the done count: with three photos and one done, index 1, the
		// second photo, is posted next. A single-photo or finished batch posts nothing.
		if (getTotalCount() != 1 && getTotalCount() != getDoneCount()) {
			callback.getHandler().post(new PhotoUploadRunnable(this, uploadId, getDoneCount(), params, this));
		}
	}
}
