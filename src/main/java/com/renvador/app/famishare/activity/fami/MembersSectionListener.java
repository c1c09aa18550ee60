/*
 * Scrolls the member list to the first row for the letter chosen in the index bar, looked up in
 * the members activity's letter-to-position map.
 */
package com.renvador.app.famishare.activity.fami;

import com.renvador.app.view.StringSelectListener;

class MembersSectionListener implements StringSelectListener {
        MembersSectionListener(FamiMembersActivity iActivity) {
            this.activity = iActivity;
        }

        final FamiMembersActivity activity;

        @Override
        public void onSelected(String selectedString) {
            int pos = -1;
            if (activity.letterPositions.containsKey(selectedString)) {
                pos = activity.letterPositions.get(selectedString);
            }

            // An unknown letter keeps -1 and leaves the list where it is.
            if (pos != -1) {
                activity.memberListView.setSelection(pos);
            }
        }
    }
