/*
 * Holds the Android image-compression settings as one nested FamiConfig$ImageConfig. The
 * constructor creates it with that class's defaults, so the getter returns null only if the setter
 * has been given null.
 */
package com.renvador.app.bean;

public class FamiConfig$AndroidImageConfig {
	private FamiConfig$ImageConfig image_compression;// 图片压缩设置

	/**
	 * @return 图片压缩设置
	 */
	public FamiConfig$ImageConfig getImage_compression() {
		return this.image_compression;
	}

	/**
	 * @param 图片压缩设置
	 *            this.image_compression:图片压缩设置
	 */
	public void setImage_compression(FamiConfig$ImageConfig image_compression) {
		this.image_compression = image_compression;
	}

	public FamiConfig$AndroidImageConfig() {
		this.image_compression = new FamiConfig$ImageConfig();
	}
}
