/*
 * Swaps the search box's clear button and hint with focus: when focused the clear button shows and
 * the hint hides, and when unfocused the reverse.
 */
package com.renvador.app.famishare.activity.register;

import android.view.View;
import android.widget.TextView;

class SearchFocusListener implements View.OnFocusChangeListener {
    final RegisterInvitateMembers members;
    private final TextView clearView;
    private final TextView hintView;

    SearchFocusListener(RegisterInvitateMembers members, TextView clearView, TextView hintView) {
        this.members = members;
        this.clearView = clearView;
        this.hintView = hintView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        clearView.setVisibility(hasFocus ? View.VISIBLE
                : View.GONE);
        // A new ClearSearchClickListener is installed on each focus change, replacing the previous
        // one.
        clearView.setOnClickListener(new ClearSearchClickListener(this));
        hintView.setVisibility(hasFocus ? View.GONE
                : View.VISIBLE);

    }

}
