/*
 * First step of the invite list load. It hides the list behind the loading view, fills
 * selectedMembers from the phone's contacts in the background, then chains InviteRefreshTask to
 * compute recommendations and refresh the members.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;

class InviteLoadTask extends FamiAsyncTask
{
    final FamiFriendsInvateFragment owner;

    InviteLoadTask(FamiFriendsInvateFragment param)
    {
        this.owner=param;
    }

    @Override
    public String runInBackground(String... paramArrayOfString)
    {
        this.owner.getMobileContacts(this.owner.selectedMembers);
        return null;
    }

    @Override
    public void onFinished(String result)
    {
        super.onFinished(result);
        this.owner.adapter.notifyDataSetChanged();
        // The list is revealed only when contacts were found. With none, the loading view set in
        // onPreExecute stays on screen.
        if (this.owner.selectedMembers.size() != 0)
        {
            this.owner.listView.setVisibility(View.VISIBLE);
            this.owner.loadingView.setVisibility(View.GONE);
            this.owner.adapter.notifyDataSetChanged();
        }
        this.owner.runTask(new InviteRefreshTask(this));
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        this.owner.listView.setVisibility(View.GONE);
        this.owner.loadingView.setVisibility(View.VISIBLE);
    }
}
