package com.renvador.app.bean;

/**
 * One picture of the device's media store, as listed in an album (ImageBucket).
 */
public class ImageItem {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	/**
	 * Last modified time from the media store, 0 when unknown.
	 */
	public long time;
	public boolean isSelected = false;

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
