/*
 * Click listener whose onClick does nothing; setting it on a view makes that view clickable, so
 * taps on it are consumed with no effect.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	private final FamiMembersAdapter famiMembersAdapter;

	EmptyClickListener(FamiMembersAdapter adapter) {
		this.famiMembersAdapter=adapter;
	}

	@Override
	public void onClick(View v) {

	}
}
