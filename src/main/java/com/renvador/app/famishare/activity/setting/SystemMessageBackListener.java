/*
 * Closes FamiSystemMessageActivity on any click it is attached to, doing nothing else.
 */
package com.renvador.app.famishare.activity.setting;

import android.view.View;

class SystemMessageBackListener implements View.OnClickListener
{
	final FamiSystemMessageActivity activity;

	SystemMessageBackListener(FamiSystemMessageActivity fsma)
	{
		activity = fsma;
	}
	
	public void onClick(View view)
	{
		activity.finish();
	}

}
