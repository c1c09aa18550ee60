/*
 * Refreshes the detail screen's bars each time a photo page is selected. Reaching the last page
 * triggers loading more. For the like and comment counts it prefers share info cached in the local
 * database over the share's own lists. It also shows the relative add date and the content text,
 * and rebinds the detail, like and comment views to open that share. Scroll events are ignored.
 */
package com.renvador.app.famishare.activity.share;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShareInfo;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final FamiPhotoDetailActivity activity;
	
	PhotoPageChangeListener(FamiPhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reaching the last page calls loadMore on the activity.
		if (position == activity.photos.size() - 1) {
			activity.loadMore();
		}
		// Looked up by the share's mid and the current member's uid; null means nothing is cached.
		FamiShareInfo shareInfo = FamiCacheDao.getInstance(activity).getShareInfo(
				activity.photos.get(position).getShare().getMid(),
				activity.getCurrentMember().getUid());
		if (shareInfo != null) {
			// 覆蓋缓存数据
			ArrayList<FamiShare> list = new ArrayList<FamiShare>();
			activity.photos.get(position).getShare().setShareInfo(shareInfo);
			list.add(activity.photos.get(position).getShare());
			ShareCache.removeInvalidLikes(list);
			ShareCache.removeInvalidComments(list);
			
			// Counts come from shareInfo's lists, and a null list shows "0".
			activity.likeText.setText(shareInfo.like_list == null ? "0"
					: shareInfo.like_list.size() + "");
			activity.commentText.setText(shareInfo.comment_list == null ? "0"
					: shareInfo.comment_list.size() + "");
		} else {
			// The same counts come from the share itself; for example, three likes and no comment
			// list show "3" and "0".
			activity.likeText.setText(activity.photos.get(position).getShare()
					.getLike_list() == null ? "0" : activity.photos
					.get(position).getShare().getLike_list().size() + "");
			activity.commentText.setText(activity.photos.get(position)
					.getShare().getComment_list() == null ? "0" : activity.photos
					.get(position).getShare().getComment_list().size() + "");
		}
		activity.logBar.pageNameText.setText(TextUtil.formatRelativeDate(activity.photos.get(
				position).getShare().getAdd_time()));
		activity.contentText.setText(activity.photos.get(position).getShare()
				.getContent());
		// Empty content hides the text view so that no blank line remains.
		activity.contentText.setVisibility(TextUtil.isEmpty(activity.photos.get(position).getShare().getContent()) ? View.GONE : View.VISIBLE);

		// One listener is shared by all three views and bound to this position.
		PageItemClickListener listener = new PageItemClickListener(this, position);

		activity.detailText.setOnClickListener(listener);
		activity.likeText.setOnClickListener(listener);
		activity.commentText.setOnClickListener(listener);
	}
}
