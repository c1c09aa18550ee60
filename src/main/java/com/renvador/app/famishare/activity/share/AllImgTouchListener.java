/*
 * Each touch finds the label and icon again through findViewById on the picker activity and takes
 * colors from its shared resources field. Only down and up are handled; move, cancel and any other
 * action change nothing. Returning false leaves the event unconsumed, so other handlers on the
 * header still receive it.
 */
package com.renvador.app.famishare.activity.share;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvador.app.famishare.R;

/**
 * Press feedback for the all-images header. Down greys the label and swaps the icon, and up
 * restores both and calls toggleFolderPanel.
 */
class AllImgTouchListener implements View.OnTouchListener{

	final FamiPhotoSelecterActivity activity;
	AllImgTouchListener(FamiPhotoSelecterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((TextView)activity.findViewById(R.id.allImgTv)).setTextColor(activity.resources.getColor(R.color.grey));
			((ImageView)activity.findViewById(R.id.allImgIco)).setImageResource(R.drawable.left_tri2);
			break;
		case MotionEvent.ACTION_UP:
			((TextView)activity.findViewById(R.id.allImgTv)).setTextColor(activity.resources.getColor(R.color.white));
			((ImageView)activity.findViewById(R.id.allImgIco)).setImageResource(R.drawable.left_tri);
			activity.toggleFolderPanel();
			break;
		}
		return false;
	}

}
