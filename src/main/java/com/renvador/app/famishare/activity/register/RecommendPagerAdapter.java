/*
 * Builds the pages of the recommended-member picker eagerly in the constructor. For each sublist
 * in templist it serializes the members to JSON, stores that as the data argument, and creates a
 * RecommendGridFragment.
 */
package com.renvador.app.famishare.activity.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.GsonHolder;

import java.util.ArrayList;

class RecommendPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments = new ArrayList<>();
    final RegisterRecommendInvitateActivity activity;

    public RecommendPagerAdapter(RegisterRecommendInvitateActivity activity, FragmentManager fm, ArrayList<ArrayList<FamiMember>> templist) {
        super(fm);
        this.activity = activity;
        for (int i = 0; i < templist.size(); i++) {
            // Because JSON is passed instead of the list, each fragment decodes its own objects,
            // and tap selections change those objects, not the ones in templist.
            String data = GsonHolder.getGson().toJson(templist.get(i));
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            Fragment fragment = new RecommendGridFragment(activity);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the prebuilt fragment; an index outside 0..count-1 throws.
        return fragments.get(i);
    }
}
