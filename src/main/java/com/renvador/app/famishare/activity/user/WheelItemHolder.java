/*
 * Caches the text view of one wheel item layout, so BirthWheelAdapter can rebind a recycled view
 * without looking the view up again.
 */
package com.renvador.app.famishare.activity.user;

import android.view.View;
import android.widget.TextView;

import com.renvador.app.famishare.R;

class WheelItemHolder {

    public TextView textView;
    final BirthWheelAdapter adapter;

    public WheelItemHolder(BirthWheelAdapter birthwheeladapter, View view) {
		adapter = birthwheeladapter;
		textView = (TextView) view.findViewById(R.id.text);
	}
}
