/*
 * Adapter for a list of circles that builds each row from the FamiCircle at that position. Each
 * row shows the circle name, the manager's name from MemberStore ("我" for the uid set through
 * setCurrentUid) and a member picture area drawn by FamiCircleViewHolder.bind. A recycled row
 * takes back the holder stored in its view's tag, so the views are looked up only once.
 */
package com.renvador.app.famishare.activity.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

public class FamiCircleAdapter extends BaseAdapter {
    Context context;

    private ArrayList<FamiCircle> circles;

    public FamiCircleAdapter(Context context, ArrayList<FamiCircle> circles) {
        this.context = context;
        this.circles = circles;
    }

    /**
     * Starts empty, so getView's equals checks run without a null before setCurrentUid is called
     * and match only a circle whose uid is also empty.
     */
    private String currentUid = "";

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null, and getItemId returns 0, so click handlers must look a row's circle up by
        // position in their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FamiCircleViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_famicircle_horz, null);
            holder = new FamiCircleViewHolder(FamiCircleAdapter.this, view);
            view.setTag(holder);
        } else {
            holder = (FamiCircleViewHolder) view.getTag();
        }
        holder.selectImage.setVisibility(View.GONE);
        holder.unaddText.setTextColor(context.getResources().getColor(R.color.grey2));
        holder.nameText.setText(circles.get(position).getName());
        holder.unaddText.setVisibility(View.GONE);

        String managerName = "";
        // A circle with no uid hides the manager label. Otherwise the label shows that uid's
        // nickname from MemberStore, an empty string when no member is found, or "我" when the uid
        // is the current one.
        if (TextUtil.isEmpty(circles.get(position).getUid())) {
            holder.managerText.setVisibility(View.GONE);
        } else {
            managerName = MemberStore.findMember(circles.get(position).getUid()) == null ? "" : MemberStore.findMember(circles.get(position).getUid()).getNickname();
            if (circles.get(position).getUid().equals(currentUid)) {
                managerName = "我";
            }
            holder.managerText.setText(managerName);
            holder.managerText.setVisibility(View.VISIBLE);
        }

        // Circles whose uid is the current one get the grey colour for their name text.
        if (currentUid.equals(circles.get(position).getUid())) {
            holder.unaddText.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.grey));
        }
        // Hands the circle's member uids and logo to the holder, which chooses the picture layout
        // from them.
        holder.bind(circles.get(position).getUid_list(), circles.get(position).getLogo());

        return view;
    }
}
