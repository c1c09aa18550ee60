/*
 * Click listener that dismisses its LoadingDialog; LoadingDialog attaches it to the dialog's
 * cancel button.
 */
package com.renvador.app.lib;

import android.view.View;

class DialogCancelListener implements View.OnClickListener{
	final LoadingDialog owner;

	DialogCancelListener(LoadingDialog owner)
	{
	    this.owner = owner;
	}

	 @Override
	 public void onClick(View paramView)
	 {
	   	owner.dismiss();
	   }
	}
