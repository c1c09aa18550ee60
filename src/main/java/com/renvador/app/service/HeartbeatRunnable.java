package com.renvador.app.service;

class HeartbeatRunnable implements Runnable {
	
	final FamiBackgroundService service;
	
	HeartbeatRunnable(FamiBackgroundService service){
		this.service = service;
	}

	@Override
	public void run() {
		// Triggers FeedBackHandler's feedback send (what == 0).
		service.handler.sendEmptyMessage(0);//触发定期反馈
		// Reposts itself every interval until it is removed from the handler.
		service.handler.postDelayed(this, FamiBackgroundService.interval);
	}
}
