/*
 * Supplies avatar cells for invited users, capped at eight cells. Each cell shows the user's head
 * text, nickname and a circle background that the owner screen picks from the mobile number;
 * holders are kept in the view tag so recycled cells skip the lookups.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiInvitateUser;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

/**
 * 被邀请成员头像adapter
 */
class InvitateAvatarAdapter extends BaseAdapter {
    final RegisterInvitateSuccess owner;
    private ArrayList<FamiInvitateUser> members;
    private Context context;

    public InvitateAvatarAdapter(RegisterInvitateSuccess owner, ArrayList members, Context context) {
        this.owner = owner;
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Up to 7 users are shown one per cell; from 8 upward the count is fixed at 8 and the last
        // cell summarises. With 10 users, cells 0–6 show users and cell 7 reads "等10位".
        return members.size() > 7 ? 8 : members.size();
    }

    @Override
    public Object getItem(int arg0) {
        // getItem and getItemId carry no data, so callers must read the list itself.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        AvatarViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_head_name, null);
            holder = new AvatarViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AvatarViewHolder) convertView.getTag();
        }
        // The eighth cell swaps the user for a "more" background and the total size, so it is the
        // summary cell even when there are exactly 8 users.
        if (index == 7) {
            holder.headNameText.setText("");
            holder.headBg
                    .setBackgroundResource(R.drawable.famicircle_member_more);
            holder.nameText.setText("等" + members.size() + "位");
        } else {
            holder.headNameText.setText(members.get(index).getHeadText());
            holder.headBg
                    .setBackgroundResource(owner.getCircleResId(members.get(index).getMobile()));
            holder.nameText.setText(members.get(index).getNickname());
        }
        return convertView;
    }
}
