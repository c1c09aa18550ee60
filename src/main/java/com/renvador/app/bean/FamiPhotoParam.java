package com.renvador.app.bean;

/**
 * A photo recorded by MultipartParams.addPhoto: the form key, the local file path (value) and the
 * image size. It is uploaded on its own before the request is sent.
 */
public class FamiPhotoParam {
	private String key;
	private String value;
	private int width;
	private int height;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
