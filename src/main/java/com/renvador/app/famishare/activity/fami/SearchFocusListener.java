/*
 * Focus listener for the search field. While the field has focus it shows the clear button and
 * hides the hint; on losing focus it does the reverse. The clear button gets a handler that
 * empties the activity's search text through this listener.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.TextView;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            CreateFamiSelectMember, ClearTextClickListener

class SearchFocusListener
    implements android.view.View.OnFocusChangeListener
{

    SearchFocusListener(CreateFamiSelectMember createfamiselectmember, TextView textview, TextView textview1)
    {
        super();
        activity = createfamiselectmember;
        clearButton = textview;
        hintText = textview1;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        TextView textview = clearButton;
        int i;
        TextView textview1;
        // The clear button and hint always take opposite visibilities: 0 is View.VISIBLE and 8 is
        // View.GONE.
        if(flag)
            i = 0;
        else
            i = 8;
        textview.setVisibility(i);
        // A new click handler replaces the old one on every focus change, so the button always
        // clears the text through this listener's activity.
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        textview1 = hintText;
        int j;
        if(flag)
            j = 8;
        else
            j = 0;
        textview1.setVisibility(j);
    }

    final CreateFamiSelectMember activity;
    private final TextView clearButton;
    private final TextView hintText;
}
