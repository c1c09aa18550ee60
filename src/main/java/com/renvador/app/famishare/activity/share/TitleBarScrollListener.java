/*
 * Fades in the by-member screen's title bar as the list scrolls and switches its styles at the
 * halfway point. scrollAlpha is the first visible index times 10, clamped at 0. alpha is
 * scrollAlpha/100, capped at 1. At alpha 0.5 or more, the back text, title and right button take
 * dark styles, and below that white ones.
 */
package com.renvador.app.famishare.activity.share;

import android.graphics.drawable.Drawable;

import com.renvador.app.famishare.R;
import com.renvador.app.lib.zrclistview.ZrcAbsListView;

//设置标题栏的颜色
class TitleBarScrollListener implements com.renvador.app.lib.zrclistview.ZrcScrollListener {

	final FamiShareByMemberActivity activity;
	
	TitleBarScrollListener(FamiShareByMemberActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(ZrcAbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(ZrcAbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Only the first visible index counts, so alpha moves in steps of 0.1 per row. Row 3 gives
		// 30 and alpha 0.3. Row 5 gives 0.5 and the dark style.
		activity.scrollAlpha = firstVisibleItem * 10;

		if (activity.scrollAlpha < 0) {
			activity.scrollAlpha = 0;
		}
		
		float alpha = 1f;
		// Values above 100 are held at 1. Exactly 100 gives 100/100f, which is also 1.
		if(activity.scrollAlpha > 100){
			alpha = 1f;
		}else{
			alpha = activity.scrollAlpha/100f;
		}
		
		if(alpha >= 0.5){
			
			Drawable drawable = activity.getResources().getDrawable(R.drawable.back_style_green_deep2light);
			activity.logBar.headLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			activity.logBar.headLeftText.setTextColor(activity.getResources().getColorStateList(R.color.text_color_titlebar_green_deep2light));
			activity.logBar.pageNameText.setTextColor(activity.getResources().getColor(R.color.deepblacktxt));
			activity.logBar.headRightBtn.setImageResource(R.drawable.msg_green);
		}else{
			Drawable drawable = activity.getResources().getDrawable(R.drawable.return_btn_style_def);
			activity.logBar.headLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			activity.logBar.headLeftText.setTextColor(activity.getResources().getColorStateList(R.color.text_color_selector_back));
			activity.logBar.pageNameText.setTextColor(activity.getResources().getColor(R.color.white));
			activity.logBar.headRightBtn.setImageResource(R.drawable.msg_white);
		}
		
		// The fade layout's alpha is set on every scroll callback, whichever branch ran.
		activity.logBar.fadeLayout.setAlpha(alpha);
	}
}
