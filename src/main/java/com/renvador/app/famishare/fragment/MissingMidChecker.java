/*
 * Background check, started from ShareListResponseHandler, that compares the share list in a
 * server response with the shares FamiCacheDao.queryAllNews returns for the current uid.
 * runInBackground counts server mids with no local match into missingCount and returns "1" if any
 * were missing, otherwise "0". onFinished reads that count and, when it is above five, builds a
 * WindowError heartbeat with device and network details, pushes it to the pool and logs it.
 */
package com.renvador.app.famishare.fragment;

import android.os.Build;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareBase;
import com.renvador.app.bean.HeartBeat;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.AppUpdater;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.NetworkUtils;
import com.renvador.app.util.NetworkType;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.SoundPlayer;
import com.renvador.app.util.ToastUtil;

import java.util.ArrayList;

class MissingMidChecker extends FamiAsyncTask {
    final ShareListResponseHandler owner;
    /**
     * Written only by runInBackground and read by onFinished, so it holds the count from the run
     * that just ended. Its running value also numbers each log line.
     */
    int missingCount = 0;

    MissingMidChecker (ShareListResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public String runInBackground(String... params) {
        FamiShareBase base = GsonHolder.getGson().fromJson(params[0], FamiShareBase.class);
        ShareCache.sortShares(base.getList());
        ArrayList<FamiShare> localShares = FamiCacheDao.getInstance(owner.fragment.getActivity()).queryAllNews(
                owner.fragment.getCurrentMember().getUid());
        ShareCache.sortShares(localShares);
        // 检测本地数据是否丢失一部分
        // 当请求服务器返回丢失的数据较多时，需要上报给服务器
        boolean hasLost = false;
        for (FamiShare internetShare : base.getList()) {
            // A server share counts as lost only if no local share has the same mid. The inner
            // loop keeps scanning after a match, which leaves the result unchanged.
            boolean lost = true;
            for (FamiShare localShare : localShares) {
                if (internetShare.getMid().equals(localShare.getMid())) {
                    lost = false;
                }
            }
            if (lost) {
                LogUtil.log(
                        owner.fragment.getActivity(),
                        "index : " + missingCount + ", 本地缺少MID : "
                                + internetShare.getMid());
                hasLost = true;
                missingCount++;
            }
        }
        if (hasLost) {
            return "1";
        }
        return "0";
    }

    @Override
    protected void onFinished(String result) {
        super.onFinished(result);
        if ("1".equals(result)) {
            // Only a larger gap is reported: with 3 missing mids nothing happens here, while with
            // 6 the toast, heartbeat and log all run.
            if (missingCount > 5) {
                ToastUtil.showText(owner.fragment.getActivity(), "ops");
                HeartBeat heartBeat = new HeartBeat("WindowError");
                heartBeat.setCreate_time((System.currentTimeMillis() / 1000) + "");
                HeartBeat.HeartBeatInfo info = new HeartBeat.HeartBeatInfo();
                info.setDevice_id(FamiApi.getDeviceId());
                info.setTime_stamp((System.currentTimeMillis() / 1000) + "");
                info.setApp_version(AppUpdater.getVersionName(FamiApplication.instance));
                // The brand comes from FamiApi.deviceInfo when the BRAND key exists, else the
                // literal "unknow". The network mode is "data" for MOBILE and "wifi" for every
                // other type.
                info.setDevice_brand(FamiApi.deviceInfo.containsKey("BRAND") ? FamiApi.deviceInfo.get("BRAND") : "unknow");
                info.setDevice_os("Android " + Build.VERSION.RELEASE);
                info.setNetwork_mode(NetworkUtils.getNetworkType(FamiApplication.instance) == NetworkType.MOBILE ? "data" : "wifi");
                info.setHeartBeatInfo("!!!!window出现断层!!!!" + "num:" + missingCount);
                heartBeat.setData(info);
                heartBeat.push2Pool();
                if (FamiApplication.debugEnabled) {
                    SoundPlayer.playSound(SoundPlayer.soundError);
                }
                LogUtil.log(FamiApplication.instance, "!!!!window出现断层!!!!" + "num:" + missingCount);
            }
        }
    }
}
