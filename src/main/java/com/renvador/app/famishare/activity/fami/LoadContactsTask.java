/*
 * Loads contacts off the main thread. It shows the loading view first and runs the activity's
 * loadContacts in the background. Back on the main thread it refreshes the list, reveals the
 * content, hides the loading view and sets the letter label to the first contact's letter.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.view.ItemViewFactory;

class LoadContactsTask extends AsyncTask<String, Integer, String> {

        LoadContactsTask(FamiDetailInvitateContactsActivity iActivity) {
            this.activity = iActivity;

        }

        final FamiDetailInvitateContactsActivity activity;


        protected String doInBackground(String asParam[]) {
            activity.loadContacts();
            return null;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            activity.adapter.notifyDataSetChanged();
            activity.onContactsLoaded();
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.loadingView.dismiss();
            activity.letterText.setVisibility(View.VISIBLE);
            // An empty list gives an empty label, which the scroll listener later hides.
            activity.letterText.setText(0 < activity.contacts.size() ? ((FamiMember) activity.contacts.get(0)).getFirstLetter() : "");
            // When showFooter is set, a footer row is appended after loading and the adapter is
            // notified again.
            if (activity.showFooter) {
                activity.contactListView.addFooterView(ItemViewFactory.createNonPremView((Context) activity));
                activity.adapter.notifyDataSetChanged();
            }

        }

        protected void onPreExecute() {
            super.onPreExecute();
            activity.loadingView.show();
        }
    }
