package com.renvador.app.adapter;

import android.os.Handler;
import android.os.Message;

	class PublishHandler extends Handler{
		final PublishGridAdapter adapter;
		PublishHandler(PublishGridAdapter a){
			adapter = a;
		}
		@Override
		public void handleMessage(Message msg) {
			// Message what 1 redraws the grid. Other codes are ignored.
			switch (msg.what) {
			case 1:
			    adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
