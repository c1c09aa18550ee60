/*
 * Jumps the contact list to the first row of a letter picked from the side index.
 */
package com.renvador.app.famishare.activity.register;

import com.renvador.app.view.StringSelectListener;

class InvitateSuggestListener implements StringSelectListener {
    final RegisterInvitateMembers members;

    InvitateSuggestListener(RegisterInvitateMembers members) {
        this.members = members;
    }

    @Override
    public void onSelected(String keyword) {
        // letterIndex maps a letter to its row position; a letter with no entry yields -1 and the
        // list stays where it is.
        int position = members.letterIndex.containsKey(keyword) ? (Integer) members.letterIndex
                .get(keyword) : -1;
        if (position != -1) {
            members.memberList.setSelection(position);
        }
    }
}
