/*
 * Jumps the contact list to the first row of the letter picked in the index bar, using the
 * activity's letter-to-position map.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.view.StringSelectListener;

class InviteSectionListener implements StringSelectListener {
        InviteSectionListener(FamiDetailInvitateContactsActivity iActivity) {
            this.activity = iActivity;
        }

        final FamiDetailInvitateContactsActivity activity;

        @Override
        public void onSelected(String content) {
            int i = -1;
            if (activity.letterPositions.containsKey(content)) {
                i = activity.letterPositions.get(content);
            }
            // A letter absent from the map leaves -1, so the list does not move.
            if (i != -1) {
                activity.contactListView.setSelection(i);
            }

        }

    }
