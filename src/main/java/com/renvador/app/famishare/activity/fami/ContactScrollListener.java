/*
 * Keeps the floating letter label in step with scrolling, showing the first letter of the topmost
 * visible contact and hiding the label when the list is empty.
 */
package com.renvador.app.famishare.activity.fami;

import android.view.View;
import android.widget.AbsListView;

import com.renvador.app.bean.FamiMember;

class ContactScrollListener implements AbsListView.OnScrollListener {
        ContactScrollListener(FamiDetailInvitateContactsActivity iActivity) {
            this.activity = iActivity;
        }

        final FamiDetailInvitateContactsActivity activity;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int j, int k) {
            String s;
            if (0 == activity.contacts.size()) {
                s = "";
            } else {
                // The first visible position indexes contacts directly; the size check above keeps
                // this get from running on an empty list.
                s = ((FamiMember) activity.contacts.get(i)).getFirstLetter();
            }
            activity.letterText.setText(s);
            activity.letterText.setVisibility(0 != activity.contacts.size() ? View.VISIBLE : View.GONE);
        }
    }
