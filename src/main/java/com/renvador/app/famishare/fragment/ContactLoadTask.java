/*
 * Loads the phone's contacts into the fragment's selectedMembers in the background. Once that
 * finishes it shows the list, hides the loading view and chains a ContactRefreshTask that computes
 * recommendations.
 */
package com.renvador.app.famishare.fragment;

import android.view.View;

import com.renvador.app.activity.FamiAsyncTask;

class ContactLoadTask extends FamiAsyncTask
{
    final FamiFriendsInvateFragment owner;

    ContactLoadTask(FamiFriendsInvateFragment param)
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
        this.owner.listView.setVisibility(View.VISIBLE);
        this.owner.loadingView.setVisibility(View.GONE);

        if (this.owner.selectedMembers.size() == 0)
        {
            this.owner.loadingView.setVisibility(View.GONE);
            this.owner.listView.setVisibility(View.VISIBLE);
            this.owner.recommendMembers.size();
        }
        // The refresh starts only after the list is filled, because the recommendation pass reads
        // the contacts this task loaded.
        this.owner.runTask(new ContactRefreshTask(this));
    }
}
