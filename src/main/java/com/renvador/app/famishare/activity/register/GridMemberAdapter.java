/*
 * Adapter behind the GridView of RecommendGridFragment. It renders each FamiMember in the list it
 * is given as an avatar, a name and a tag image that reflects the member's selected flag. The list
 * is shared with the fragment, which flips the selected flags and calls notifyDataSetChanged, so
 * this adapter just redraws from the current state.
 */
package com.renvador.app.famishare.activity.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

class GridMemberAdapter extends BaseAdapter {
    final RecommendGridFragment fragment;

    private ArrayList<FamiMember> members;

    private Context context;

    public GridMemberAdapter(RecommendGridFragment fragment, ArrayList<FamiMember> members, Context context) {
        super();
        this.fragment = fragment;
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        return members.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridItemHolder holder;
        // A recycled view carries its holder in the tag set below; a new view is inflated and
        // tagged only when none is passed in.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_head_name, null);
            holder = new GridItemHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
        }
        // The avatar is drawn from the member's phone and head text into the background and
        // head-name views.
        AvatarLoader.showAvatar(members.get(i).getPhone(), members.get(i).getHeadText(), "", holder.headBackground, holder.headNameText);
        holder.nameText.setText(members.get(i).getName());
        holder.tagImage.setVisibility(View.VISIBLE);
        // The tag is always made visible; only its drawable switches between the on and off
        // images.
        holder.tagImage.setImageResource(members.get(i).isSelected() ? R.drawable.register_calut_on : R.drawable.register_calut_off);
        return view;
    }
}
