/*
 * Click handler that empties the activity's search field, reaching the activity through the focus
 * listener that created it.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;

class ClearTextClickListener2 implements View.OnClickListener {
        ClearTextClickListener2(SearchFocusListener2 listener) {
            this.focusListener = listener;
        }

        final SearchFocusListener2 focusListener;

        @Override
        public void onClick(View view) {
            focusListener.activity.searchEdit.setText("");
        }
    }
