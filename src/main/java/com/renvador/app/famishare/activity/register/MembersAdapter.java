/*
 * Draws the contact picker rows from the shared display list. Rows with phone "0" keep their space
 * but hide the contact block and header; other rows show head text, name, number, the selection
 * icon and a head background that the owner screen picks from the phone, plus a letter header
 * where a new letter group begins.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

/** 通讯录列表 */
class MembersAdapter extends BaseAdapter {
    final RegisterInvitateMembers owner;
    private ArrayList<FamiMember> members;
    private Context context;

    public MembersAdapter(RegisterInvitateMembers owner, ArrayList members, Context context) {
        this.owner = owner;
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_311_contact, null);
            holder = new MemberViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // 号码为"0"的item特殊处理
        boolean nonPrem = members.get(index).getPhone().equals("0");
        // Phone "0" rows are INVISIBLE rather than GONE, so they keep their height; every entry
        // needs a non-null phone for this test.
        holder.contactLayout.setVisibility(nonPrem ? View.INVISIBLE: View.VISIBLE);
        holder.spaceText.setVisibility(nonPrem ? View.INVISIBLE : View.VISIBLE);
        if (!nonPrem) {
            // 获取当前字符串的首个字母
            // 其他的item正常显示项
            String firstLetter = members.get(index).getFirstLetter();
            // 与上一项首字母不同，并且当前的不为空，并且不是推荐项
            if (!(firstLetter
                    .equals(index == 0 ? ""
                            : members.get(index - 1)
                                    .getFirstLetter())
                    || TextUtil.isEmpty(firstLetter) ||
                    members.get(index).isRecommend()
                    )) {
                // The header appears only when the letter differs from the previous row's, is
                // non-empty and the row is not recommended. For letters A, A, B the header shows
                // "B" on the third row and is hidden on the second.
                holder.spaceText.setVisibility(View.VISIBLE);
                holder.spaceText.setText(members.get(index)
                        .getFirstLetter());
            } else {
                holder.spaceText.setVisibility(View.GONE);
            }
            // Row 0 always shows a blank header, overriding the rule above, so the first row keeps
            // a spacer and never prints a letter.
            if (index == 0) {
                holder.spaceText.setVisibility(View.VISIBLE);
                holder.spaceText.setText("");
            }

            holder.headNameText.setText(members.get(index).getHeadText());
            holder.nameText.setText(members.get(index).getName());
            holder.numberText.setText(members.get(index).getPhone());
            // The icon mirrors isSelected, which InvitateItemClickListener flips on tap before
            // notifying this adapter.
            holder.selectIcon.setImageResource(members.get(index)
                    .isSelected() ? R.drawable.select_ok
                    : R.drawable.select_empty);
            // 设置选中状态,读取头像背景
            holder.headBg.setBackgroundResource(owner.getCircleResId(
                    members.get(index).getPhone()));
        }

        return convertView;
    }
}
