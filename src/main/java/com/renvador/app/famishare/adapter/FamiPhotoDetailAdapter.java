/*
 * Pages through album photos with one FamiPhotoDetailFragment per photo. Each fragment gets its
 * photo serialized to JSON under the "data" argument. replacePhotos swaps the whole fragment list
 * and advances baseId, so getItemId hands out ids that were never used before. Because
 * getItemPosition always returns POSITION_NONE, the pager treats every page as new after
 * notifyDataSetChanged. That call must therefore follow replacePhotos for the new list to appear.
 */
package com.renvador.app.famishare.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvador.app.bean.FamiAlubmPhoto;
import com.renvador.app.famishare.fragment.FamiPhotoDetailFragment;
import com.renvador.app.util.GsonHolder;

import java.util.ArrayList;

public class FamiPhotoDetailAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private long baseId = 0;

    public FamiPhotoDetailAdapter(FragmentManager fm, ArrayList<FamiAlubmPhoto> photos) {
        super(fm);
        for (int i = 0; i < photos.size(); i++) {
            FamiAlubmPhoto data = photos.get(i);
            Fragment fragment = new FamiPhotoDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonHolder.getGson().toJson(data));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * 替换fragments.
     *
     * @param replaceData the replace data
     */
    public void replacePhotos(ArrayList<FamiAlubmPhoto> replaceData) {
        ArrayList<Fragment> newFmList = new ArrayList<Fragment>();
        for (int i = 0; i < replaceData.size(); i++) {
            FamiAlubmPhoto item = replaceData.get(i);
            Fragment frg = new FamiPhotoDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonHolder.getGson().toJson(item));
            frg.setArguments(bundle);
            newFmList.add(frg);
        }
        // baseId grows by the old page count. If three pages had ids 0 to 2, the new ids start at
        // 3. FragmentPagerAdapter tags cached fragments by item id, so fresh ids stop it from
        // reattaching the old fragments.
        baseId += fragments.size();
        fragments.clear();
        fragments.addAll(newFmList);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and rebuild all pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
