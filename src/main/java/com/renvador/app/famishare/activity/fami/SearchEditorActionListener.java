/*
 * Editor action handler for the search field. It reports the search action and the unspecified
 * action as handled, and lets other actions fall through to default handling.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.KeyEvent;
import android.widget.TextView;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            CreateFamiSelectMember

class SearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    SearchEditorActionListener(CreateFamiSelectMember createfamiselectmember)
    {
        super();
        activity = createfamiselectmember;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 3 is the IME search action and 0 the unspecified one. Returning true stops the default
        // processing for these, and nothing else is done here.
        return i == 3 || i == 0;
    }

    final CreateFamiSelectMember activity;
}
