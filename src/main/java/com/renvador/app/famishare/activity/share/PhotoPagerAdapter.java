/*
 * Pages through the static FamiPhotoActivity.previewItems list, which the select, done and save
 * classes also read, so the page count always equals that list's size. Each page is a new
 * ImageFragment for the item's path, and taps on it slide the bars. Selection state lives on the
 * items, while the activity keeps a running selectedCount and updates the done button and select
 * icon on each toggle.
 */
package com.renvador.app.famishare.activity.share;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvador.app.famishare.R;

class PhotoPagerAdapter extends FragmentStatePagerAdapter {

	final FamiPhotoActivity activity;
	
    public PhotoPagerAdapter(FamiPhotoActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * 获取已选中条目数量
     */
    public int selectedCount() {
        // Counts by scanning every item, independently of the activity's running selectedCount.
        int count = 0;
        int size = FamiPhotoActivity.previewItems.size();
        for (int i = 0; i < size; i++) {
            if (FamiPhotoActivity.previewItems.get(i).isSelected) {
                count++;
            }
        }
        return count;
    }

    /**
     * 改变选中状态
     * @param position 对应当前viewPager的position.
     */
    public void toggleSelection(int position) {
        // Each toggle flips the item's flag and keeps the counter in step; for example, with 2
        // selected, selecting an unselected item gives 3 and shows the selected icon.
        if (FamiPhotoActivity.previewItems.get(position).isSelected) {
        	FamiPhotoActivity.previewItems.get(position).isSelected = false;
            activity.selectedCount--;
            activity.updateDoneButton(activity.selectedCount);
            activity.selectIcon
                    .setImageResource(R.drawable.photo_preview_unselected);
        } else {
        	FamiPhotoActivity.previewItems.get(position).isSelected = true;
            activity.selectedCount++;
            activity.updateDoneButton(activity.selectedCount);
            activity.selectIcon
                    .setImageResource(R.drawable.photo_preview_selected);
        }
    }

    /**
     * 删除图片
     */
    public void removePhoto(int position) {
    	// Removes from the shared list, so every later position shifts down by one.
    	FamiPhotoActivity.previewItems.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return FamiPhotoActivity.previewItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        FamiPhotoActivity.ImageFragment fragment = FamiPhotoActivity.ImageFragment.newInstance(
        		FamiPhotoActivity.previewItems.get(position).imagePath, false);
        fragment.setClickListener(new PagerClickListener(this));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // removed items do not linger.
        return POSITION_NONE;
    }
}
