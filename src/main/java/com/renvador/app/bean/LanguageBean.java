/*
 * Value holder for one language choice: a display name, a language value and a country value, set
 * through the constructor or the setters.
 */
package com.renvador.app.bean;

public class LanguageBean {
	
	
	/**
	 * Arguments are stored as given, and nothing checks null, empty or badly formed values.
	 */
	public LanguageBean(String languageName, String language,
			String languageCountry) {
		super();
		this.languageName = languageName;
		this.language = language;
		this.languageCountry = languageCountry;
	}
	/** 语言名称 */
	private String languageName;
	/** 语言，语言国家 */
	private String language;
	/** 语言国家 */
	private String languageCountry;
	public String getLanguage() {
		return language;
	}
	public String getLanguageCountry() {
		return languageCountry;
	}
	public String getLanguageName() {
		return languageName;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setLanguageCountry(String languageCountry) {
		this.languageCountry = languageCountry;
	}
	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

}
