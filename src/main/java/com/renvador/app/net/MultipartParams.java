/*
 * Gathers form fields and files into an OkHttp multipart builder and keeps a parallel name list
 * and field map. Photos are recorded apart from the builder, so they can be uploaded first and
 * added back later as URL fields. The static sessionKey is shared process-wide and replaced by the
 * login and session handlers.
 */
package com.renvador.app.net;

import android.graphics.BitmapFactory;

import com.renvador.app.bean.FamiPhotoParam;
import com.renvador.app.util.TextUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MultipartParams {
	public static String sessionKey = "";
	private MultipartBuilder builder = new MultipartBuilder();
	private boolean hasPhotos = false;
	private ArrayList<FamiPhotoParam> photoParams ;
	private ArrayList<String> fileEntries;
	/**
	 * Names are kept in insertion order; a repeated key appears twice here and as two form parts,
	 * while fields keeps only the last value.
	 */
	public ArrayList<String> fieldNames = new ArrayList<String>();
	public HashMap<String, String> fields = new HashMap<String, String>();

	public MultipartParams addField(String key, String value) {
		// An empty key or value is dropped silently, so no empty field is ever sent.
		if (TextUtil.isEmpty(key)) {
			return this;
		}
		if (TextUtil.isEmpty(value)) {
			return this;
		}
		builder.addFormDataPart(key, value);
		fieldNames.add(key);
		fields.put(key, value);
		return this;
	}

	public RequestBody buildBody() {
		String sorted = "";
		for (int i = 0; i < fieldNames.size(); i++) {
			sorted += fieldNames.get(i) + "\n";
		}
		return builder.type(MultipartBuilder.FORM).build();
	}

	public MultipartParams() {
		photoParams= new ArrayList<>();
		fileEntries = new ArrayList<>();

	}



	/**
	 * Photos never reach the builder here; they become form data only when their uploaded URLs are
	 * added as fields.
	 */
	public void addPhoto(String key, File image) {
		if (TextUtil.isEmpty(key)) {
			return;
		}
		if (null == image || !image.exists()) {
			return;
		}
		hasPhotos = true;
		FamiPhotoParam photoParam=new FamiPhotoParam();
		photoParam.setKey(key);
		photoParam.setValue(image.getPath());
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating the bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getPath(), options);
		options.inJustDecodeBounds = false;
		// The locals are swapped in name only: height ends up as outHeight and width as outWidth.
		int width = options.outHeight;
		int height = options.outWidth;
		photoParam.setHeight(width);
		photoParam.setWidth(height);
		photoParams.add(photoParam);
	}

	public void addFile(String key, File file) {
		builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("text/x-markdown;charset=utf-8"), file));
		// fileEntries alternates key, then path, so its entries come in pairs.
		fileEntries.add(key);
		fileEntries.add(file.getPath());
	}

	public boolean getHasPhotos() {
		return hasPhotos;
	}

	public ArrayList<FamiPhotoParam> getPhotoParams(){
		return photoParams;
	}
	public ArrayList<String> getFileEntries() {
		return fileEntries;
	}
}
