/*
 * Toggles circle checkboxes on the post screen and rebuilds the activity's comma-separated
 * selectedFids from the rows' tags. Row 0 of familyListLayout acts as the select-all row: clicking
 * it sets every row, and after any click its own state is recomputed from whether every non-empty
 * circle id is selected.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;
import android.widget.ImageView;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.famishare.R;

class SelectAllClickListener implements View.OnClickListener {

	final FamiSharePostActivity activity;

	SelectAllClickListener(FamiSharePostActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The select icon's tag carries the row index and the row's own tag holds "selected" or
		// "no_selected"; the click flips both the tag and the icon.
		int num = (Integer) v.findViewById(R.id.select_ico).getTag();
		String selected = (String) v.getTag();
		boolean isAllFidSelected = true;
		v.setTag(selected.equals("no_selected") ? "selected" : "no_selected");
		((ImageView) v.findViewById(R.id.select_ico)).setImageResource(selected.equals("no_selected") ? R.drawable.select_ok : R.drawable.select_empty);
		if (num == 0) {
			for (int loop = 0; loop < activity.getCircles().size(); loop++) {
				((ImageView) activity.familyListLayout.getChildAt(loop).findViewById(R.id.select_ico))
				.setImageResource(selected.equals("no_selected") ? R.drawable.select_ok : R.drawable.select_empty);
				activity.familyListLayout.getChildAt(loop).findViewById(R.id.list)
				.setTag(selected.equals("no_selected") ? "selected" : "no_selected");
			}
		}
		activity.selectedFids = "";
		// Starts at 1 so the select-all row contributes no id; each selected row appends its fid
		// plus a comma.
		for (int loop = 1; loop < activity.getCircles().size(); loop++) {
			selected = (String) activity.familyListLayout.getChildAt(loop).findViewById(R.id.list)
			.getTag();
			if (selected.equals("selected")) {
				activity.selectedFids += ((FamiCircle) activity.getCircles().get(loop)).getFid() + ",";
			}	
		}
		String[] split = activity.selectedFids.split(",");
		// 任一非空圈子id未被选中时，取消“全选”
		for (int loop = 0; loop < activity.getCircles().size(); loop++) {
			String fid = ((FamiCircle) activity.getCircles().get(loop)).getFid();
			if (!fid.equals("")) {
				boolean found = false;
				for (int num2 = 0; num2 < split.length; num2++) {
					if (fid.equals(split[num2])) {
						found = true;
						break;
					}
				}
				if (!found) {
					isAllFidSelected = false;
					break;
				}
			}
		}

		((ImageView) activity.familyListLayout.getChildAt(0).findViewById(
				R.id.select_ico))
				.setImageResource(isAllFidSelected ? R.drawable.select_ok
						: R.drawable.select_empty);
		activity.familyListLayout.getChildAt(0).findViewById(R.id.list)
				.setTag(isAllFidSelected ? "selected" : "no_selected");
		// Drops the trailing comma: rows with fids "12" and "34" give "12,34," and end as "12,34";
		// a lone comma or an empty string becomes empty.
		selected = activity.selectedFids;
		if(activity.selectedFids.length()>=2){
			activity.selectedFids = selected.substring(0, selected.length()-1);
		}else{
			activity.selectedFids = "";
		}
	}

}
