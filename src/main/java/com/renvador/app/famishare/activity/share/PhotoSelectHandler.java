/*
 * Handles selector messages on the thread whose looper it was created on, branching on msg.what.
 * Code 0 shows the selection-limit toast using maxCount. Code 1 refreshes the done button. Code 2
 * starts the camera. Code 3 handles a tapped photo. Every branch reads or writes fields of the
 * owning activity.
 */
package com.renvador.app.famishare.activity.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class PhotoSelectHandler extends Handler {
	
	final FamiPhotoSelecterActivity activity;
	
	PhotoSelectHandler(FamiPhotoSelecterActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// selection limit reached
			ToastUtil.showText(
					activity.context, "你最多只能选择"
							+ activity.maxCount + "张照片");
			break;
		// Refreshes the done button with the number of photos currently selected.
		case 1:
			int count = activity.photoAdapter
					.getSelectedPaths().size();
			activity.updateDoneButton(count);
			break;
		case 2:
			// take a new photo with the camera
			activity.cropPath = BitmapSaver.createTempPath("", ".fami");
			activity.cameraFile = new File(activity.cropPath);
			activity.intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			activity.intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getCropUri());
			activity.startActivityForResult(activity.intent, 1);
			break;
		case 3:
			// In selectPicWithCrop mode msg.obj holds the image path. With a nonempty cropFlag,
			// that single path is returned as a one-element array under ret_photo_list with result
			// code 1 and the activity finishes without cropping. Otherwise the image goes to
			// startCrop with request code 4.
			if(activity.actionType.equals("selectPicWithCrop")){
				if(!TextUtil.isEmpty(activity.cropFlag)){
					Intent intent = new Intent();
					List<String> list = new ArrayList<String>();
					list.add(((String)msg.obj));
					intent.putExtra("ret_photo_list", list.toArray(new String[list.size()]));
					activity.setResult(1, intent);
					activity.finish();
					return;
				}
				Uri uri = Uri.fromFile(new File((String)msg.obj));
				activity.startCrop(uri, 4);
			}else{
				// Other modes open FamiPhotoActivity at position arg1. The full image list is
				// handed over through the static FamiApplication.imageList rather than the intent,
				// and request code 2 marks the result.
				int position = msg.arg1;
				activity.intent = new Intent(activity.context,
						FamiPhotoActivity.class);
				
				activity.intent.putExtra("pos", position);
				activity.intent.putExtra("maxCount", activity.maxCount);
				activity.intent.putExtra("action", "select_photo");
				FamiApplication.imageList = activity.allImages;
				activity.startActivityForResult(activity.intent, 2);
			}
	
			break;
		default:
			break;
		}
	}

}
