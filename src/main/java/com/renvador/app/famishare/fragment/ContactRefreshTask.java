/*
 * Second step after ContactLoadTask. It computes recommendations in the background, then writes
 * the recommend count and the first recommended contact into the header, redraws the list and
 * dismisses the loading dialog.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;

class ContactRefreshTask extends FamiAsyncTask
{
    final ContactLoadTask task;

    ContactRefreshTask(ContactLoadTask param)
    {
        this.task=param;
    }

    @Override
    public String runInBackground(String... paramArrayOfString)
    {
        this.task.owner.computeRecommend();
        return null;
    }

    @Override
    protected void onFinished(String result)
    {
        super.onFinished(result);
        this.task.owner.headerView.setCountText(String.valueOf(this.task.owner.recommendCount));
        this.task.owner.headerView.setAvatar(this.task.owner.firstHeadText, this.task.owner.firstMobile, this.task.owner.firstAvatar);
        this.task.owner.adapter.notifyDataSetChanged();
        // The dialog closes last, once the header and the list hold the final data.
        this.task.owner.loadingDialog.dismiss();
    }
}
