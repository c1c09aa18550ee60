/*
 * Holds one record of six text fields: two date values, an image URL, a version, and a passage of
 * words with its author. It exposes them through plain getters and setters, with no checks or
 * conversion.
 */
package com.renvador.app.bean;

public class EveryDayPhoto {
	/**
	 * All six fields start null and stay so until their setter runs; date and datetime are kept
	 * independently, and nothing keeps them in agreement.
	 */
	private String date;
	private String datetime;
	private String image_url;
	private String version;
	private String words;
	private String words_author;
	public String getDate() {
		return date;
	}
	public String getDatetime() {
		return datetime;
	}
	public String getImage_url() {
		return image_url;
	}
	public String getVersion() {
		return version;
	}
	public String getWords() {
		return words;
	}
	public String getWords_author() {
		return words_author;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setWords(String words) {
		this.words = words;
	}
	public void setWords_author(String words_author) {
		this.words_author = words_author;
	}
}
