/*
 * Sidebar letter callback that jumps the member list to the first row for the chosen letter. It
 * uses the activity's letterIndex map, which must hold list positions built from the current
 * display list.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.view.StringSelectListener;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            CreateFamiSelectMember

class LetterSelectListener
    implements StringSelectListener
{

    LetterSelectListener(CreateFamiSelectMember createfamiselectmember)
    {
        super();
        activity = createfamiselectmember;
    }

    @Override
    public void onSelected(String s)
    {
        int i;
        // An unknown letter maps to -1, so selecting a letter with no members leaves the scroll
        // position unchanged.
        if(activity.letterIndex.containsKey(s))
            i = activity.letterIndex.get(s);
        else
            i = -1;
        if(i != -1)
            activity.listView.setSelection(i);
    }

    final CreateFamiSelectMember activity;
}
