/*
 * Groups up to three FamiAlubmPhoto items in the fixed slots photo1 to photo3 through plain
 * accessors; a slot left unset stays null, so readers must check each one.
 */
package com.renvador.app.bean;

public class FamiAlubmLine {
	private FamiAlubmPhoto photo1;
	private FamiAlubmPhoto photo2;
	private FamiAlubmPhoto photo3;
	public FamiAlubmPhoto getPhoto1() {
		return photo1;
	}
	public FamiAlubmPhoto getPhoto2() {
		return photo2;
	}
	
	public FamiAlubmPhoto getPhoto3() {
		return photo3;
	}

	public void setPhoto1(FamiAlubmPhoto photo1) {
		this.photo1 = photo1;
	}
	public void setPhoto2(FamiAlubmPhoto photo2) {
		this.photo2 = photo2;
	}

	public void setPhoto3(FamiAlubmPhoto photo3) {
		this.photo3 = photo3;
	}
	
}
