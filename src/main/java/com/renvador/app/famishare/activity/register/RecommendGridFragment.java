/*
 * One page of the recommended-member picker. It decodes its member list from the data argument,
 * shows it in a GridView through GridMemberAdapter, and toggles a member's selected flag on tap.
 * The adapter holds the same FamiMember objects, so a toggle is redrawn by notifyDataSetChanged.
 * Each tap is then forwarded to the host activity's listener.
 */
package com.renvador.app.famishare.activity.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.ViewHeightUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

public class RecommendGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    RegisterRecommendInvitateActivity activity;
    GridView gridView;
    ArrayList<FamiMember> members;
    GridMemberAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;

    public RecommendGridFragment() {
        super();
    }

    /**
     * Used by RecommendPagerAdapter; onAttach sets the activity again when the host is a
     * RegisterRecommendInvitateActivity.
     */
    RecommendGridFragment(RegisterRecommendInvitateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RegisterRecommendInvitateActivity)
            this.activity = (RegisterRecommendInvitateActivity) activity;
        // The cast is unconditional, so the host activity must implement OnItemClickListener or
        // attaching throws ClassCastException.
        itemClickListener = (AdapterView.OnItemClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a data JSON string, as RecommendPagerAdapter supplies.
        String data = getArguments().getString("data");
        members = GsonHolder.getGson().fromJson(data, new GridMemberListTypeToken(this).getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid, null);
        gridView = (GridView) view.findViewById(R.id.grid);
        adapter = new GridMemberAdapter(this, members, getActivity());
        // The grid is hidden while ViewHeightUtil sets its height, then shown again.
        gridView.setVisibility(View.GONE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        ViewHeightUtil.setGridViewHeight(gridView, 0, 4);
        gridView.setVisibility(View.VISIBLE);
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        members.get(i).setSelected(!members.get(i).isSelected());
        adapter.notifyDataSetChanged();
        // Forwarded after the toggle, so the listener sees the member's new selected state.
        if (itemClickListener != null)
            itemClickListener.onItemClick(adapterView, view, i, l);
    }
}
