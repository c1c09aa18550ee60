/*
 * Feeds the invite popup's grid with member cells, each showing a member's head text, nickname and
 * a background picked from the member's mobile number. It reads the list it was given directly, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.renvador.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

class HeadNameAdapter extends BaseAdapter {

    final InviteMorePopup popup;

    private ArrayList<FamiMember> members;
    private Context context;

    public HeadNameAdapter(InviteMorePopup inviteMorePopup, ArrayList members, Context context) {
        popup = inviteMorePopup;
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Shows at most six cells: 3 members give 3 cells, and 8 members give 6.
        return members.size() > 5 ? 6 : members.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HeadNameViewHolder viewHolder;
        // Cell views are reused, and the holder stored in the tag saves looking up the children
        // again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_head_name, null);
            viewHolder = new HeadNameViewHolder(this, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HeadNameViewHolder) view.getTag();
        }

        if (position == 7) {
            viewHolder.headNameText.setText("");
            viewHolder.headBg.setBackgroundResource(R.drawable.famicircle_member_more);
            viewHolder.nameText.setText("等" + members.size() + "位");
        } else {
            viewHolder.headNameText.setText(members.get(position).getHeadText());
            // The popup picks one of ten circle backgrounds from the last digit of the mobile
            // number.
            viewHolder.headBg.setBackgroundResource(popup.getCircleDrawable(members.get(position).getMobile()));
            viewHolder.nameText.setText(members.get(position).getNickname());
        }

        return view;
    }
}
