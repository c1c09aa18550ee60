/*
 * Feeds the member head cells shown on RegisterFromInvitateSuccessActivity, with at most eight
 * cells. Each cell view is inflated once, tagged with a MemberHeadViewHolder and reused
 * afterwards. When more than seven members exist, the eighth cell becomes a summary cell showing
 * the count from the activity's info.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AvatarLoader;

import java.util.ArrayList;

class MemberHeadAdapter extends BaseAdapter {

    final RegisterFromInvitateSuccessActivity activity;
    private ArrayList<FamiMember> members;
    private Context context;

    public MemberHeadAdapter(RegisterFromInvitateSuccessActivity activity, ArrayList<FamiMember> members, Context context) {
        this.activity = activity;
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Caps the cells at eight: 10 members give 8 cells, 7 members give 7, and an empty list
        // gives none.
        return members.size() > 7 ? 8 : members.size();
    }

    @Override
    public Object getItem(int i) {
        // getView reads directly from members, so getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MemberHeadViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_head_name, null);
            holder = new MemberHeadViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (MemberHeadViewHolder) view.getTag();
        }
        // Index 7 exists only when there are more than seven members; that cell drops the eighth
        // member and shows a more icon with the total from activity.info.
        if (i == 7) {
            holder.headNameText.setText("");
            holder.headBackground.setBackgroundResource(R.drawable.famicircle_member_more);
            holder.nameText.setText("等" + activity.info.getCount() + "位");
        } else {
            AvatarLoader.showAvatar(members.get(i).getMobile(), members.get(i).getHeadText(), members.get(i).getAvatar(), holder.headBackground, holder.headNameText, holder.avatarImage);
            holder.nameText.setText(members.get(i).getNickname());
        }
        return view;
    }
}
