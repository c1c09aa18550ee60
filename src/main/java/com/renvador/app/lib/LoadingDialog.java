/*
 * Wrapper around an Android Dialog that has a transparent window and the dialog_layout content.
 * The constructor shows the dialog at once. setContentView then adds a caller's view to the
 * dialog_content container, applies any positive size and, if btn_cancel exists, wires it to
 * dismiss.
 */
package com.renvador.app.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvador.app.famishare.R;

public class LoadingDialog {
	Dialog dialog;
	Window window;
	public LoadingDialog(Context context) {
		// Every other method uses dialog or window, so they need a non-null context here.
		if(context!=null){
			dialog = new Dialog(context);
			dialog.show();
			window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_layout);
		}
	}
	public void dismiss(){
		dialog.cancel();
	}
	public void setContentView(View view,int width,int heihgt){
		LinearLayout content = (LinearLayout) window.findViewById(R.id.dialog_content);
		content.addView(view);
		// A zero or negative size keeps the layout's own width or height.
		if (width>0) {
			content.getLayoutParams().width = width;
		}
		if (heihgt>0) {
			content.getLayoutParams().height = heihgt;
		}
		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		if(btnCancel != null)
			btnCancel.setOnClickListener(new DialogCancelListener(this));
	}
	
	public void setCancelable(boolean cancelable){
		dialog.setCancelable(cancelable);
	}
}
