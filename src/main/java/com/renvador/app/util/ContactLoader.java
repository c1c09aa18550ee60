/*
 * The first getInstance call creates the loader; every later call returns that same object.
 */
package com.renvador.app.util;

/**
 * The one shared contact loader that the contact screens hold.
 */
public class ContactLoader {
	private static ContactLoader instance;

	public static ContactLoader getInstance() {
		if (instance == null) {
			instance = new ContactLoader();
		}
		return instance;
	}
}
