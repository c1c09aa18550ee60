/*
 * GridView whose measured height covers all of its rows instead of being limited by the height its
 * parent offers.
 */
package com.renvador.app.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// Measure with the largest possible AT_MOST height so all rows are laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
		// The shift keeps the size at 536870911, within the 30 bits a MeasureSpec keeps for size
		// beside its mode bits. Only the height spec is replaced; the width spec passes through
		// unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
