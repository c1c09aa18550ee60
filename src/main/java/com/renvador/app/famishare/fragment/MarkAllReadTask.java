/*
 * Marks all of the current member's dynamics read in the local cache on a background thread, with
 * a LoadingDialog shown over the list meanwhile. When done it sets the in-memory read flags,
 * redraws the list and shows a toast.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;
import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingDialog;

/**
 * 标记全部为已读任务
 */
class MarkAllReadTask extends FamiAsyncTask {
    final FamiDynamicFragment fragment;
    /**
     * Created in onPreExecute and dismissed in onFinished, which relies on onPreExecute running
     * first.
     */
    LoadingDialog loadingDialog;

    MarkAllReadTask(FamiDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String runInBackground(String... strings) {
        FamiCacheDao.getInstance(fragment.getActivity()).markDynamicsRead(fragment.getCurrentMember().getUid());
        return null;
    }

    @Override
    protected void onFinished(String o) {
        super.onFinished(o);
        loadingDialog.dismiss();

        for (FamiDynamic dynamic : fragment.dynamics) {
            dynamic.setIs_read("1");
        }
        fragment.adapter.notifyDataSetChanged();
        ToastUtil.showText(fragment.getActivity(), "已全部设为已读");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new LoadingDialog(fragment.listView);
        loadingDialog.show();
    }
}
