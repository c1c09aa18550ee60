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
        // The placeholder row (pinyin "Z", phone "0") is skipped.
        if (((FamiMember) members.contacts.get(position)).getPinyin().equals("Z")
                && ((FamiMember) members.contacts.get(position)).getPhone().equals("0")) {
            // 号码为"0"的项不可选中
        } else {
            ((FamiMember) members.contacts.get(position)).setSelected(
                    !((FamiMember) members.contacts.get(position)).isSelected());
            String name = ((FamiMember) members.contacts.get(position)).getName();
            String phone = ((FamiMember) members.contacts.get(position)).getPhone();
            // 同步列表选中
            int j = 0;
            // The same contact can appear in several rows. Rows with an equal name and phone take
            // the new state so they stay in step.
            while (j < members.contacts.size()) {
                if (name.equals(((FamiMember) members.contacts.get(j)).getName())
                        && j != position
                        && phone.equals(((FamiMember) members.contacts.get(j)).getPhone())) {
                    ((FamiMember) members.contacts.get(j)).setSelected(
                            ((FamiMember) members.contacts.get(position)).isSelected());
                }
                j++;
            }
            members.contactAdapter.notifyDataSetChanged();
            // selectedMembers keeps one entry per contact. If it was found, this click deselected
            // it; otherwise the contact is added.
            int index = RegisterInvitateMembers.indexOfMember(members, members.selectedMembers,
                    (FamiMember) members.contacts.get(position));
            if (-1 != index) {
                members.selectedMembers.remove(index);
            } else {
                members.selectedMembers.add((FamiMember) members.contacts.get(position));
                // After adding, the selected strip scrolls to its end 500 ms later.
                new Handler(members.getMainLooper()).postDelayed(new ScrollToBottomRunnable(this), 500);
            }

            // For example, 3 selected gives "确定 ( 3 ) " and none gives plain "确定". The title bar
            // and the button always match.
            String countText = "确定 ( " + members.selectedMembers.size() + " ) ";
            if (members.selectedMembers.size() == 0) {
                countText = "确定";
            }
            members.titleBar.rightText.setText(countText);
            members.confirmText.setText(countText);
        }
    }
}
