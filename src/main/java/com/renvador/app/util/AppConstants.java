/*
 * Holds constants shared across the app's screens and utilities.
 */
package com.renvador.app.util;

public class AppConstants {
	/**
	 * The most photos one share or feedback carries, as the photo picker allows.
	 */
	public static final int MAX_PHOTO_COUNT = 9;
}
