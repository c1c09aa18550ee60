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
		// The activity asks before it clears all system messages.
		activity.confirmClear();
	}

}
