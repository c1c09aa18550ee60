/*
 * Polls the GeTui push SDK for a client id and stores it in the static
 * GeTuiPushIntentService.clientId. It tries up to 10 times with a 5 s sleep after each empty
 * result, and reports a heartbeat event with the current UID if every attempt fails.
 */
package com.renvador.app.activity;

import com.renvador.app.bean.SessionKey;
import com.renvador.app.service.GeTuiPushIntentService;
import com.renvador.app.util.HeartBeatReporter;
import com.renvador.app.util.TextUtil;
import com.igexin.sdk.PushManager;

class GetClientIdTask implements Runnable {

    @Override
    public void run() {
        int repeat = 10;
        while (TextUtil.isEmpty(GeTuiPushIntentService.clientId)) {
            GeTuiPushIntentService.clientId = PushManager.getInstance().getClientid(FamiApplication.instance);
            if (!TextUtil.isEmpty(GeTuiPushIntentService.clientId)) {
                continue;
            }
            // Counting down from 10, the tenth empty result brings repeat to 0 and triggers the
            // report, so at most 9 sleeps (about 45 s) happen.
            repeat--;
            try {
                if (repeat > 0) {
                    Thread.sleep(5000);
                } else {
                    HeartBeatReporter.reportHeartBeat("GeTuiGetClientIdFailed","个推SDK获取ClientId失败, clientId : "
                            + GeTuiPushIntentService.clientId + ", 用户UID:" + SessionKey.UID);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
