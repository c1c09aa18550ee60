/*
 * Shows or hides the soft keyboard through InputMethodManager, using either a given EditText's
 * window or the window of an Activity's focused view.
 */
package com.renvador.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
	/**
	 * The context must be an Activity with a focused view, because it is cast to Activity and its
	 * current focus supplies the window token.
	 */
	public static void hideKeyboard(Context context) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public static void hideKeyboard(Context context, EditText inputer) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputer.getWindowToken(),0);
	}
	public static void showKeyboard(Context context, EditText inputer) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputer, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
