/*
 * Row-click handler for member selection. It toggles the clicked member's selected flag, mirrors
 * the change into the activity's selectedMembers list, and updates the confirm button's enabled
 * state and count label. The display list, selection list and button are all shared on the
 * activity.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiMember;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            CreateFamiSelectMember

class MemberItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    MemberItemClickListener(CreateFamiSelectMember createfamiselectmember)
    {
        super();
        activity = createfamiselectmember;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ((FamiMember)activity.displayMembers.get(i)).setSelected(!((FamiMember)activity.displayMembers.get(i)).isSelected());
        // The flag is flipped before the list lookup, so the selected mark redraws even though
        // membership is decided separately below.
        activity.adapter.notifyDataSetChanged();
        // indexOfMember finds the member in selectedMembers. If found, it is removed; otherwise it
        // is added, so the list follows the toggle as long as both started in step.
        int j = activity.indexOfMember(activity.selectedMembers, (FamiMember)activity.displayMembers.get(i));
        if(-1 != j)
            activity.selectedMembers.remove(j);
        else
            activity.selectedMembers.add((FamiMember)activity.displayMembers.get(i));
        // With selections the button is enabled and its label carries the count, for example three
        // selected gives "(3)" after the label. With none it is disabled and shows the plain
        // label.
        if(activity.selectedMembers.size() != 0)
        {
            activity.logBar.subBtn.setEnabled(true);
            activity.logBar.subBtn.setText((new StringBuilder("\u786E\u5B9A(")).append(activity.selectedMembers.size()).append(")").toString());
            return;
        } else
        {
            activity.logBar.subBtn.setEnabled(false);
            activity.logBar.subBtn.setText("\u786E\u5B9A");
            return;
        }
    }

    final CreateFamiSelectMember activity;
}
