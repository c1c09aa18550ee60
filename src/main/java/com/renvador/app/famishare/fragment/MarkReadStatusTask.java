/*
 * Second step after LoadLocalDynamicsTask. In the background it sets each loaded dynamic's is_read
 * flag to 1 or 0 from the local cache. When finished it redraws, calls loadDynamics(0) and logs
 * the time since the parent task started.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.LogUtil;

/**
 * 根据本地缓存设置每条动态的已读状态
 */
class MarkReadStatusTask extends FamiAsyncTask {
    final LoadLocalDynamicsTask parentTask;

    MarkReadStatusTask(LoadLocalDynamicsTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public String runInBackground(String... strings) {
        for (FamiDynamic dynamic : parentTask.fragment.dynamics) {
            boolean isRead = FamiCacheDao.getInstance(parentTask.fragment.getActivity()).isDynamicRead(parentTask.fragment.getCurrentMember().getUid(), dynamic);
            if (isRead) {
                dynamic.setIs_read("1");
            } else {
                dynamic.setIs_read("0");
            }
        }
        return null;
    }

    @Override
    protected void onFinished(String o) {
        super.onFinished(o);
        parentTask.fragment.adapter.notifyDataSetChanged();
        parentTask.fragment.loadDynamics(0);

        // Measured from parentTask.startTime2, so it covers both tasks; a start at 1000 ms and a
        // finish at 1250 ms logs 250ms.
        long useTime = System.currentTimeMillis() - parentTask.startTime2;
        LogUtil.log(parentTask.fragment.getActivity(), "获取本地动态耗时:" + useTime + "ms");
    }
}
