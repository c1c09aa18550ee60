/*
 * Loads and sorts contacts off the UI thread, then refreshes the contact picker on the UI thread.
 * onPreExecute shows the loading indicator, doInBackground delegates to loadInBackground, and
 * onPostExecute delegates to onLoaded, which updates the list and side letters, reveals the
 * selection area and pre-selects recommended contacts.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.view.ItemViewFactory;

/**
 * 加载联系人列表任务
 * 
 */
class LoadContactsTask extends AsyncTask<String, Void, String> {
    final RegisterInvitateMembers members;
    LoadContactsTask(RegisterInvitateMembers members) {
        this.members = members;
    }

    protected String loadInBackground(String... params) {
        members.loadAndSortContacts();
        return null;
    }

    protected void onLoaded(String result) {
        super.onPostExecute(result);
        members.adapter.notifyDataSetChanged();
        members.updateSideBarLetters();

        members.selectionLayout.setVisibility(View.VISIBLE);
        members.loadingIndicator.dismiss();
        members.letterText.setVisibility(View.VISIBLE);
        // The floating letter starts with the first contact's letter, or blank when no contact was
        // loaded.
        String tip = (members.displayList.size() > 0 ? ((FamiMember) members.displayList
                .get(0)).getFirstLetter() : "");
        members.letterText.setText(tip);

        for (int i = 0; i < members.displayList.size(); i++) {
            // 筛选预勾选的用户
            if (((FamiMember) members.displayList.get(i)).isRecommend()) {
                // Each recommended row is selected by replaying the list's own click handler with
                // a null view, so selectedList and the confirm labels update exactly as for a real
                // tap.
                members.memberList.getOnItemClickListener().onItemClick(
                        members.memberList, null, i, 0);
            }
        }

        if (members.isEmpty) {
            members.memberList.addFooterView(ItemViewFactory.createNonPremView((Context) members));
            members.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onLoaded((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        members.loadingIndicator.show();
    }
}
