/*
 * Sends the numbers 1 to 200 to the activity's shareHandler, one every 5 seconds, and stops early
 * once the activity is finishing. Each number triggers one share in ShareHandler.
 */
package com.renvador.app.activity;

class ShareProgressTask implements Runnable {
    private final ShareClickListener listener;

    ShareProgressTask(ShareClickListener shareClickListener){
        listener = shareClickListener;
    }

    @Override
    public void run() {
        for (int i = 1; i < 201; i++) {
            if (listener.activity.isFinishing()) {
                break;
            }
            listener.activity.shareHandler.sendEmptyMessage(i);
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
