/*
 * Click handler for the search clear button: each click empties the activity's search edit text,
 * which it reaches through the focus listener that created it.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            SearchFocusListener

class ClearTextClickListener
    implements android.view.View.OnClickListener
{

    ClearTextClickListener(SearchFocusListener searchfocuslistener)
    {
        super();
        focusListener = searchfocuslistener;
    }

    @Override
    public void onClick(View view)
    {
        focusListener.activity.searchEditText.setText("");
    }

    final SearchFocusListener focusListener;
}
