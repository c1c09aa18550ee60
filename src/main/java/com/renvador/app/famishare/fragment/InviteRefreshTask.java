/*
 * Follows InviteLoadTask. It computes recommendations in the background, then fills the header
 * with the recommend count and the first recommended contact, redraws the list and calls the
 * fragment's sendRefreshMembers.
 */
package com.renvador.app.famishare.fragment;

import com.renvador.app.activity.FamiAsyncTask;

class InviteRefreshTask extends FamiAsyncTask
{
    final InviteLoadTask task;

    InviteRefreshTask(InviteLoadTask param)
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
        // setCountText runs before setAvatar, so setAvatar can still hide the recommendation row
        // when there is no face to show.
        this.task.owner.headerView.setCountText(String.valueOf(this.task.owner.recommendCount));
        this.task.owner.headerView.setAvatar(this.task.owner.firstHeadText, this.task.owner.firstMobile, this.task.owner.firstAvatar);
        this.task.owner.adapter.notifyDataSetChanged();
        this.task.owner.sendRefreshMembers();
    }
}
