/*
 * Background task for the member-selection screen. It shows the loading dialog first, rebuilds the
 * member list off the main thread, then on the main thread updates the sidebar, reveals the list,
 * refreshes the adapter and hides the dialog. It sets the floating letter to the first member's
 * letter. When the activity reports no remaining contacts, it adds a footer view.
 */
package com.renvador.app.famishare.activity.fami;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.view.ItemViewFactory;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            CreateFamiSelectMember

class LoadMembersTask2 extends AsyncTask
{

    LoadMembersTask2(CreateFamiSelectMember createfamiselectmember)
    {
        super();
        activity = createfamiselectmember;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The raw parameters are cast to String[] but loadMembers ignores them. The result is
        // always null.
        return loadMembers((String[])aobj);
    }

    protected String loadMembers(String as[])
    {
        // refreshMemberList runs on the worker thread, so it must not touch views. View updates
        // wait for onLoadFinished.
        activity.refreshMemberList();
        return null;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onLoadFinished((String)obj);
    }

    protected void onLoadFinished(String s)
    {
        super.onPostExecute(s);
        // The sidebar is updated before the list is shown, so the letters match the rebuilt list.
        // notifyDataSetChanged then makes the adapter read it.
        activity.updateSideBar();
        activity.sideBar.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.adapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
        activity.letterText.setVisibility(View.VISIBLE);
        TextView textview = activity.letterText;
        String s1;
        ListView listview;
        // An empty list gives an empty letter rather than failing on get(0).
        if(activity.displayMembers.size() > 0)
            s1 = ((FamiMember)activity.displayMembers.get(0)).getFirstLetter();
        else
            s1 = "";
        textview.setText(s1);
        // The footer is added each time this runs with the flag set, so running the task again
        // would add another footer.
        if(activity.noRemainingContacts)
        {
            listview = activity.listView;
            View view = ItemViewFactory.createNonPremView(activity);
            listview.addFooterView(view);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.loadingDialog.show();
    }

    final CreateFamiSelectMember activity;
}
