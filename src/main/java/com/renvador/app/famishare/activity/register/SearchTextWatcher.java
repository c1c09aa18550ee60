package com.renvador.app.famishare.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact list as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
    final RegisterInvitateMembers members;

    SearchTextWatcher(RegisterInvitateMembers members) {
        this.members = members;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        members.filterMembers(s.toString().trim());
    }
}
