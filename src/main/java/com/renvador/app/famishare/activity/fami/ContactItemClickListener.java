/*
 * Handles taps in the invite-contact list. A tap flips the contact's selection and copies the new
 * state onto other rows with the same name and phone. It then redraws the list, toggles the
 * contact in the activity's selected list, and shows the new count on the confirm button.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiMember;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
        ContactItemClickListener(FamiDetailInvitateContactsActivity iActivity) {
            this.activity = iActivity;
        }

        final FamiDetailInvitateContactsActivity activity;


        @Override
        public void onItemClick(AdapterView adapterView, View view, int i, long l) {
            // A row is ignored only when its pinyin is "Z" and its phone is "0" together; any
            // other row, including one with just one of those values, toggles.
            if (!"Z".equals(((FamiMember) activity.contacts.get(i)).getPinyin()) || !"0".equals(((FamiMember) activity.contacts.get(i)).getPhone())) {
                ((FamiMember) activity.contacts.get(i)).setSelected(!((FamiMember) activity.contacts.get(i)).isSelected());
                String s = ((FamiMember) activity.contacts.get(i)).getName();
                String s1 = ((FamiMember) activity.contacts.get(i)).getPhone();
                // keep duplicate entries of the same contact in sync
                for (int j = 0; j < activity.contacts.size(); j++) {
                    // A match needs both name and phone equal, and j != i keeps the tapped row
                    // from being overwritten with its own already-flipped state.
                    if (s.equals(((FamiMember) activity.contacts.get(j)).getName()) && j != i && s1.equals(((FamiMember) activity.contacts.get(j)).getPhone())) {
                        ((FamiMember) activity.contacts.get(j)).setSelected(((FamiMember) activity.contacts.get(i)).isSelected());
                    }
                }

                // Notifying once after all copies redraws every affected row in a single pass.
                activity.adapter.notifyDataSetChanged();
                // A result of -1 means the contact is not yet in the selected list, so it is
                // added; otherwise the entry at that index is removed. Only the tapped row is
                // added, never its duplicates.
                int mErrorScrollY = activity.findIndexByMember(activity.selectedMembers, (FamiMember) activity.contacts.get(i));
                if (-1 != mErrorScrollY) {
                    activity.selectedMembers.remove(mErrorScrollY);
                } else {
                    activity.selectedMembers.add((FamiMember) activity.contacts.get(i));
                }

                // With two members already selected, selecting a third shows "确定(3)".
                activity.logBar.subBtn.setText((new StringBuilder("确定")).append("(").append(activity.selectedMembers.size()).append(")").toString());
            }
        }
    }
