/*
 * Toggles a contact's selection when its row is tapped, copies the new state to every other row
 * with the same name and phone, and keeps selectedList and both confirm labels in sync. A newly
 * added selection also schedules the selected strip to scroll to its end half a second later.
 */
package com.renvador.app.famishare.activity.register;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.FamiMember;

/** 列表点击选中 */
class InvitateItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterInvitateMembers members;

    InvitateItemClickListener(RegisterInvitateMembers members) {
        this.members = members;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
            long id) {
        // Rows with phone "0" are drawn hidden by MembersAdapter; one that also has pinyin "Z"
        // ignores taps here.
        if (((FamiMember) members.displayList.get(position)).getPinyin().equals("Z")
                && ((FamiMember) members.displayList.get(position)).getPhone().equals("0")) {
            // 号码为"0"的项不可选中
        } else {
            ((FamiMember) members.displayList.get(position)).setSelected(
                    !((FamiMember) members.displayList.get(position)).isSelected());
            String name = ((FamiMember) members.displayList.get(position)).getName();
            String phone = ((FamiMember) members.displayList.get(position)).getPhone();
            // 同步列表选中
            int j = 0;
            // A contact can appear more than once, so every other row equal in name and phone gets
            // the same state, while only the tapped row is added to or removed from selectedList.
            while (j < members.displayList.size()) {
                if (name.equals(((FamiMember) members.displayList.get(j)).getName())
                        && j != position
                        && phone.equals(((FamiMember) members.displayList.get(j)).getPhone())) {
                    ((FamiMember) members.displayList.get(j)).setSelected(
                            ((FamiMember) members.displayList.get(position)).isSelected());
                }
                j++;
            }
            members.adapter.notifyDataSetChanged();
            // An index of -1 means the member is not yet in selectedList, so the tap adds it;
            // otherwise the tap removes it, keeping the list in step with the row's toggled state.
            int index = members.indexOfMember(members.selectedList,
                    (FamiMember) members.displayList.get(position));
            if (-1 != index) {
                members.selectedList.remove(index);
            } else {
                members.selectedList.add((FamiMember) members.displayList.get(position));
                // The half-second delay runs on the main looper, after this click handling has
                // returned.
                new Handler(members.getMainLooper()).postDelayed(new ScrollToBottomRunnable(this), 500);
            }

            // With 3 selected both labels read "确定 ( 3 ) "; with none they read just "确定".
            String countText = "确定 ( " + members.selectedList.size() + " ) ";
            if (members.selectedList.size() == 0) {
                countText = "确定";
            }
            members.logBar.subBtn.setText(countText);
            members.okText.setText(countText);
        }
    }
}
