package com.renvador.app.famishare.activity.setting;

import android.view.View;

class SystemMessageReloadListener implements View.OnClickListener
{
	final FamiSystemMessageActivity activity;
	
	SystemMessageReloadListener(FamiSystemMessageActivity fsma)
	{
		activity = fsma;
	}
	
	public void onClick(View view)
	{
		// Reloading is delegated to the activity's confirmClear.
		activity.confirmClear();
	}

}
