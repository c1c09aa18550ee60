/*
 * Pairs a FamiShare.Photo with a FamiShare instance through plain accessors; both start null, and
 * nothing links or checks them.
 */
package com.renvador.app.bean;

public class FamiAlubmPhoto {
	private FamiShare.Photo photo;
	private FamiShare share;
	public FamiShare.Photo getPhoto() {
		return photo;
	}
	public FamiShare getShare() {
		return share;
	}
	public void setPhoto(FamiShare.Photo photo) {
		this.photo = photo;
	}
	public void setShare(FamiShare share) {
		this.share = share;
	}
	
}
