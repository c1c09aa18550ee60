/*
 * A TextView subclass that adds no behaviour and offers only the two-argument constructor that
 * layout inflation calls.
 */
package com.renvador.app.famishare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain TextView the register screens' layouts use for their login link (text_login).
 */
public class HandyTextView extends TextView {

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
