package com.renvador.app.adapter;

import android.os.Message;
import android.view.View;

import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.famishare.R;

	class CameraClickListener implements View.OnClickListener{
		final ImageGridAdapter adapter;
		CameraClickListener(ImageGridAdapter a){
			adapter = a;
		}
		@Override
		public void onClick(View v) {
			// The event is logged before any check.
			EventLogger.logEvent(adapter.context, "Msg_TakePhoto","");
			if(BitmapSaver.isExternalStorageReady()){
				// At or over maxCount the handler gets code 0 instead of 2. If storage is not
				// ready, only a toast is shown.
				if (adapter.selectedPaths.size() >= adapter.maxCount) {// 停止选择
					Message.obtain(adapter.handler, 0).sendToTarget();
				} else {
					Message.obtain(adapter.handler, 2).sendToTarget();
				}
			}else{
				ToastUtil.showText(adapter.context,adapter.resources.getString(R.string.check_sdcard));
			}
			
		}
	}
