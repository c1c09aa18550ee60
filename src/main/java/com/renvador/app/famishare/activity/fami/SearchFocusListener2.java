/*
 * Swaps the search box's clear button and hint on focus change: gaining focus shows the clear
 * button and hides the hint, and losing focus does the reverse.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.TextView;

class SearchFocusListener2 implements View.OnFocusChangeListener {
        SearchFocusListener2(FamiDetailInvitateContactsActivity iActivity, TextView clearText, TextView searchHintText) {
            this.activity = iActivity;
            this.clearText = clearText;
            this.searchHintText = searchHintText;
        }

        final FamiDetailInvitateContactsActivity activity;
        private final TextView clearText;
        private final TextView searchHintText;

        @Override
        public void onFocusChange(View view, boolean focused) {
            clearText.setVisibility(focused ? View.VISIBLE : View.GONE);
            // A new click listener is attached on every focus change; it clears the activity's
            // search field through this listener.
            clearText.setOnClickListener(new ClearTextClickListener2(this));
            searchHintText.setVisibility(!focused ? View.VISIBLE : View.GONE);

        }
    }
