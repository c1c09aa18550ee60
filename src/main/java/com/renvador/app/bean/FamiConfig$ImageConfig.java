/*
 * Holds the image bounds used for compression: a width and a height limit, an aspect ratio and a
 * maximum size, all as numeric strings.
 */
package com.renvador.app.bean;

public class FamiConfig$ImageConfig {

	private String bound_width;// 以宽为边界
	private String bound_height;// 以高为边界
	private String bound_aspect_ratio;// 宽高比
	private String max_size;// 最大尺寸

	/**
	 * The defaults are 1280 for both bounds, 2 for the ratio and 500 for the size. The getters
	 * return the fields as stored, with no fallback if a setter has put in null or an empty
	 * string.
	 */
	public FamiConfig$ImageConfig() {
		this.bound_width = "1280";
		this.bound_height = "1280";
		this.bound_aspect_ratio = "2";
		this.max_size = "500";
	}

	/**
	 * @return 以宽为边界
	 */
	public String getBound_width() {
		return this.bound_width;
	}

	/**
	 * @return 以高为边界
	 */
	public String getBound_height() {
		return this.bound_height;
	}

	/**
	 * @return 宽高比
	 */
	public String getBound_aspect_ratio() {
		return this.bound_aspect_ratio;
	}

	/**
	 * @return 最大尺寸
	 */
	public String getMax_size() {
		return this.max_size;
	}

	/**
	 * @param 以宽为边界
	 *            this.bound_width:以宽为边界
	 */
	public void setBound_width(String bound_width) {
		this.bound_width = bound_width;
	}

	/**
	 * @param 以高为边界
	 *            this.bound_height:以高为边界
	 */
	public void setBound_height(String bound_height) {
		this.bound_height = bound_height;
	}

	/**
	 * @param 宽高比
	 *            this.bound_aspect_ratio:宽高比
	 */
	public void setBound_aspect_ratio(String bound_aspect_ratio) {
		this.bound_aspect_ratio = bound_aspect_ratio;
	}

	/**
	 * @param 最大尺寸
	 *            this.max_size:最大尺寸
	 */
	public void setMax_size(String max_size) {
		this.max_size = max_size;
	}

}
