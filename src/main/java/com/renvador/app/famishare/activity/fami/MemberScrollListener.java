/*
 * Scroll listener that keeps the floating letter label in step with the first visible member row.
 * The label is hidden when the display list is empty. State changes are ignored.
 */
package com.renvador.app.famishare.activity.fami;

import android.widget.AbsListView;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            CreateFamiSelectMember

class MemberScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    MemberScrollListener(CreateFamiSelectMember createfamiselectmember)
    {
        super();
        activity = createfamiselectmember;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        String s;
        // i is the first visible position and is used directly as an index into displayMembers, so
        // it must fall within that list.
        if(activity.displayMembers.size() == 0)
            s = "";
        else
            s = ((FamiMember)activity.displayMembers.get(i)).getFirstLetter();
        activity.letterText.setText(s);
        TextView textview = activity.letterText;
        int l;
        // 8 is View.GONE and 0 is View.VISIBLE: the label shows only while there are members.
        if(activity.displayMembers.size() == 0)
            l = 8;
        else
            l = 0;
        textview.setVisibility(l);
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    final CreateFamiSelectMember activity;
}
